/*
 * When the picker returns videos, all picked paths and their MIME types are forwarded as list
 * extras to MergeVideoActivity, started from the fragment.
 */
package app.settings;

import java.util.ArrayList;

import net.miterex.recorderx.activity.MergeVideoActivity;
import picker.ImageListResult;
import picker.PickerOptions;

public final class MergeVideosCallback implements PickerOptions.ImagesSelectedCallback {
    public final MediaPickFragment fragment;

    public MergeVideosCallback(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ImageListResult result) {
        ArrayList<String> selectedUris = result.paths;
        ArrayList<String> mimeTypes = result.mimeTypes;

        // The lists are forwarded whatever their length, with no size check in this method.
        android.content.Intent intent = new android.content.Intent(fragment.getContext(), MergeVideoActivity.class);
        // An ArrayList goes through the Serializable overload of putExtra, unlike the
        // putStringArrayListExtra call used for stitching.
        intent.putExtra("VIDEO_PATHS", selectedUris);
        intent.putExtra("VIDEO_MIMETYPES", mimeTypes);
        fragment.startActivity(intent);
    }
}
