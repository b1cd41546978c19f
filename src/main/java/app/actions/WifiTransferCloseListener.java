/*
 * Closes the Wi-Fi transfer screen by finishing its activity whenever the bound view is clicked.
 * The clicked view is ignored.
 */
package app.actions;

import android.view.View;

import net.miterex.recorderx.activity.WifiTransferActivity;

public final class WifiTransferCloseListener implements View.OnClickListener {
    public final WifiTransferActivity activity;

    public WifiTransferCloseListener(WifiTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish(); // 关闭Activity
    }
}
