/*
 * A RelativeLayout that hands touches to DragTouchListener together with a ScaleGestureDetector,
 * and keeps a pinch scale clamped between 1.0 and 1.8. The offset, mode and position fields are
 * not read in this class.
 */
package com.garnevio.photo.editor.feature.cmyk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

import colorfilter.DragTouchListener;

public class DragLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public float scale = 1.6f; // 初始缩放
    public float offsetX = 0, offsetY = 0;
    public int dragMode = 1;

    //缩放防抖
    public float lastScaleFactor = 1.6f;
    public float startX = 0, startY = 0;
    public float lastX = 0, lastY = 0;
 
    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(new DragTouchListener(this, scaleDetector));
    }
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        //检查缩放因子是否突变
        if ((lastScaleFactor != 0) && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
            lastScaleFactor = 0;// 重置上次缩放因子
        }else{
            scale *= scaleFactor;// *= 当前缩放值
            scale = Math.max(1.0f, Math.min(scale, 1.8f));
            lastScaleFactor = scaleFactor;// 更新上次缩放因子
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {

    }
}
