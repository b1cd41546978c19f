/*
 * Runs one of four click actions, chosen by the type code given at construction, on a target
 * object cast to the class that branch needs. Type 0 backs out of the photo editor. Type 1
 * switches the eraser tool panel to its opacity controls. Type 3 asks the media projection service
 * to show or hide the floating capture control and keeps a stored setting in step. Every other
 * code opens the media picker for a single item. The branches share nothing beyond the two final
 * fields.
 */
package app.callback;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.common.lib.layer.data.ApplicationConfig;

import java.util.Objects;

import app.draw.EraserToolPanel;
import app.settings.CutVideoCallback;
import app.settings.MediaPickFragment;
import app.settings.SettingsFragment;
import compat.ColorResources;
import permission.OverlayPermissionHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.service.MediaProjectionService;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

/**
 * Type 0 expects a PhotoEditorActivity, 1 an EraserToolPanel and 3 a SettingsFragment.
 * Any other type expects a MediaPickFragment.
 */
public final class CaptureClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. A code with no case of its own, such as 2, runs the media
     * picker branch.
     */
    public final int type;
    /**
     * Cast to the class the chosen branch expects, so a mismatched target and type fails with
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    public CaptureClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                com.garnevio.photo.editor.PhotoEditorActivity activity = (com.garnevio.photo.editor.PhotoEditorActivity)target;
                int code = com.garnevio.photo.editor.PhotoEditorActivity.REQUEST_CODE;
                activity.onBackPressed();
                break;
            }
            case 1: {
                EraserToolPanel presenter = (EraserToolPanel) target;
                // Puts the panel in opacity mode. The opacity seek bar is reset to full (100) and
                // shown with its value, while the eraser panel and both size controls are hidden.
                presenter.eraserPanel.setVisibility(View.GONE);
                presenter.brushOpacitySeekBar.setProgress(100);
                presenter.eraserSizeSeekBar.setVisibility(View.GONE);
                presenter.brushOpacitySeekBar.setVisibility(View.VISIBLE);
                presenter.brushSizeSeekBar.setVisibility(View.GONE);
                presenter.eraserSizeValue.setVisibility(View.GONE);
                presenter.brushSizeValue.setVisibility(View.GONE);
                presenter.brushOpacityValue.setVisibility(View.VISIBLE);
                presenter.brushLabel.setText("Opacity");
                presenter.brushIcon.setImageResource(R.drawable.e3);
                presenter.eraserIcon.setImageResource(R.drawable.fy);
                presenter.neonSizeIcon.setImageResource(R.drawable.f4);
                break;
            }
            case 3: {
                SettingsFragment fragment = (SettingsFragment) target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;

                Objects.requireNonNull(fragment);

                // Report event.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_capture_pressed");
                // The stored flag, false by default, says whether the capture control is currently
                // shown. When it is true the service is sent the hide action, otherwise the show
                // action.
                if (ApplicationConfig.getBoolean("show_capture", false)) {
                    Intent intent = new Intent(fragment.getContext(), MediaProjectionService.class);
                    intent.setAction("net.miterex.recorderx.ACTION_HIDE_CAPTURE");
                    ColorResources.startForegroundService(fragment.getContext(), intent);
                } else {
                    Intent intent = new Intent(fragment.getContext(), MediaProjectionService.class);
                    intent.setAction("net.miterex.recorderx.ACTION_SHOW_CAPTURE");
                    ColorResources.startForegroundService(fragment.getContext(), intent);
                    // Without overlay permission the show request has still gone out, but the
                    // method returns before toggleConfig, so the second checkbox and the flag stay
                    // off.
                    if (!OverlayPermissionHelper.getInstance().canDrawOverlays(fragment.getContext())) {
                        return;
                    }
                }

                fragment.toggleConfig(
                        fragment.binding.checkSection.secondCheckBox, "show_capture");
                break;
            }
            default: {
                MediaPickFragment fragment = (MediaPickFragment) target;
                String[] permissions = MediaPickFragment.PERMISSIONS;

                fragment.loadBannerAd();

                picker.PickerOptions config = new picker.PickerOptions();
                // Exactly one item may be picked (minimum and maximum both 1), and the pick is
                // delivered to CutVideoCallback.
                config.mediaType = 2;
                config.maxCount = 1;
                config.minCount = 1;

                fragment.pickerLauncher.launch(new Pair<>(config, new CutVideoCallback(fragment)));
                break;
            }
        }
    }
}
