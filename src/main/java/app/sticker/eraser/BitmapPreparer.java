/*
 * Readies the sticker bitmap for erasing and then closes the progress dialog, which is the signal
 * the rest of the flow waits for. It keeps a mutable unpadded copy in the activity and records the
 * unpadded size in static fields. It then replaces the static source with a copy that has a
 * transparent border, and rescales that copy to the activity's maximum size. The activity's
 * loadFailed flag tells the dismiss handler whether to go on.
 */
package app.sticker.eraser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

import util.DensityUtil;

public final class BitmapPreparer implements Runnable {
    public final ProgressDialog dialog;
    public final StickerEraseActivity activity;

    public BitmapPreparer(StickerEraseActivity activity, ProgressDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public final void run() {
        try {
            Bitmap source=StickerEraseActivity.sourceBitmap;
            // A missing source only sets loadFailed; the dialog is still dismissed at the end, and
            // the dismiss handler then shows the error.
            if (source == null) {
                activity.loadFailed=true;
            } else {
                // The unpadded copy is used later to build the highlight layer and the shader, so
                // it must exist before the source is replaced below.
                activity.originalBitmap=source.copy(source.getConfig(), true);
                int padding=DensityUtil.dpToPx(activity, 42.0F);
                // The size is recorded before sourceBitmap is replaced, so later code can rebuild
                // padded layers of exactly the same size.
                StickerEraseActivity.bitmapWidth=StickerEraseActivity.sourceBitmap.getWidth();
                StickerEraseActivity.bitmapHeight=StickerEraseActivity.sourceBitmap.getHeight();
                // Padding goes on both sides: a 300x200 source with padding p becomes
                // (300+2p)x(200+2p).
                int paddedWidth=StickerEraseActivity.sourceBitmap.getWidth()+padding+padding;
                int paddedHeight=StickerEraseActivity.sourceBitmap.getHeight()+padding+padding;
                Bitmap padded=Bitmap.createBitmap(paddedWidth, paddedHeight, StickerEraseActivity.sourceBitmap.getConfig());
                Canvas canvas=new Canvas(padded);
                // Color 0 is fully transparent, so the border adds no visible pixels.
                canvas.drawColor(0);
                canvas.drawBitmap(StickerEraseActivity.sourceBitmap, (float) padding, (float) padding, null);
                StickerEraseActivity.sourceBitmap=padded;
                // The bitmap is rescaled when either side is over its limit or both sides are
                // under them. A bitmap that meets one limit exactly and fits the other keeps its
                // size.
                if (padded.getWidth()>activity.maxWidth || StickerEraseActivity.sourceBitmap.getHeight()>activity.maxHeight
                        || StickerEraseActivity.sourceBitmap.getWidth()<activity.maxWidth && StickerEraseActivity.sourceBitmap.getHeight()<activity.maxHeight) {
                    Bitmap toScale=StickerEraseActivity.sourceBitmap;
                    StickerEraseActivity.sourceBitmap=StickerBitmaps.scaleToFit(toScale, activity.maxWidth, activity.maxHeight);
                }
            }

            Thread.sleep(1000L);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            activity.loadFailed=true;
            dialog.dismiss();
        }

        dialog.dismiss();
    }
}
