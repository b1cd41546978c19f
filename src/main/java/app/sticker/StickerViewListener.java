package app.sticker;

/** A view that shows stickers: it places a sticker once it can (see {@link StickerRunner}). */
public interface StickerViewListener {

    /** Places {@code sticker} on the view; position 1 puts it at the centre. */
    void handleSticker(Sticker sticker, int position);
}
