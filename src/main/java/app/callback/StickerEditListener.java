/*
 * Opens a dialog to edit a tapped text sticker and replaces that sticker when editing is done. The
 * sticker is hidden and deselected while the dialog is up. On dismiss the dialog's listener makes
 * it visible again; on done it swaps in a new TextSticker built from the returned config. Both
 * callbacks find the sticker through getLastHandlingSticker rather than holding a reference to it.
 */
package app.callback;

import com.garnevio.photo.editor.PhotoEditorActivity;
import com.garnevio.photo.editor.PhotoEditorStickerView;

import app.sticker.Sticker;
import app.sticker.StickerContainer;
import app.sticker2.StickerConfig;
import app.sticker2.StickerView;
import app.sticker2.TextSticker;

public final class StickerEditListener implements StickerContainer.StickerViewListener {

    public final PhotoEditorActivity editor;

    @Override
    public final void openTextEditor(Sticker sticker) {
        // Stickers of any other type are ignored.
        if (sticker instanceof TextSticker) {
            sticker.visible = false;
            // Deselecting removes the handles from the hidden sticker; the callbacks below look it
            // up again through getLastHandlingSticker.
            this.editor.binding.stickerView.setHandlingSticker(null);
            PhotoEditorActivity activity = this.editor;
            StickerConfig config = ((TextSticker) sticker).config;
            StickerView textEditor = new StickerView();
            textEditor.config = config;
            textEditor.show(activity.getSupportFragmentManager(), "TextFragment");
            activity.textEditor = textEditor;
            PhotoEditorActivity owner = this.editor;
            StickerView.EditListener listener = new StickerView.EditListener() {
                @Override
                public final void onDismiss() {
                    // On dismiss, the edited sticker, if still hidden, is shown again and the
                    // view redrawn.
                    PhotoEditorStickerView stickerView = StickerEditListener.this.editor.binding.stickerView;
                    Sticker handling = stickerView.getLastHandlingSticker();
                    if (handling != null && !handling.visible) {
                        handling.visible = true;
                        stickerView.invalidate();
                    }

                }

                @Override
                public final void onDone(StickerConfig newConfig) {
                    // The old sticker is removed from the list by reference and a new one is
                    // appended, instead of the existing sticker's config being changed in place.
                    StickerEditListener.this.editor.binding.stickerView.getStickers().remove(StickerEditListener.this.editor.binding.stickerView.getLastHandlingSticker());
                    PhotoEditorActivity current = StickerEditListener.this.editor;
                    current.binding.stickerView.addSticker(new TextSticker(current, newConfig));
                }
            };
            // The listener is attached right after show() is called, on the same editor instance
            // stored in the activity.
            owner.textEditor.editListener = listener;
        }
    }

    public StickerEditListener(PhotoEditorActivity editor) {
        this.editor = editor;
    }
}
