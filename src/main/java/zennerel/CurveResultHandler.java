/*
 * Holds one target for two uses: the curve dialog casts it to a CurveTool, while as a ListenerSet
 * event it is passed as a cue list to each Player.Listener.
 */
package zennerel;

import java.util.List;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.Player;

public final class CurveResultHandler implements CurveDialogFragment.CurveCallback, ListenerSet.Event {
    public final Object target;

    public CurveResultHandler(Object dest) {
        this.target = dest;
    }

    @Override // ListenerSet.Event
    public final void invoke(Object listener) {
        List list = (List) target;
        ((Player.Listener) listener).onCues(list);
    }
}
