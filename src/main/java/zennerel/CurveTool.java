/*
 * Opens the curves dialog for the editor's current bitmap and handles back presses in one editor
 * mode. showPanel hands the dialog that bitmap together with a handler wrapping this tool, and the
 * dialog later uses that handler to reach editor and apply its result.
 */
package zennerel;

import android.graphics.Bitmap;
import android.view.View;

import com.garnevio.photo.editor.PhotoEditorActivity;

import panel.PanelListener;

import modes.EditorMode;

public final class CurveTool implements PanelListener {
    public PhotoEditorActivity editor;

    public CurveTool(PhotoEditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public final void showPanel() {
        PhotoEditorActivity activity = editor;
        CurveResultHandler handler = new CurveResultHandler(this);
        Bitmap currentBitmap = activity.binding.stickerView.getCurrentBitmap();
        zennerel.CurveDialogFragment dialogFragment = new zennerel.CurveDialogFragment();
        dialogFragment.sourceBitmap = currentBitmap;
        dialogFragment.callback = handler;
        dialogFragment.show(activity.getSupportFragmentManager(), "CurveFragment");
    }

    @Override
    public final void bindViews() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final boolean onBackPressed() {
        // Claims the back press only when EditorMode.ordinal returns 16 for the current mode, and
        // then closes the tool; returning false leaves the press to the caller.
        if (EditorMode.ordinal(editor.mode) != 16) {
            return false;
        }
        editor.closeCurrentTool();
        return true;
    }
}
