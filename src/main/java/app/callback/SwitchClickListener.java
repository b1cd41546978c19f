/*
 * Shared click handler whose kind selects one of five unrelated actions, each casting target to a
 * different owner. The actions are undo in the photo editor, switching the drawing panel to eraser
 * mode, a transfer screen action, the language picker in settings and a media chooser dialog. Each
 * construction must pair a kind with its matching owner, or the click fails with a
 * ClassCastException.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;

import com.garnevio.photo.editor.PhotoEditorActivity;
import com.garnevio.photo.editor.PhotoEditorStickerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.draw.EraserToolPanel;
import app.recorder.ChoiceDialogs;
import app.settings.LanguageSelectListener;
import app.settings.MediaPickFragment;
import app.settings.SettingsFragment;
import app.settings.VideoChoiceDialogListener;
import net.miterex.recorderx.AndroidApplication;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.WifiTransferActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class SwitchClickListener implements View.OnClickListener {

    // 区分共用此监听器的点击来源，决定 target 的实际类型
    public final int kind;
    /**
     * Owner object; its runtime type must match what the branch for kind expects.
     */
    public final Object target;

    public SwitchClickListener(Object root, int kind) {
        this.kind = kind;
        this.target = root;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PhotoEditorStickerView stickerView = ((PhotoEditorActivity) this.target).binding.stickerView;
                // Undo: history holds bitmap snapshots and historyIndex marks the current one. The
                // index is decremented before the lookup, so at index 3 the bitmap at 2 is
                // restored, and at index 0 nothing happens.
                if (stickerView.historyIndex > 0) {
                    stickerView.setImageSourceUndoRedo((Bitmap) (stickerView.history).get(--stickerView.historyIndex));
                }

                return;
            case 1:
                EraserToolPanel panel = (EraserToolPanel) this.target;
                panel.eraserPanel.setVisibility(View.VISIBLE);
                panel.brushOptionList.setVisibility(View.VISIBLE);
                panel.editorActivity.canvas.enableEraser();
                // Entering eraser mode resets its size to 20 and shows only the eraser's seek bar
                // and value, hiding the brush size and opacity controls.
                panel.eraserSizeSeekBar.setProgress(20);
                panel.eraserSizeSeekBar.setVisibility(View.VISIBLE);
                panel.brushOpacitySeekBar.setVisibility(View.GONE);
                panel.brushSizeSeekBar.setVisibility(View.GONE);
                panel.eraserSizeValue.setVisibility(View.VISIBLE);
                panel.brushSizeValue.setVisibility(View.GONE);
                panel.brushOpacityValue.setVisibility(View.GONE);
                panel.brushLabel.setText("Eraser");
                panel.brushIcon.setImageResource(R.drawable.e3);
                panel.eraserIcon.setImageResource(R.drawable.fx);
                panel.neonSizeIcon.setImageResource(R.drawable.f5);
                return;
            case 2:
                WifiTransferActivity transferActivity = (WifiTransferActivity) this.target;
                transferActivity.onActionClick();
                return;
            case 3:
                SettingsFragment settings = (SettingsFragment) this.target;
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_language_pressed");
                // The choice is handled by LanguageSelectListener; the languages key and titleText
                // from the settings row are passed along with the language names.
                ChoiceDialogs.showDescribedChoiceDialog(settings.getActivity(), R.string.fu, AndroidApplication.getLanguageNames(settings.getActivity()), null, "languages",
                        settings.binding.rowSection.titleText, new LanguageSelectListener(settings));
                return;
            // Any kind other than 0 to 3 lands here, so target must then be a MediaPickFragment.
            default:
                MediaPickFragment fragment = (MediaPickFragment) this.target;
                // The banner ad loads before the chooser dialog is built.
                fragment.loadBannerAd();
                // Each map becomes one dialog row. SimpleAdapter binds the icon value to R.id.r3
                // and the title to R.id.a_s, matching the from and to arrays by position.
                ArrayList<HashMap<String, Object>> items = new ArrayList<>();
                HashMap<String, Object> firstItem = new HashMap<>();
                firstItem.put("icon", R.drawable.lw);
                firstItem.put("title", fragment.getString(R.string.ot));
                items.add(firstItem);
                HashMap<String, Object> secondItem = new HashMap<>();
                secondItem.put("icon", R.drawable.lv);
                secondItem.put("title", fragment.getString(R.string.on));
                items.add(secondItem);
                SimpleAdapter adapter = new SimpleAdapter(fragment.getContext(), items, R.layout.aq,
                        new String[]{"icon", "title"}, new int[]{R.id.r3, R.id.a_s});
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext())
                        .setTitle(fragment.getString(R.string.om));
                // Row taps go to VideoChoiceDialogListener. The order of the items above, the ot
                // row then the on row, fixes each choice's position.
                builder.setAdapter(adapter, new VideoChoiceDialogListener(fragment));
                builder.show();
                return;
        }

    }
}
