/*
 * Keeps a second size field in proportion while this field is edited. For each non-empty entry,
 * when the checkbox is ticked, it writes entry × widthScale / heightScale into the second input. A
 * pending-keys list shared with the other field's watcher marks changes made in code, so that a
 * change can be skipped instead of echoed back.
 */
package app.actions;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.List;

import app.ui.binding.BubbleSeekBarFormBinding;

public final class AspectRatioWatcher implements TextWatcher {
    public final List pendingKeys;
    public final BubbleSeekBarFormBinding views;
    public final int widthScale;
    public final int heightScale;

    public AspectRatioWatcher(final List pendingKeys, final BubbleSeekBarFormBinding views, final int widthScale, final int heightScale) {
        this.pendingKeys = pendingKeys;
        this.views = views;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // An empty entry, such as one left after the field is cleared, is ignored before any
        // parsing.
        if (TextUtils.isEmpty(editable.toString())) {
            return;
        }
        // A "height" key marks exactly one event to skip. It is removed and the event is dropped,
        // so no new value is written.
        if (this.pendingKeys.contains("height")) {
            this.pendingKeys.remove("height");
            return;
        }
        if (views.enabledCheckBox.isChecked()) {
            // Example: entry 360 with widthScale 1920 and heightScale 1080 gives 360*1920/1080 =
            // 640. Integer division truncates, and non-numeric text makes parseInt throw
            // NumberFormatException.
            final int n = Integer.parseInt(editable.toString()) * this.widthScale / this.heightScale;
            // The key is added before setText so that it is already in the list when the second
            // input's change event fires.
            this.pendingKeys.add("width");
            this.views.secondInputText.setText(n + "");
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
