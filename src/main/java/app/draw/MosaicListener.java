/*
 * Host listener for MosaicDialogFragment; it only keeps the MosaicTask whose onPostExecute created
 * it.
 */
package app.draw;

import com.garnevio.photo.editor.feature.draw.mosaic.MosaicDialogFragment;

public final class MosaicListener implements MosaicDialogFragment.MosaicDialogListener {
    public final EraserToolPanel.MosaicTask task;

    public MosaicListener(EraserToolPanel.MosaicTask mosaicTask) {
        this.task = mosaicTask;
    }
}
