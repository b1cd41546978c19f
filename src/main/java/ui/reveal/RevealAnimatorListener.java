/*
 * Brackets an animation with the widget's reveal cache, building it when the animation starts and
 * destroying it when it ends.
 */
package ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget host;

    public RevealAnimatorListener(final CircularRevealWidget host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animator anim) {
        host.buildCircularRevealCache();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.destroyCircularRevealCache();
    }

}
