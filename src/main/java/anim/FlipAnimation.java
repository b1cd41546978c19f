/*
 * Turns a view through one full revolution about the vertical line through (pivotX, pivotY),
 * building each frame's 3D rotation matrix with a Camera.
 */
package anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view once around its vertical axis through the pivot, in 3D.
 */
public final class FlipAnimation extends Animation {

    private final int pivotX;
    private final int pivotY;
    private final Camera camera = new Camera();

    public FlipAnimation(int pivotX, int pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding onto the camera's state from
        // earlier frames.
        camera.save();
        camera.rotateY(360f * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen about the pivot, not the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
