/*
 * Connects a toolbox presenter to its inflated layout. The constructor looks up five checkboxes
 * and stores them directly in the presenter's fields. It then looks up five layout views and
 * attaches a listener to each that calls the matching presenter click method. All lookups happen
 * once, in the constructor, so the layout must already contain every id, and the presenter's
 * checkbox fields stay unset until this binding is built. The layout views are kept in this
 * object's fields.
 */
package net.miterex.recorderx.presenter.impl;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import strings.StringDecoder;

import net.miterex.recorderx.R;

public class FloatingToolBoxPresenterImpl_ViewBinding implements Unbinder {
  
  public View layoutCapture;
  
  public View layoutCamera;
  
  public View layoutDrawPaint;
  
  public View layoutWatermark;
  
  public View layoutDuration;
  
  /**
   * Each lookup uses Butterknife's required-view helper, which throws if the id is absent, and
   * castView, which throws if the view is not an AppCompatCheckBox; the decoded string is only the
   * description placed in that error message.
   */
  public FloatingToolBoxPresenterImpl_ViewBinding(FloatingToolBoxPresenterImpl paramFloatingToolBoxPresenterImpl, View paramView) {
    String s = StringDecoder.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbCapture = Utils.<AppCompatCheckBox> castView(Utils.findRequiredView(paramView, R.id.cb_capture, s), R.id.cb_capture, s, AppCompatCheckBox.class) ;
    String s1 = StringDecoder.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbCamera = Utils.<AppCompatCheckBox> castView(Utils.findRequiredView(paramView, R.id.cb_camera, s1), R.id.cb_camera, s1, AppCompatCheckBox.class) ;
    String s2 = StringDecoder.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbDrawPaint = Utils.<AppCompatCheckBox> castView(Utils.findRequiredView(paramView, 2131361954, s2), 2131361954, s2, AppCompatCheckBox.class) ;
    String s3 = StringDecoder.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbWatermark = Utils.<AppCompatCheckBox> castView(Utils.findRequiredView(paramView, R.id.cb_watermark, s3), R.id.cb_watermark, s3, AppCompatCheckBox.class) ;
    String s4 = StringDecoder.decode(new byte[] {}, new byte[] {});
    paramFloatingToolBoxPresenterImpl.cbDuration = Utils.<AppCompatCheckBox> castView(Utils.findRequiredView(paramView, R.id.cb_duration, s4), R.id.cb_duration, s4, AppCompatCheckBox.class) ;
    // Clicks are attached to the layout rows, each listener holding the presenter; no listener is
    // set on the checkboxes here.
    layoutCapture = Utils.findRequiredView(paramView, R.id.layout_capture, StringDecoder.decode(new byte[] {}, new byte[] {})) ;
    layoutCapture.setOnClickListener(new CaptureClickListener(paramFloatingToolBoxPresenterImpl));
    layoutCamera = Utils.findRequiredView(paramView, R.id.layout_camera, StringDecoder.decode(new byte[] {}, new byte[] {})) ;
    layoutCamera.setOnClickListener(new CameraClickListener(paramFloatingToolBoxPresenterImpl));
    layoutDrawPaint = Utils.findRequiredView(paramView, R.id.layout_draw_paint, StringDecoder.decode(new byte[] {}, new byte[] {})) ;
    layoutDrawPaint.setOnClickListener(new DrawPaintClickListener(paramFloatingToolBoxPresenterImpl));
    layoutWatermark = Utils.findRequiredView(paramView, R.id.layout_watermark, StringDecoder.decode(new byte[] {}, new byte[] {})) ;
    layoutWatermark.setOnClickListener(new WatermarkClickListener(paramFloatingToolBoxPresenterImpl));
    layoutDuration = Utils.findRequiredView(paramView, R.id.layout_duration, StringDecoder.decode(new byte[] {}, new byte[] {})) ;
    layoutDuration.setOnClickListener(new DurationClickListener(paramFloatingToolBoxPresenterImpl));
  }
  
  public void unbind() {
    // Bound views and listeners are left in place.
  }
}
