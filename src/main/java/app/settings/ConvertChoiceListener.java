/*
 * Handles a choice dialog by closing it and launching the host's media picker. The picked index
 * selects both the picker options and the result callback.
 */
package app.settings;

import android.content.DialogInterface;
import android.util.Pair;

import picker.PickerOptions;

public final class ConvertChoiceListener implements DialogInterface.OnClickListener {

    public final MediaPickFragment host;

    public ConvertChoiceListener(MediaPickFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // First choice picks a video to turn into a GIF, the other picks a GIF to turn into a video
        if (which == 0) {
            // Single-item video pick; the callback opens the video-to-GIF screen with that path.
            PickerOptions config = new PickerOptions();
            config.mediaType = 2;
            config.maxCount = 1;
            config.selectMode = 1;
            host.pickerLauncher.launch(new Pair<>(config, new OpenVideoToGifCallback(host)));
        } else {
            // Any index other than 0 lands here: a GIF-only pick of up to 10 items, although the
            // callback uses only the first path.
            PickerOptions config = new PickerOptions();
            config.showGif = true;
            config.gifOnly = true;
            config.mediaType = 1;
            config.maxCount = 10;
            config.selectMode = 2;
            host.pickerLauncher.launch(new Pair<>(config, new OpenGifToVideoCallback(host)));
        }
    }
}
