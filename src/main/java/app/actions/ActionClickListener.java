/*
 * Dispatches a view click to one of three actions, picked by the type code given at construction,
 * and casts the stored target to the class that action needs. Type 0 shows progress on a
 * video-cutting screen and queues a video task. Type 1 deletes the files of the album's selected
 * images and reloads the album. Any other type logs an analytics event and passes the settings
 * fragment's context to RecorderUtils.requestIgnoreBatteryOptimization.
 */
package app.actions;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.base.VideoTaskRunnable;
import model.ImageItem;
import app.recorder.MediaUtils;
import app.recorder.RecorderUtils;
import app.settings.ImageAlbumFragment;
import app.settings.SettingsFragment;
import app.storage.AppLog;
import net.miterex.recorderx.activity.CutVideoActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the default.
     */
    public final int type;

    /**
     * Stored as Object and cast inside each branch, so its class must match the type, or onClick
     * throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                CutVideoActivity activity = (CutVideoActivity) target;
                activity.showProgress();
                // Progress is shown before the task is handed to MediaUtils, and VideoTaskRunnable
                // gets the activity together with code 3.
                MediaUtils.execute(new VideoTaskRunnable(activity, 3));
                break;
            }
            case 1: {
                ImageAlbumFragment fragment = (ImageAlbumFragment) target;

                // 执行删除逻辑
                for (ImageItem item : fragment.adapter.getSelectedItems()) {
                    AppLog.deleteFile(item.path);
                }
                // The album reloads only after every selected file has gone through deleteFile.
                fragment.loadImages();
                // 清除选择状态并刷新UI
                fragment.clearSelection();
                break;
            }
            default: {
                Fragment fragment = (SettingsFragment) target;
                String[] perms = SettingsFragment.STORAGE_PERMISSIONS;
                // A null target gets past the cast but fails here with NullPointerException,
                // before getContext is reached.
                Objects.requireNonNull(fragment);
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_battery_pressed");
                RecorderUtils.requestIgnoreBatteryOptimization(fragment.getContext());
                break;
            }
        }
    }
}
