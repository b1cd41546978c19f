package net.miterex.recorderx.presenter.impl;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import binding.BindingUtils;

import butterknife.Unbinder;

import codec.ByteStrings;

import net.miterex.recorderx.R;

public class FloatingToolBoxPresenterImpl_ViewBinding implements Unbinder {
  
  public View layoutCapture;
  
  public View layoutCamera;
  
  public View layoutDrawPaint;
  
  public View layoutWatermark;
  
  public View layoutDuration;
  
  public FloatingToolBoxPresenterImpl_ViewBinding(FloatingToolBoxPresenterImpl paramFloatingToolBoxPresenterImpl, View paramView) {
    String s = ByteStrings.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbCapture = BindingUtils.<AppCompatCheckBox> castView(BindingUtils.requireView(paramView, R.id.cb_capture, s), R.id.cb_capture, s, AppCompatCheckBox.class) ;
    String s1 = ByteStrings.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbCamera = BindingUtils.<AppCompatCheckBox> castView(BindingUtils.requireView(paramView, R.id.cb_camera, s1), R.id.cb_camera, s1, AppCompatCheckBox.class) ;
    String s2 = ByteStrings.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbDrawPaint = BindingUtils.<AppCompatCheckBox> castView(BindingUtils.requireView(paramView, 2131361954, s2), 2131361954, s2, AppCompatCheckBox.class) ;
    String s3 = ByteStrings.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbWatermark = BindingUtils.<AppCompatCheckBox> castView(BindingUtils.requireView(paramView, R.id.cb_watermark, s3), R.id.cb_watermark, s3, AppCompatCheckBox.class) ;
    String s4 = ByteStrings.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbDuration = BindingUtils.<AppCompatCheckBox> castView(BindingUtils.requireView(paramView, R.id.cb_duration, s4), R.id.cb_duration, s4, AppCompatCheckBox.class) ;
    layoutCapture = BindingUtils.requireView(paramView, R.id.layout_capture, ByteStrings.decode(new byte[] {}, new byte[] {})) ;
    layoutCapture.setOnClickListener(new CaptureClickListener(paramFloatingToolBoxPresenterImpl));
    layoutCamera = BindingUtils.requireView(paramView, R.id.layout_camera, ByteStrings.decode(new byte[] {}, new byte[] {})) ;
    layoutCamera.setOnClickListener(new CameraClickListener(paramFloatingToolBoxPresenterImpl));
    layoutDrawPaint = BindingUtils.requireView(paramView, R.id.layout_draw_paint, ByteStrings.decode(new byte[] {}, new byte[] {})) ;
    layoutDrawPaint.setOnClickListener(new DrawPaintClickListener(paramFloatingToolBoxPresenterImpl));
    layoutWatermark = BindingUtils.requireView(paramView, R.id.layout_watermark, ByteStrings.decode(new byte[] {}, new byte[] {})) ;
    layoutWatermark.setOnClickListener(new WatermarkClickListener(paramFloatingToolBoxPresenterImpl));
    layoutDuration = BindingUtils.requireView(paramView, R.id.layout_duration, ByteStrings.decode(new byte[] {}, new byte[] {})) ;
    layoutDuration.setOnClickListener(new DurationClickListener(paramFloatingToolBoxPresenterImpl));
  }
  
  public void unbind() {
    // Bound views and listeners are left in place.
  }
}
