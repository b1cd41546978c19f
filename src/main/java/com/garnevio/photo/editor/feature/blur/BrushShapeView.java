package com.garnevio.photo.editor.feature.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.miterex.recorderx.R;

/**
 * Shows the size of the blur brush: a circle, centred, whose diameter follows the brush width.
 */
public class BrushShapeView extends View {
    public float shapeRadiusRatio = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.ab));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    /** The brush width in view pixels; the circle's diameter. */
    public void setShapeRadiusRatio(float ratio) {
        shapeRadiusRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(shapeRadiusRatio / 2, Math.min(getWidth(), getHeight()) / 2f - 2);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(1, radius), paint);
    }
}
