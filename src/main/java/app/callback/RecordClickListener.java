/*
 * Runs one click action on its target, chosen by the type code. Type 0 redoes one step in the
 * photo editor's image history and 1 opens the eraser panel's brush controls. Type 3 closes the
 * wide-image stitcher. Type 4 shows or hides the floating record control through the media
 * projection service and updates the stored show_record setting. Any other code shows a two-option
 * convert dialog from the media pick fragment. Type 2 has no case and falls to that last branch.
 */
package app.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;

import com.common.lib.layer.data.ApplicationConfig;
import com.garnevio.photo.editor.PhotoEditorStickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.draw.EraserToolPanel;
import app.settings.ConvertChoiceListener;
import app.settings.MediaPickFragment;
import app.settings.SettingsFragment;
import compat.ColorResources;
import permission.OverlayPermissionHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.StitchWideImageActivity;
import net.miterex.recorderx.service.MediaProjectionService;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

/**
 * Type 0 expects a PhotoEditorActivity, 1 an EraserToolPanel, 3 a StitchWideImageActivity
 * and 4 a SettingsFragment. Any other type expects a MediaPickFragment.
 */
public final class RecordClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch, and the target must match that branch's class or the cast fails on
     * click.
     */
    public final int type;
    public final Object target;

    public RecordClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                com.garnevio.photo.editor.PhotoEditorActivity activity = (com.garnevio.photo.editor.PhotoEditorActivity)target;
                PhotoEditorStickerView stickerView = activity.binding.stickerView;
                // Redo: step forward in the image history if possible.
                if (stickerView.historyIndex + 1 < stickerView.history.size()) {
                    // For example, with a history of size 3 and index 1, the index becomes 2 and
                    // that bitmap is shown. At index 2 the test fails and nothing changes.
                    stickerView.historyIndex++;
                    Bitmap bitmap = (Bitmap) stickerView.history.get(stickerView.historyIndex);
                    stickerView.setImageSourceUndoRedo(bitmap);
                }
                break;
            }
            case 1: {
                EraserToolPanel presenter = (EraserToolPanel) target;
                presenter.showBrushPanel();
                break;
            }
            case 3: {
                StitchWideImageActivity activity = (StitchWideImageActivity)target;
                int code = StitchWideImageActivity.REQUEST_CODE;
                activity.finish();
                break;
            }
            case 4: {
                SettingsFragment fragment = (SettingsFragment) target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;

                Objects.requireNonNull(fragment);

                // Report event.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_record_pressed");
                // Same show/hide flow as the capture control: the show_record flag, false by
                // default, picks the hide action when true and the show action otherwise.
                if (ApplicationConfig.getBoolean("show_record", false)) {
                    Intent intent = new Intent(fragment.getContext(), MediaProjectionService.class);
                    intent.setAction("net.miterex.recorderx.ACTION_HIDE_RECORD");
                    ColorResources.startForegroundService(fragment.getContext(), intent);
                } else {
                    Intent intent = new Intent(fragment.getContext(), MediaProjectionService.class);
                    intent.setAction("net.miterex.recorderx.ACTION_SHOW_RECORD");
                    ColorResources.startForegroundService(fragment.getContext(), intent);

                    // Without overlay permission the method returns before toggleConfig, so the
                    // fifth checkbox and the flag stay off even though the show request was sent.
                    if (!OverlayPermissionHelper.getInstance().canDrawOverlays(fragment.getContext())) {
                        return;
                    }
                }

                // Reached after a hide request, or after a show request once overlay permission is
                // present.
                fragment.toggleConfig(fragment.binding.checkSection.fifthCheckBox, "show_record");
                break;
            }
            default: {
                MediaPickFragment fragment = (MediaPickFragment) target;
                String[] permissions = MediaPickFragment.PERMISSIONS;

                fragment.loadBannerAd();

                // Rows 0 and 1 of this list are the positions ConvertChoiceListener receives when
                // a choice is tapped, so their order sets which action each choice runs.
                List<HashMap<String, Object>> datas = new ArrayList<>();

                HashMap<String, Object> data1 = new HashMap<>();
                data1.put("icon", R.drawable.po);
                data1.put("title", fragment.getString(R.string.oy));
                datas.add(data1);

                HashMap<String, Object> data2 = new HashMap<>();
                data2.put("icon", R.drawable.mi);
                data2.put("title", fragment.getString(R.string.ov));
                datas.add(data2);

                // Each map's icon and title values fill R.id.r3 and R.id.a_s in a row of layout
                // R.layout.aq, paired by array index.
                SimpleAdapter adapter = new SimpleAdapter(fragment.getContext(), datas, R.layout.aq,
                        new String[]{"icon", "title"}, new int[]{R.id.r3, R.id.a_s});

                AlertDialog.Builder builder = new
                        AlertDialog.Builder(fragment.getContext());

                builder.setTitle(R.string.ou);
                builder.setAdapter(adapter, new ConvertChoiceListener(fragment));

                builder.show();
                break;
            }
        }
    }
}
