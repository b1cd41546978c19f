package app.sticker;

import android.view.MotionEvent;

/** Touch callbacks of a sticker's handle icon. */
public interface StickerIconEvent {

    void onActionDown(StickerViewListener view, MotionEvent event);

    void onActionMove(StickerViewListener view, MotionEvent event);

    void onActionUp(StickerViewListener view, MotionEvent event);
}
