/*
 * Routes a click to one of four actions chosen by the type index fixed at construction, casting
 * the shared target to the class that action expects. Type 0 switches a sticker panel from its
 * confirm button back to its tools panel, 2 opens a single-image gallery picker for a
 * SelectorActivity, 3 dismisses a bottom sheet, and any other value runs the settings feedback
 * email. A target whose class does not match its type fails with ClassCastException only when
 * clicked.
 */
package gallery;

import android.view.View;

import net.miterex.recorderx.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.actions.GifFilterListener;
import app.actions.SelectorResultListener;
import recorder.PictureImageEngine;
import app.recorder.ShareUtils;
import app.settings.SettingsFragment;

import java.util.Objects;

import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

/**
 * Click listener that picks its action by the given type index.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Type 1 has no case of its own and falls to default, so it also needs a SettingsFragment
     * target.
     */
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                // Reverses the state that ImageAdapter's item click leaves: the confirm button is
                // hidden and the tools panel is shown again.
                StickerPanel stickerPanel = (StickerPanel) target;

                stickerPanel.confirmButton.setVisibility(View.GONE);
                stickerPanel.toolsPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                SelectorActivity activity = (SelectorActivity) target;
                Objects.requireNonNull(activity);
                // Max and min are both 1, so exactly one image is picked. GIFs are offered only
                // when config.showGif is true.
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .isGif(activity.config.showGif)
                        .setQueryFilterListener(new GifFilterListener(activity))
                        .setImageEngine(PictureImageEngine.Holder.INSTANCE)
                        .forResult(new SelectorResultListener(activity));
                break;
            case 3:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) target;
                bottomSheetDialog.dismiss();
                break;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                Objects.requireNonNull(settingsFragment);
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_suggest_pressed");
                ShareUtils.shareByEmail(settingsFragment.getActivity(), settingsFragment.getString(R.string.app_name));
                break;
        }
    }
}
