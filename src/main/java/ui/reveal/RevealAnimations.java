/*
 * Builds a circular reveal that animates two things together: the widget's own RevealInfo
 * property, and a framework clip reveal from the widget's current radius to the target radius.
 */
package ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimations {

    public static Animator createRevealAnimator(final CircularRevealWidget host, final float targetCenterX, final float targetCenterY, final float revealRadius) {

        // Create the animator that will be played on the target
        final ObjectAnimator revealAnimator = ObjectAnimator.ofObject(host, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo(targetCenterX, targetCenterY, revealRadius));

        // Create the animator that will be played on top of this layout
        final CircularRevealWidget.RevealInfo originalRevealInfo = host.getRevealInfo();
        // The current RevealInfo supplies the clip animation's start radius, so it must be set
        // before this call or an IllegalStateException follows.
        if (originalRevealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }

        final float startRadius = originalRevealInfo.radius;
        // The centre is truncated to whole pixels for the framework call, so 10.7 becomes 10. The
        // host must also be a View, or this cast fails.
        final Animator clipRevealAnimator = ViewAnimationUtils.createCircularReveal(
                (View) host,
                (int) targetCenterX,
                (int) targetCenterY,
                startRadius,
                revealRadius
        );

        // Now play them together
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(revealAnimator, clipRevealAnimator);
        return set;
    }

}
