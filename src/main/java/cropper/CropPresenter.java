/*
 * Runs the crop tool as an editor panel: showPanel takes the sticker view's current bitmap, hands
 * it with a callback to a new CropFragment and shows that dialog. When a crop arrives, the
 * callback puts it back into the sticker view, sets the editor's mode to 1 and closes the current
 * tool. Back presses are consumed, closing the tool, only when EditorMode.ordinal of the mode is
 * 1.
 */
package cropper;

import android.graphics.Bitmap;
import android.view.View;

import com.garnevio.photo.editor.PhotoEditorActivity;

import panel.PanelListener;

import modes.EditorMode;

public final class CropPresenter implements PanelListener {
    public PhotoEditorActivity editor;

    @Override
    public final void showPanel() {
        PhotoEditorActivity activity = editor;
        cropper.CropFragment.CropCallback callback = new cropper.CropFragment.CropCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {
                editor.binding.stickerView.setImageSource(bitmap);
                PhotoEditorActivity editorActivity = editor;
                editorActivity.mode = 1;
                editorActivity.closeCurrentTool();
            }
        };

        Bitmap currentBitmap = activity.binding.stickerView.getCurrentBitmap();
        final CropFragment cropDialogFragment = new CropFragment();
        // Both fields are assigned before show, so they are in place when the fragment builds its
        // view and when the crop finishes.
        cropDialogFragment.bitmap = currentBitmap;

        cropDialogFragment.callback = callback;
        cropDialogFragment.show(activity.getSupportFragmentManager(), "CropFragment");
    }

    public CropPresenter(PhotoEditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final void bindViews() {
    }

    @Override
    public final boolean onBackPressed() {
        // Any other mode returns false, leaving the back press to the caller.
        if (EditorMode.ordinal(editor.mode) != 1) {
            return false;
        }
        editor.closeCurrentTool();
        return true;
    }
}
