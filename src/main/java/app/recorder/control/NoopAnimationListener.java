/*
 * Animation listener whose callbacks all do nothing; the camera flip button attaches it to its
 * animation.
 */
package app.recorder.control;

import android.view.animation.Animation;

public final class NoopAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
