package gallery;

import android.view.View;

import com.karumi.dexter.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import app.actions.GifFilterListener;
import app.actions.SelectorResultListener;
import recorder.PictureImageEngine;
import app.recorder.ShareUtils;
import app.settings.SettingsFragment;

import g.h_2;

import j8.v_2;

import java.util.Objects;

import n6.g2_2;

import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

/**
 * Click listener that picks its action by the given type index.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Each type expects a matching target class, or the cast throws ClassCastException. Any
        // type other than 0 to 3 takes the SettingsFragment branch.
        switch (type) {
            case 0:
                StickerPanel stickerPanel = (StickerPanel) target;

                // Reverses ImageAdapter's click: confirm is hidden and the tools come back.
                stickerPanel.confirmButton.setVisibility(View.GONE);
                stickerPanel.toolsPanel.setVisibility(View.VISIBLE);
                break;
            case 1:
                com.google.android.exoplayer2.ui.d_2.i_2 inner = (com.google.android.exoplayer2.ui.d_2.i_2) target;

                g2_2 player = inner.this$0$.p0;
                // With no player, this returns before dismiss(), so K0 stays open.
                if (player == null) {
                    return;
                }

                v_2 preferences = player.V();

                inner.this$0$.p0.k(preferences.a().b(3).e().a());

                inner.this$0$.K0.dismiss();

                break;
            case 2:
                SelectorActivity activity = (SelectorActivity) target;
                Objects.requireNonNull(activity);
                // Max and min are both 1, so exactly one image is picked. GIFs are offered only
                // when config.gifEnabled is true.
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .isGif(activity.config.gifEnabled)
                        .setQueryFilterListener(new GifFilterListener(activity))
                        .setImageEngine(PictureImageEngine.Holder.INSTANCE)
                        .forResult(new SelectorResultListener(activity));
                break;
            case 3:
                h_2 bottomSheetDialog = (com.google.android.material.bottomsheet.a_2) target;
                bottomSheetDialog.dismiss();
                break;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                Objects.requireNonNull(settingsFragment);
                // The event is logged before the email share starts.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_suggest_pressed");
                ShareUtils.shareByEmail(settingsFragment.getActivity(), settingsFragment.getString(R.string.app_name));
                break;
        }
    }
}
