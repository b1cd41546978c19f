/*
 * Forwards a visibility change to the owner's state handler, calling onHidden only when visibility
 * becomes false and doing nothing when it becomes true.
 */
package ads.util;

import java.util.Objects;

public final class VisibilityCallback implements CircularRevealOwner.VisibilityListener {

    public final CircularRevealOwner owner;

    public VisibilityCallback(CircularRevealOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        final CircularRevealOwner host = owner;
        // This check throws NullPointerException for a null owner even when the view becomes
        // visible.
        Objects.requireNonNull(host);
        if (!isVisible) {
            host.stateHandler.get().onHidden();
        }
    }
}
