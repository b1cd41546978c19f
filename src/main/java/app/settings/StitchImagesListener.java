/*
 * Receives the images chosen in a picker and, when at least two were picked, opens
 * StitchLongImageActivity with their paths under the image_paths extra.
 */
package app.settings;

import android.content.Intent;

import java.util.ArrayList;

import picker.ImageListResult;
import picker.PickerOptions.ImagesSelectedCallback;
import net.miterex.recorderx.activity.StitchLongImageActivity;

public final class StitchImagesListener implements ImagesSelectedCallback {
    public final MediaPickFragment fragment;

    public StitchImagesListener(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ImageListResult imageListResult) {
        ArrayList<String> list = imageListResult.paths;
        // With zero or one image it opens nothing and just returns.
        if (list.size() < 2) {
            return;
        }
        Intent intent = new Intent(this.fragment.getContext(), StitchLongImageActivity.class);
        intent.putStringArrayListExtra("image_paths", list);
        this.fragment.startActivity(intent);
    }
}
