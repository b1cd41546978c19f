package animator;

/**
 * Replaces SimpleCropView's value-animator listener (not served): a working replacement. Receives
 * the start, each step (fraction 0..1) and the end of a CropImageView animation.
 */
public interface AnimatorCallback {

    void onAnimationStart();

    void onAnimationUpdate(float fraction);

    void onAnimationEnd();
}
