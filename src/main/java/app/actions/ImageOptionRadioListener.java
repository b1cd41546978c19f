package app.actions;

import android.widget.RadioGroup;

import net.miterex.recorderx.activity.CompressImageOptionsActivity;

public final class ImageOptionRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final CompressImageOptionsActivity activity;

    public ImageOptionRadioListener(CompressImageOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        CompressImageOptionsActivity act = activity;
        // Both branches read rbAuto's checked state, so autoMode follows that button
        // whichever radio fired. Any other id is ignored.
        if (checkedId == act.binding.rbCustom.getId()) {
            act.settings.auto = act.binding.rbAuto.isChecked();
            act.toggleCompressAll();
        } else if (checkedId == act.binding.rbAuto.getId()) {
            act.settings.auto = act.binding.rbAuto.isChecked();
            act.toggleCompressAll();
        }
    }
}
