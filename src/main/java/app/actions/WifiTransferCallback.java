package app.actions;

import net.miterex.recorderx.activity.WifiTransferActivity;
import transfer.TransferCallback;

/**
 * The Wi-Fi transfer screen's callback for the server tasks: their start, stop and error reports
 * update this screen.
 */
public final class WifiTransferCallback implements TransferCallback {
    public final WifiTransferActivity activity;

    public WifiTransferCallback(WifiTransferActivity activity) {
        this.activity = activity;
    }
}
