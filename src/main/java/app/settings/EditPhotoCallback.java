/*
 * When the picker returns an image, the first path is passed to PhotoEditorActivity under the
 * "PARAM_PHOTO_PATH" extra, started from the fragment.
 */
package app.settings;

import com.garnevio.photo.editor.PhotoEditorActivity;

import java.util.ArrayList;

import picker.ImageListResult;
import picker.PickerOptions;

public final class EditPhotoCallback implements PickerOptions.ImagesSelectedCallback {
    public final MediaPickFragment fragment;

    public EditPhotoCallback(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ImageListResult result) {
        ArrayList<String> selectedUris = result.paths;

        // With nothing picked, the editor is not opened.
        if (selectedUris.size() == 0) {
            return;
        }

        // Only the first selection is edited, and any others are dropped.
        String selectedUri = selectedUris.get(0);
        android.content.Intent intent = new android.content.Intent(fragment.getContext(), PhotoEditorActivity.class);
        intent.putExtra("PARAM_PHOTO_PATH", selectedUri);
        fragment.startActivity(intent);
    }
}
