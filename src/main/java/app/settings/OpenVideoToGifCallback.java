/*
 * Picker callback that opens VideoToGifActivity with the first selected path under the
 * "video_path" extra.
 */
package app.settings;

import android.content.Intent;

import java.util.ArrayList;

import picker.ImageListResult;
import picker.PickerOptions;
import net.miterex.recorderx.activity.VideoToGifActivity;

public final class OpenVideoToGifCallback implements PickerOptions.ImagesSelectedCallback {
    public final MediaPickFragment host;

    public OpenVideoToGifCallback(MediaPickFragment host) {
        this.host = host;
    }

    @Override
    public final void onImagesSelected(ImageListResult result) {
        ArrayList imageList = result.paths;
        // An empty selection starts nothing; when several items are selected, all but the first
        // are dropped.
        if (imageList.size() == 0) {
            return;
        }
        String path = (String) imageList.get(0);
        Intent intent = new Intent(host.getContext(), VideoToGifActivity.class);
        intent.putExtra("video_path", path);
        host.startActivity(intent);
    }
}
