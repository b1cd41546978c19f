package zennerel;

import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;

import app.recorder.PermissionDialogCallback;
import app.recorder.RationaleMessage;
import app.settings.PermissionGrantedCallback;
import app.settings.SettingsFragment;
import net.miterex.recorderx.R;

/** Settings card listener picked by kind; kind 1 is the storage permission card. */
public final class CurveOptionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CurveOptionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Once granted, the screen is rebuilt and the albums are told to load.
                SettingsFragment fragment = (SettingsFragment) target;
                PermissionUtils.permission(SettingsFragment.STORAGE_PERMISSIONS)
                        .rationale(new RationaleMessage(R.string.hw))
                        .callback(new PermissionDialogCallback(new PermissionGrantedCallback(fragment), fragment.getActivity(), R.string.hw))
                        .request();
                break;
            }
        }
    }
}
