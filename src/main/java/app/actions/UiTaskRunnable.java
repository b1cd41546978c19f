/*
 * Runs one of three UI tasks picked by kind and casts target to the type that task needs. Kind 0
 * hides progress, posts a CompressDoneEvent, finishes a CompressImageResultActivity and shows a
 * toast. Kind 1 shows a success toast in GifToVideoActivity. Any other kind stops a
 * WifiTransferCallback activity's ripple, hides its address view and updates the transfer
 * notification with state 4 and no address.
 */
package app.actions;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import checks.Preconditions;
import events.CompressDoneEvent;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.GifToVideoActivity;
import toast.ToastHelper;
import transfer.TransferNotifier;

public final class UiTaskRunnable implements Runnable {
    /**
     * Every value of 2 or more reaches the default branch.
     */
    public final int kind;

    public final Object target;

    public UiTaskRunnable(final Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CompressImageResultActivity activity = ((CompressImageResultActivity) target);
                Preconditions.checkNotNullParameter(activity, "this$0");
                // The done event is posted after hideProgress here, the reverse of
                // MainTaskRunnable's kind 0.
                activity.hideProgress();
                EventBus.getDefault().post(new CompressDoneEvent());
                activity.finish();
                ToastUtils.showShort(StringUtils.getString(R.string.ph), new Object[0]);
                break;
            }
            case 1: {
                GifToVideoActivity activity = ((GifToVideoActivity) target);
                // This success toast is the counterpart of the error toast in MainTaskRunnable's
                // kind 1.
                ToastHelper.success(activity, R.string.oj).show();
                break;
            }
            default: {
                WifiTransferCallback callback = ((WifiTransferCallback) target);
                callback.activity.binding.stateView.stopRippleAnimation();
                callback.activity.binding.titleText.setText(R.string.of);
                // INVISIBLE keeps the address view's space in the layout, while MainTaskRunnable's
                // default branch sets it back to VISIBLE.
                callback.activity.binding.addressView.setVisibility(View.INVISIBLE);
                callback.activity.binding
                        .stateText
                        .setTextColor(callback.activity.getResources().getColor(2131099810));
                // State 4 is sent with a null address, whereas MainTaskRunnable's default branch
                // sends state 1 with the Wi-Fi IP address.
                TransferNotifier.update(callback.activity.getApplicationContext(), 4, null);
                callback.activity.updateState();
                callback.activity.updateViews();
                break;
            }
        }
    }
}
