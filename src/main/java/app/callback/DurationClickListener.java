/*
 * Runs one click action on its target, chosen by the type code. Type 0 starts the photo editor's
 * SaveTask with false and 1 converts a loaded GIF. Type 2 toggles Wi-Fi transfer and 3 has the
 * settings presenter unlock unlimited duration. Any other code shows a two-option chooser dialog
 * from the media pick fragment. Each branch first casts the target to its own class.
 */
package app.callback;

import android.view.View;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;

import app.recorder.MediaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.settings.MediaChoiceDialogListener;
import app.settings.MediaPickFragment;
import app.settings.SettingsFragment;
import app.settings.UnlimitedDurationCallback;
import settings.SettingsView;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.GifToVideoActivity;
import net.miterex.recorderx.activity.WifiTransferActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;
import u7.MediaRunnable;

public final class DurationClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. The target must be an instance of that branch's class, or the
     * cast throws when the view is clicked.
     */
    public final int type;
    public final Object target;

    public DurationClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                com.garnevio.photo.editor.PhotoEditorActivity activity = (com.garnevio.photo.editor.PhotoEditorActivity)target;
                int code = com.garnevio.photo.editor.PhotoEditorActivity.REQUEST_CODE;
                activity.new SaveTask(false).execute(new Void[0]);
                break;
            }
            case 1: {
                GifToVideoActivity presenter = (GifToVideoActivity) target;
                // Nothing happens until a GIF path is set. Otherwise the progress HUD is shown
                // before the conversion job is handed to MediaUtils.
                if (presenter.gifPath != null) {
                    presenter.showProgress();
                    MediaUtils.execute(new MediaRunnable(presenter, 3));
                }
                break;
            }
            case 2: {
                WifiTransferActivity presenter = (WifiTransferActivity)target;
                int code = WifiTransferActivity.REQUEST_CODE;
                presenter.toggleTransfer();
                break;
            }
            case 3: {
                SettingsFragment fragment = (SettingsFragment) target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;

                // Fails on a null fragment before the event is logged; the presenter is then cast
                // to SettingsView and given UnlimitedDurationCallback.
                Objects.requireNonNull(fragment);

                // Report event.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_duration_pressed");
                ((SettingsView) fragment.presenter).runUnlocked(new UnlimitedDurationCallback(fragment));
                break;
            }
            default: {
                MediaPickFragment fragment = (MediaPickFragment) target;
                String[] permissions = MediaPickFragment.PERMISSIONS;

                fragment.loadBannerAd();

                // Row order fixes the positions reported to MediaChoiceDialogListener: the first
                // map is item 0 and the second is item 1, so swapping them swaps what each choice
                // does.
                List<HashMap<String, Object>> datas = new ArrayList<>();

                HashMap<String, Object> data1 = new HashMap<>();
                data1.put("icon", R.drawable.ms);
                data1.put("title", fragment.getString(R.string.pa));
                datas.add(data1);

                HashMap<String, Object> data2 = new HashMap<>();
                data2.put("icon", R.drawable.pv);
                data2.put("title", fragment.getString(R.string.pb));
                datas.add(data2);

                // Each map's icon and title values fill R.id.r3 and R.id.a_s in a row of layout
                // R.layout.aq, paired by array index.
                SimpleAdapter adapter = new SimpleAdapter(fragment.getContext(), datas, R.layout.aq,
                        new String[]{"icon", "title"}, new int[]{R.id.r3, R.id.a_s});

                AlertDialog.Builder builder = new
                        AlertDialog.Builder(fragment.getContext()).setTitle(fragment.getString(R.string.pp));

                builder.setAdapter(adapter, new MediaChoiceDialogListener(fragment));

                builder.show();
                break;
            }
        }
    }
}
