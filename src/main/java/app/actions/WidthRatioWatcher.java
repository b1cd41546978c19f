package app.actions;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.List;

import app.ui.binding.BubbleSeekBarFormBinding;

/**
 * Width field of the video-to-GIF sheet: while enabledCheckBox is checked, sets the height input
 * from the typed width, scaled by videoHeight / videoWidth (the twin of AspectRatioWatcher).
 */
public final class WidthRatioWatcher implements TextWatcher {
    public final List pendingKeys;
    public final BubbleSeekBarFormBinding views;
    public final int videoHeight;
    public final int videoWidth;

    public WidthRatioWatcher(List pendingKeys, BubbleSeekBarFormBinding views, int videoHeight, int videoWidth) {
        this.pendingKeys = pendingKeys;
        this.views = views;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            return;
        }
        // A pending "width" key marks the change AspectRatioWatcher made here: skip it once.
        if (pendingKeys.contains("width")) {
            pendingKeys.remove("width");
            return;
        }
        if (views.enabledCheckBox.isChecked()) {
            int n = Integer.parseInt(editable.toString()) * videoHeight / videoWidth;
            pendingKeys.add("height");
            views.inputText.setText(n + "");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
