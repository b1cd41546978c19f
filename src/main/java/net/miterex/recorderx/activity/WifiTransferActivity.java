package net.miterex.recorderx.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.WifiTransferCallback;
import app.ui.binding.RippleSearchBinding;
import tracking.ContextTrackerConfig;

/**
 * Starts and stops the Wi-Fi transfer server, a small web server on this device through which a
 * browser on the same network lists, downloads and uploads the app's files.
 */
public final class WifiTransferActivity extends AppCompatActivity {
    /** Port of the transfer server. */
    public static final int PORT = 8080;
    /** Socket timeout of the transfer server, in ms. */
    public static final int SOCKET_TIMEOUT = 10 * 1000;

    public static int CLASS_INIT;
    public static int REQUEST_CODE;

    /** The server tasks post their results to this screen through it, 2 s late. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RippleSearchBinding binding;
    /** The transfer server: its port, its socket timeout and this screen as its callback. */
    public final ContextTrackerConfig config = createConfig();

    private ContextTrackerConfig createConfig() {
        ContextTrackerConfig.ContextTrackerConfigBuilder builder = new ContextTrackerConfig.ContextTrackerConfigBuilder(this);
        builder.dispatchInterval = PORT;
        builder.maxQueueSize = SOCKET_TIMEOUT;
        builder.callback = new WifiTransferCallback(this);
        return new ContextTrackerConfig(builder);
    }

    /** Shows the Wi-Fi network and the server's state. */
    public void updateState() {
        throw new UnsupportedOperationException("not joined yet [C12]");
    }

    /** Shows the start or stop action for the server's state. */
    public void updateViews() {
        throw new UnsupportedOperationException("not joined yet [C12]");
    }

    /** Starts the server when it is stopped, stops it when it runs. */
    public void toggleTransfer() {
        throw new UnsupportedOperationException("not joined yet [C12]");
    }

    public void onActionClick() {
        throw new UnsupportedOperationException("not joined yet [C12]");
    }
}
