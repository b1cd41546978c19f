package app.sticker2;

import android.view.View;

import app.ui.StickerEditBinding;

/** A sticker edit panel shown over the editor; its cancel button clears the selection and closes it. */
public final class StickerHolder {
    public final StickerEditBinding editor;
    public final View panel;

    public StickerHolder(StickerEditBinding editor, View panel) {
        this.editor = editor;
        this.panel = panel;
    }

    /** Hides the panel. */
    public void close() {
        panel.setVisibility(View.GONE);
    }
}
