/*
 * Runs one of four tasks picked by kind and casts target to the type that task needs. Kind 0 posts
 * a CompressDoneEvent, hides progress, finishes a CompressImageResultActivity and shows a toast.
 * Kind 1 shows an error toast in GifToVideoActivity. Kind 2 loads videos and images for a
 * SelectorActivity, filters and sorts them and hands the list to the UI thread. Any other kind
 * stops a WifiTransferCallback activity's ripple, shows its address and updates the transfer
 * notification with the Wi-Fi IP address.
 */
package app.actions;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import checks.Preconditions;
import events.CompressDoneEvent;
import model.FileEntry;
import model.FileInfo;
import model.RecordItem;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.GifToVideoActivity;
import net.miterex.recorderx.activity.SelectorActivity;
import app.storage.AppLog;
import di.DeferredAction;
import toast.ToastHelper;
import transfer.TransferNotifier;

public final class MainTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(), and every value above 2 takes the default branch.
     */
    public final int kind;

    /**
     * Must be an instance of the class the chosen kind casts to, or run() throws
     * ClassCastException.
     */
    public final Object target;

    public MainTaskRunnable(final Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CompressImageResultActivity activity = ((CompressImageResultActivity)target);
                Preconditions.checkNotNullParameter(activity, "this$0");
                // The done event is posted before hideProgress, the reverse of UiTaskRunnable's
                // kind 0.
                EventBus.getDefault().post(new CompressDoneEvent());
                activity.hideProgress();
                activity.finish();
                ToastUtils.showShort(StringUtils.getString(R.string.pi), new Object[0]);
                break;
            }
            case 1: {
                GifToVideoActivity activity = ((GifToVideoActivity)target);
                // Only an error toast built from a string resource is shown; no other state
                // changes.
                ToastHelper.error(activity, R.string.fi).show();
                break;
            }
            case 2: {
                SelectorActivity activity = ((SelectorActivity)target);
                Objects.requireNonNull(activity);
                try {
                    List<FileInfo> videos = new ArrayList<>();
                    List<FileEntry> images = new ArrayList<>();
                    // mediaType 1 skips videos and 2 skips images, and any other value loads both.
                    if (activity.config.mediaType != 1) {
                        videos = AppLog.loadVideos();
                    }
                    if (activity.config.mediaType != 2) {
                        images = AppLog.loadImages();
                    }
                    // Videos are added before images. The entries list is appended to and never
                    // cleared here, so entries already present stay in it.
                    for (FileInfo video : videos) {
                        activity.entries.add(new RecordItem(video));
                    }
                    for (FileEntry image : images) {
                        // GIF rules as the gallery's: GIFs only with showGif, nothing else with gifOnly.
                        if (image.path.toLowerCase().endsWith(".gif") ? !activity.config.showGif : activity.config.gifOnly) {
                            continue;
                        }
                        activity.entries.add(new RecordItem(image));
                    }
                    // Videos and images are ordered together by CompressOptionComparator before
                    // the list is handed over.
                    activity.entries.sort(new CompressOptionComparator());
                    ArrayList array = activity.entries;
                    array.size();
                    // The list is handed to DeferredAction on the UI thread. hideProgress is then
                    // called on this thread, not after the list is shown.
                    activity.runOnUiThread(new DeferredAction(activity, array, 1));
                    activity.hideProgress();
                } catch (Exception e) {
                    // On any failure the exception is printed and the progress is hidden.
                    e.printStackTrace();
                    activity.hideProgress();
                }
                break;
            }
            default: {
                WifiTransferCallback callback = ((WifiTransferCallback)target);
                callback.activity.binding.stateView.stopRippleAnimation();
                callback.activity.binding.titleText.setText(R.string.od);
                callback.activity.binding.addressView.setVisibility(View.VISIBLE);
                callback.activity.binding.stateText.setTextColor(callback.activity.getResources().getColor(R.color.bf));
                // State 1 is paired with the device's Wi-Fi IP address, whereas UiTaskRunnable's
                // default branch sends state 4 with null.
                TransferNotifier.update(callback.activity.getApplicationContext(), 1, NetworkUtils.getIpAddressByWifi());
                callback.activity.updateState();
                callback.activity.updateViews();
                break;
            }
        }
    }
}
