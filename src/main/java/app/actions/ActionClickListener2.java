/*
 * Runs one of four click actions, picked by the integer given at construction, and casts the
 * stored target to the type that action needs. Case 0 closes the compress-options activity. Case 1
 * hands a video task to an interstitial ad call. Case 2 shares the selected album images. Any
 * other value logs an analytics event and opens the show-touch screen from settings.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.base.VideoTaskRunnable;
import app.recorder.InterstitialAds;
import app.recorder.ShareUtils;
import app.settings.ImageAlbumFragment;
import app.settings.SettingsFragment;
import model.ImageItem;
import net.miterex.recorderx.activity.CompressVideoOptionsActivity;
import net.miterex.recorderx.activity.MergeVideoActivity;
import net.miterex.recorderx.activity.ShowTouchActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ActionClickListener2(Object target, int id) {
        this.caseId = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // If the target's runtime type does not match the case, the cast throws
        // ClassCastException.
        switch (caseId) {
            case 0:
                CompressVideoOptionsActivity activity = (CompressVideoOptionsActivity) target;
                activity.finish();
                return;
            case 1:
                MergeVideoActivity activity2 = (MergeVideoActivity) target;
                InterstitialAds.show(activity2, "ca-app-pub-0000000000000000/0000000000", new VideoTaskRunnable(activity2, 4));
                return;
            case 2:
                ImageAlbumFragment fragment1 = (ImageAlbumFragment) target;

                // Collects the path of each selected item. Sharing as PNG and clearing the
                // selection happen only when at least one item was selected, so an empty selection
                // does nothing.
                ArrayList fileNames = new ArrayList();
                for (ImageItem albumData : fragment1.adapter.getSelectedItems()) {
                    fileNames.add(albumData.path);
                }

                if (!fileNames.isEmpty()) {
                    ShareUtils.shareFiles(fragment1.getContext(), fileNames, "image/png");
                    fragment1.clearSelection();
                }
                return;
            // Every id other than 0, 1 and 2 lands here, so in that case the target must be a
            // SettingsFragment.
            default:
                SettingsFragment fragment = (SettingsFragment) target;
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_show_touch_pressed");
                fragment.startActivity(new Intent(fragment.getActivity(), ShowTouchActivity.class));
        }
    }
}
