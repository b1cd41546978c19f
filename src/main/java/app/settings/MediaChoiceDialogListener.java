/*
 * Handles a choice in a dialog by dismissing the dialog and then launching the fragment's picker
 * for 2 to 10 items of media type 1. The clicked index only decides which callback is paired with
 * the options. Because the callback travels inside the launch pair,
 * MediaPickFragment.PickResultHandler can later hand the result to it.
 */
package app.settings;

import android.content.DialogInterface;
import android.util.Pair;

import picker.PickerOptions;

public final class MediaChoiceDialogListener implements DialogInterface.OnClickListener {
    public final MediaPickFragment fragment;

    public MediaChoiceDialogListener(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Index 0 picks StitchImagesListener. Every other index, including a negative one,
        // uses StitchImagesCallback.
        if (which == 0) {
            // Both branches build identical options, so only the callback differs.
            PickerOptions options = new PickerOptions();
            options.mediaType = 1;
            options.maxCount = 10;
            // A minimum of 2 fits StitchImagesCallback, which returns early when fewer than two
            // paths arrive.
            options.minCount = 2;
            this.fragment.pickerLauncher.launch(new Pair<>(options, new StitchImagesListener(this.fragment)));
        } else {
            PickerOptions options = new PickerOptions();
            options.mediaType = 1;
            options.maxCount = 10;
            options.minCount = 2;
            this.fragment.pickerLauncher.launch(new Pair<>(options, new StitchImagesCallback(this.fragment)));
        }
    }
}
