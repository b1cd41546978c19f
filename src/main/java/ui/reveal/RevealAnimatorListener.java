package ui.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Passes reveal start and end to the host. A cancelled animator also reaches onAnimationEnd.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget host;

    public RevealAnimatorListener(final CircularRevealWidget host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animator anim) {
        host.onRevealStart();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.onRevealEnd();
    }

}
