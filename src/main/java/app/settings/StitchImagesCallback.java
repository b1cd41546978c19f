/*
 * When the picker returns images, all picked paths are sent under "image_paths" to
 * StitchWideImageActivity, started from the fragment.
 */
package app.settings;

import java.util.ArrayList;

import net.miterex.recorderx.activity.StitchWideImageActivity;
import picker.ImageListResult;
import picker.PickerOptions;

public final class StitchImagesCallback implements PickerOptions.ImagesSelectedCallback {
    public final MediaPickFragment fragment;

    public StitchImagesCallback(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ImageListResult result) {
        ArrayList<String> images = result.paths;

        // Fewer than two images returns without opening the page, which matches the minCount of 2
        // set by MediaChoiceDialogListener.
        if (images.size() < 2) return;

        // 处理选择的图片
        android.content.Intent intent = new android.content.Intent(fragment.getContext(), StitchWideImageActivity.class);
        // The paths list is sent as it is, keeping the picker's order.
        intent.putStringArrayListExtra("image_paths", images);
        fragment.startActivity(intent);
    }
}
