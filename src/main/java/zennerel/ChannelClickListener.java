package zennerel;

import android.view.View;

/**
 * Click on one of the curves dialog's channel buttons (RGB, red, green, blue): selects that
 * channel. Kind 0 is the only kind.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final CurveDialogFragment fragment;
    public final int kind;

    public ChannelClickListener(CurveDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.onChannelSelected(view);
    }
}
