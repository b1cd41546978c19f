/*
 * A dialog that lets the user switch a shake option and adjust a seek bar, while a ShakeDetector
 * runs for as long as the dialog is open. The constructor starts the detector, inflates the
 * content view, binds the checkbox and seek bar, and restores both from ApplicationConfig. Each
 * detected shake vibrates through onShake, and toggling the checkbox saves it and posts an
 * OverlayChangedEvent. Any dismissal reaches onDismiss, which stops the detector.
 */
package net.miterex.recorderx.component;

import app.recorder.ShakeDetector;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.layer.data.ApplicationConfig;

import net.miterex.recorderx.R;

import net.miterex.recorderx.component.SeekBarListener;

import org.greenrobot.eventbus.EventBus;

import event.OverlayChangedEvent;

import strings.StringDecoder;

public class ShakeAlertDialog extends AlertDialog implements ShakeDetector.ShakeListener, DialogInterface.OnDismissListener {

    // bind views
    @BindView(R.id.dt)
    public AppCompatCheckBox cbShake;
    @BindView(R.id.q5)
    public AppCompatSeekBar sbShake;


    public ShakeDetector shakeDetector;
    public Vibrator vibrator;

    public ShakeAlertDialog(Context context) {
        super(context, 0);
        this.setCanceledOnTouchOutside(false);
        // Registering itself here means every way of closing the dialog, including the back key,
        // stops the detector in onDismiss; outside touches are already disabled above.
        this.setOnDismissListener(this);

        vibrator = ((Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));
        shakeDetector = new ShakeDetector(context);
        // The listener and sensitivity are set before start(), so the first shake already reaches
        // onShake with the saved sensitivity.
        shakeDetector.listener = this;
        shakeDetector.sensitivity = ApplicationConfig.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        shakeDetector.start();

        // set dialog view
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.aj, null, false);
        this.setView(dialogView);

        // bind views
        ButterKnife.bind(this, dialogView);

        // cbShake and sbShake stay null until ButterKnife.bind above has run, so the listener
        // wiring and the state restore must come after the bind.
        sbShake.setOnSeekBarChangeListener(new SeekBarListener(this));

        // restore the saved check state
        String shakeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Uses the same monitor as clickCbShake, so restoring and toggling the check state cannot
        // interleave.
        synchronized (this) {
            cbShake.setChecked(ApplicationConfig.getBoolean(shakeKey, false));
        }
        sbShake.setProgress(ApplicationConfig.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public final void onShake() {
        // Each shake event gives a fixed 200 ms vibration.
        vibrator.vibrate(200L);
    }

    @OnClick
    public void clickCbShake() {
        String shakeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        synchronized (this) {
            // Reading isChecked after the flip stores the new value; for example, a box that was
            // checked becomes unchecked and false is saved.
            cbShake.setChecked(!cbShake.isChecked());
            ApplicationConfig.putBoolean(shakeKey, cbShake.isChecked());
            EventBus.getDefault().post(new OverlayChangedEvent());
        }
    }

    /**
     * Close this dialog.
     */
    @OnClick
    public void clickIvClose() {
        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        shakeDetector.stop();
    }
}
