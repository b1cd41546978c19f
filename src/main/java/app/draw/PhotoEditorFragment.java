/*
 * Host listener for BrushDialogFragment; it only keeps the ColoredTask whose onPostExecute created
 * it and the dialog.
 */
package app.draw;

import com.garnevio.photo.editor.feature.draw.colored.BrushDialogFragment;

public final class PhotoEditorFragment implements BrushDialogFragment.BrushDialogListener {
    public final EraserToolPanel.ColoredTask task;

    public PhotoEditorFragment(EraserToolPanel.ColoredTask coloredTask) {
        this.task = coloredTask;
    }
}
