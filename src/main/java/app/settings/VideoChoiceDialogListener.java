/*
 * Handles a choice in a dialog by dismissing the dialog and launching the fragment's picker for 1
 * to 10 items. Index 0 asks for media type 2 and routes the result to CompressVideoCallback. Any
 * other index asks for media type 1 and routes it to CompressImageCallback.
 */
package app.settings;

import android.content.DialogInterface;
import android.util.Pair;

import picker.PickerOptions;

public final class VideoChoiceDialogListener implements DialogInterface.OnClickListener {
    public final MediaPickFragment fragment;

    public VideoChoiceDialogListener(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any index other than 0, including a negative one, takes the image branch.
        if (which == 0) {
            PickerOptions options = new PickerOptions();
            options.mediaType = 2;
            options.maxCount = 10;
            // A minimum of 1 matches both callbacks, which return early on an empty selection.
            options.minCount = 1;
            this.fragment.pickerLauncher.launch(new Pair<>(options, new CompressVideoCallback(this.fragment)));
        } else {
            PickerOptions options = new PickerOptions();
            options.mediaType = 1;
            options.maxCount = 10;
            options.minCount = 1;
            this.fragment.pickerLauncher.launch(new Pair<>(options, new CompressImageCallback(this.fragment)));
        }
    }
}
