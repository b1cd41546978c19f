package com.garnevio.photo.editor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import app.callback.EditorCallback;
import app.callback.ProgressActivity;
import app.sticker2.StickerView;
import app.ui.StickerEditBinding;

/**
 * The photo editor screen: shows the photo with its stickers and drawing, offers the editing tools
 * (crop, adjust, ratio, curves, draw, stickers, text) and saves or shares the result. It is opened
 * with the String extra "PARAM_PHOTO_PATH".
 */
public class PhotoEditorActivity extends ProgressActivity implements EditorCallback {
    public static int REQUEST_CODE;

    public StickerEditBinding binding;
    /** The drawing and filter controller over binding.stickerView. */
    public CanvasController canvas;
    /** The current tool, as an EditorMode code (1 is the main tool list). */
    public int mode = 1;
    /** The text editor dialog while it is open. */
    public StickerView textEditor;
    public int resultState;
    /** Hides the filtered preview while pressed, to compare with the original. */
    public View.OnTouchListener touchListener;

    /** Shows a panel, sliding it in from below. */
    public void viewSlideUp(View view) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(200).start();
    }

    /** Slides a panel out downwards, then hides it. */
    public void viewSlideDown(final View view) {
        view.animate().translationY(view.getHeight()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setTranslationY(0);
            }
        }).start();
    }

    /** Drops the sticker selection. */
    public void clearSelection() {
        binding.stickerView.setHandlingSticker(null);
    }

    /** Lays the panels out again after they were shown or hidden. */
    public void refreshPanels() {
        binding.mainLayout.requestLayout();
    }

    /** Redraws the sticker view. */
    public void refreshStickers() {
        binding.stickerView.invalidate();
    }

    /** Sets the header for the current state. */
    public void updateToolbar() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Puts the header back as the main tool list shows it. */
    public void restoreToolbar() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Enables the undo and redo icons from the image history. */
    public void updateUndoRedo() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Hides the menus before a tool panel opens. */
    public void hideMenus() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Hides the edit tools of a closed panel. */
    public void hideEditTools() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Deselects the row of the tool that was closed. */
    public void resetToolSelection() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Ends the drawing session of the brush tools. */
    public void commitEdits() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Leaves the current tool for the main tool list (mode 1). */
    public void closeCurrentTool() {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Takes a tool's result as the new photo and returns to the main tool list. */
    public void applyBitmap(Bitmap bitmap) {
        throw new UnsupportedOperationException("not joined yet [C13]");
    }

    /** Saves the edited photo to the gallery. */
    public final class SaveTask extends AsyncTask<Void, Void, String> {
        public final boolean flag;

        public SaveTask(boolean flag) {
            this.flag = flag;
        }

        @Override
        protected String doInBackground(Void... params) {
            throw new UnsupportedOperationException("not joined yet [C13]");
        }
    }

    /** Saves the edited photo to a file and shares it. */
    public final class ShareTask extends AsyncTask<Void, Void, String> {
        public final boolean flag;

        public ShareTask(boolean flag) {
            this.flag = flag;
        }

        @Override
        protected String doInBackground(Void... params) {
            throw new UnsupportedOperationException("not joined yet [C13]");
        }
    }
}
