package app.actions;

import android.widget.RadioGroup;

import net.miterex.recorderx.activity.CompressVideoOptionsActivity;

/** The mode buttons of one video compression row: a user's choice redraws that row. */
public final class AdapterItemCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final CompressVideoOptionsActivity.VideoAdapter adapter;
    public final int position;

    public AdapterItemCheckedListener(CompressVideoOptionsActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checks set from code leave the button unpressed and change nothing.
        if (group.findViewById(checkedId) != null && group.findViewById(checkedId).isPressed()) {
            adapter.notifyItemChanged(position);
        }
    }
}
