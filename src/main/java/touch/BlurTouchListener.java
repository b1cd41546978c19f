package touch;

import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.garnevio.photo.editor.feature.blur.BlurImageView;

/**
 * Touch handling of the blur brush. One finger paints a stroke that shows the blurred copy under
 * it and, when the finger lifts, is drawn for good into the edited bitmap; two fingers zoom
 * (through the view's scale detector) and pan, keeping the image against the view's edges.
 */
public final class BlurTouchListener implements View.OnTouchListener {
    public final BlurImageView view;

    public BlurTouchListener(BlurImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BlurImageView image = view;
        image.scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                image.touchMode = 1;
                image.showPaths = true;
                image.touchPoint.set(x, y);
                image.lastPoint.set(x, y);
                image.prevX = (int) x;
                image.prevY = (int) y;
                image.blurPath.reset();
                image.linePath.reset();
                image.blurPath.moveTo(x, y);
                image.linePath.moveTo(x, y);
                // The live stroke is drawn in view coordinates, so its shader follows the image.
                image.blurPaint.getShader().setLocalMatrix(image.imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (image.touchMode == 1) {
                    image.touchMode = 3;
                }
                image.showPaths = false;
                image.lastFocusX = (event.getX(0) + event.getX(1)) / 2;
                image.lastFocusY = (event.getY(0) + event.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (image.touchMode == 1) {
                    float midX = (image.prevX + x) / 2;
                    float midY = (image.prevY + y) / 2;
                    image.blurPath.quadTo(image.prevX, image.prevY, midX, midY);
                    image.linePath.quadTo(image.prevX, image.prevY, midX, midY);
                    image.prevX = (int) x;
                    image.prevY = (int) y;
                    image.lastPoint.set(x, y);
                    image.applyBrushRegion();
                } else if (event.getPointerCount() > 1) {
                    pan(image, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (image.touchMode == 1) {
                    image.blurPath.lineTo(x, y);
                    bake(image);
                }
                image.touchMode = 0;
                image.showPaths = false;
                image.blurPath.reset();
                image.linePath.reset();
                break;
            default:
                break;
        }
        image.setImageMatrix(image.imageMatrix);
        image.updateMatrixValues();
        image.invalidate();
        return true;
    }

    /** Moves the image with the fingers' focus, never past the edges the view allows. */
    private static void pan(BlurImageView image, float focusX, float focusY) {
        image.focusPoint.set(focusX, focusY);
        image.updateMatrixValues();
        float dx = focusX - image.lastFocusX;
        float dy = focusY - image.lastFocusY;
        float transX = image.matrixValues[Matrix.MTRANS_X] + dx;
        float transY = image.matrixValues[Matrix.MTRANS_Y] + dy;
        dx += image.computeEdgeOffset(transX, image.viewWidth, image.displayWidth * image.zoom);
        dy += image.computeEdgeOffset(transY, image.viewHeight, image.displayHeight * image.zoom);
        image.imageMatrix.postTranslate(dx, dy);
        image.lastFocusX = focusX;
        image.lastFocusY = focusY;
    }

    /** Draws the finished stroke, mapped back to bitmap coordinates, into the edited bitmap. */
    private static void bake(BlurImageView image) {
        Matrix inverse = new Matrix();
        if (!image.imageMatrix.invert(inverse)) {
            return;
        }
        Path path = new Path(image.blurPath);
        path.transform(inverse);
        Paint paint = new Paint(image.blurPaint);
        paint.setShader(new BitmapShader(image.shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setStrokeWidth(image.brushWidth);
        paint.setMaskFilter(new BlurMaskFilter(30.0F, BlurMaskFilter.Blur.NORMAL));
        image.blurCanvas.drawPath(path, paint);
    }
}
