package net.miterex.recorderx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.common.lib.layer.data.ApplicationConfig;
import com.skyfishjy.library.RippleBackground;

import app.actions.ResultClickListener;
import app.actions.WifiTransferCallback;
import app.actions.WifiTransferCloseListener;
import app.callback.DurationClickListener;
import app.callback.ResolutionClickListener;
import app.callback.SwitchClickListener;
import app.callback.ViewTaskRunnable;
import app.recorder.MediaUtils;
import app.ui.binding.RippleSearchBinding;
import net.miterex.recorderx.R;
import toast.ToastHelper;
import tracking.ContextTrackerConfig;
import tracking.TrackerInitTask;
import tracking.TrackerStopTask;

/**
 * Starts and stops the Wi-Fi transfer server, a small web server on this device through which a
 * browser on the same network lists, downloads and uploads the app's files.
 */
public final class WifiTransferActivity extends AppCompatActivity {
    /** Port of the transfer server. */
    public static final int PORT = 8080;
    /** Socket timeout of the transfer server, in ms. */
    public static final int SOCKET_TIMEOUT = 10 * 1000;
    /** Setting that overrides {@link #PORT}. */
    public static final String KEY_PORT = "transfer_port";

    public static int CLASS_INIT;
    public static int REQUEST_CODE;

    /** The server tasks post their results to this screen through it, 2 s late. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RippleSearchBinding binding;
    /** The transfer server: its port, its socket timeout and this screen as its callback. */
    public final ContextTrackerConfig config = createConfig();

    private ContextTrackerConfig createConfig() {
        ContextTrackerConfig.ContextTrackerConfigBuilder builder = new ContextTrackerConfig.ContextTrackerConfigBuilder(this);
        builder.dispatchInterval = ApplicationConfig.getInt(KEY_PORT, PORT);
        builder.maxQueueSize = SOCKET_TIMEOUT;
        builder.callback = new WifiTransferCallback(this);
        return new ContextTrackerConfig(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_transfer);
        binding = new RippleSearchBinding((ConstraintLayout) findViewById(R.id.transfer_root),
                (Button) findViewById(R.id.transfer_action), (ConstraintLayout) findViewById(R.id.transfer_center),
                (ImageView) findViewById(R.id.transfer_icon), (RippleBackground) findViewById(R.id.transfer_state),
                (Toolbar) findViewById(R.id.transfer_toolbar), (TextView) findViewById(R.id.transfer_title),
                (TextView) findViewById(R.id.transfer_address), (TextView) findViewById(R.id.transfer_wifi_name),
                (TextView) findViewById(R.id.transfer_state_text));
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new ResultClickListener(this, 2));
        findViewById(R.id.transfer_close).setOnClickListener(new WifiTransferCloseListener(this));
        binding.actionButton.setOnClickListener(new ResolutionClickListener(this, 2));
        binding.iconView.setOnClickListener(new DurationClickListener(this, 2));
        binding.nameText.setOnClickListener(new SwitchClickListener(this, 2));
        updateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Wi-Fi may have changed while the screen was away.
        handler.post(new ViewTaskRunnable(this, 8));
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen stops the server; its callback then removes the notification.
        if (config.started) {
            MediaUtils.execute(new TrackerStopTask(config));
        }
        super.onDestroy();
    }

    /** Shows the Wi-Fi network and the server's state. */
    public void updateState() {
        boolean wifi = NetworkUtils.isWifiConnected();
        binding.nameText.setText(wifi ? NetworkUtils.getSSID() : getString(R.string.transfer_no_wifi));
        if (wifi) {
            binding.addressView.setText(getString(R.string.transfer_address, NetworkUtils.getIpAddressByWifi(), config.dispatchInterval));
        }
        binding.stateText.setText(config.started ? R.string.transfer_started_hint : R.string.transfer_stopped_hint);
    }

    /** Shows the start or stop action for the server's state. */
    public void updateViews() {
        binding.actionButton.setEnabled(true);
        binding.actionButton.setText(config.started ? R.string.transfer_stop : R.string.transfer_start);
    }

    /** Starts the server when it is stopped, stops it when it runs. */
    public void toggleTransfer() {
        if (!config.started && !NetworkUtils.isWifiConnected()) {
            ToastHelper.makeText(this, R.string.transfer_no_wifi).show();
            return;
        }
        binding.actionButton.setEnabled(false);
        binding.stateView.startRippleAnimation();
        MediaUtils.execute(config.started ? new TrackerStopTask(config) : new TrackerInitTask(config));
    }

    /** Opens the system's Wi-Fi settings, where the user picks the network. */
    public void onActionClick() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
