/*
 * Controls the ratio tool. showPanel starts PreviewTask, which shows progress, blurs the sticker
 * view's current bitmap on a background thread and then opens RatioDialog with the current bitmap
 * as the foreground and the blurred one as the background. It passes itself through a
 * RatioCallbackHolder so the dialog can later reach editor.applyBitmap.
 */
package app.editor.ratio;

import imaging.BitmapFilters;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.garnevio.photo.editor.PhotoEditorActivity;

import panel.PanelListener;

import modes.EditorMode;

public final class RatioPanelController implements PanelListener {

    public PhotoEditorActivity editor;

    public RatioPanelController(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when editor.mode has ordinal 6, closing the current tool; in any
        // other mode false leaves back to the caller.
        if (EditorMode.ordinal(editor.mode) != 6) {
            return false;
        }
        editor.closeCurrentTool();
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void showPanel() {
        new PreviewTask().execute();
    }

    public final class PreviewTask extends AsyncTask<Void, Void, Bitmap> {

        /** Returns the controller that started this task. */
        public RatioPanelController getController() {
            return RatioPanelController.this;
        }

        @Override
        public final void onPreExecute() {
            editor.showProgress();
        }

        @Override
        public Bitmap doInBackground(Void[] params) {
            // The current bitmap is read here on the background thread for the blur and read again
            // in onPostExecute for the dialog's foreground.
            Bitmap originalBitmap = editor.binding.stickerView.getCurrentBitmap();
            Bitmap result = BitmapFilters.blur(originalBitmap, 5.0F);
            return result;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            editor.dismissProgress();
            RatioCallbackHolder holder = new RatioCallbackHolder(this);
            Bitmap currentBitmap = editor.binding.stickerView.getCurrentBitmap();
            RatioDialog dialog = new RatioDialog();
            dialog.sourceBitmap = currentBitmap;
            dialog.previewBitmap = bitmap;
            dialog.callback = holder;
            dialog.show(editor.getSupportFragmentManager(), "RatioFragment");
        }
    }
}
