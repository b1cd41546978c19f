/*
 * Runs a rotate-and-scale animation on a crop view by writing its angle and scale fields directly.
 * Each update applies start + delta × fraction and rebuilds the view's matrix. At the end it sets
 * the exact target values and rebuilds the layout. The rotating flag is set on start and cleared
 * only after that final layout.
 */
package crop;

import com.isseiaoki.simplecropview.CropImageView;

import animator.AnimatorCallback;

public final class CropImageAnimator implements AnimatorCallback {
    public final CropImageView cropView;
    public final float startAngle;
    public final float angleStep;
    public final float startOffset;
    public final float offsetStep;
    public final float targetAngle;
    public final float targetOffset;

    public CropImageAnimator(final CropImageView cropImageView, final float radian, final float angleDelta, final float n, final float offsetDelta, final float endAngle, final float endOffset) {
        cropView = cropImageView;
        startAngle = radian;
        angleStep = angleDelta;
        startOffset = n;
        offsetStep = offsetDelta;
        targetAngle = endAngle;
        targetOffset = endOffset;
    }

    @Override
    public void onAnimationStart() {
        cropView.mIsRotating = true;
    }

    @Override
    public void onAnimationUpdate(final float n) {
        // Linear interpolation: a start of 0 with a delta of 90 at fraction 0.5 gives 45. The
        // matrix is rebuilt before invalidate so the redraw uses the new values.
        cropView.mAngle = startAngle + angleStep * n;
        cropView.mScale = startOffset + offsetStep * n;
        cropView.setMatrix();
        cropView.invalidate();
    }

    @Override
    public void onAnimationEnd() {
        // The final angle is wrapped into one turn, so 450 becomes 90. A negative target stays
        // negative, because Java's % keeps the sign of the dividend.
        cropView.mAngle = targetAngle % 360.0f;
        cropView.mScale = targetOffset;
        cropView.mInitialFrameRect = null;
        cropView.setupLayout(cropView.mViewWidth, cropView.mViewHeight);
        cropView.mIsRotating = false;
    }
}
