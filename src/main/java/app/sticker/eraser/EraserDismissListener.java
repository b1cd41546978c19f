/*
 * Reacts to the loading dialog closing. On failure it shows a message and finishes the activity.
 * Otherwise it builds the eraser view and a highlight image view, fills them from the static
 * bitmaps that BitmapPreparer prepared, resets the seek bars and puts both views into the image
 * container. It depends on sourceBitmap, originalBitmap, bitmapWidth and bitmapHeight having been
 * set first. It also attaches the undo/redo and mode listeners that later drive the button and
 * toolbar state.
 */
package app.sticker.eraser;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

import net.miterex.recorderx.R;

import util.DensityUtil;
import widget.EraserView;

public final class EraserDismissListener implements DialogInterface.OnDismissListener {
    public final StickerEraseActivity activity;

    public EraserDismissListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onDismiss(DialogInterface dialog) {
        boolean condition = activity.loadFailed;
        // loadFailed is set by BitmapPreparer when the source is null or an error is thrown.
        if (condition) {
            Toast.makeText(activity, activity.getResources().getString(R.string.b8), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        activity.eraserView = new EraserView(activity);
        activity.highlightView = new ImageView(activity);
        activity.eraserView.setImageBitmap(StickerEraseActivity.sourceBitmap);

        {
            ImageView vFg = activity.highlightView;
            Bitmap masked = StickerEraseActivity.sourceBitmap;
            Paint paint = new Paint();
            paint.setColor(Color.GREEN);
            int alpha = 80;
            paint.setAlpha(alpha);
            // This is the same 42 dp padding that BitmapPreparer uses, so these layers line up
            // with the padded source before scaling.
            int padding = DensityUtil.dpToPx(activity, 42);
            int width = StickerEraseActivity.bitmapWidth + padding + padding;
            int height = StickerEraseActivity.bitmapHeight + padding + padding;
            Bitmap masked1 = Bitmap.createBitmap(width, height, masked.getConfig());
            Canvas canvas = new Canvas(masked1);

            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(activity.originalBitmap, padding, padding, null);
            // A green rectangle at alpha 80 of 255 covers only the unpadded image area, marking
            // where the sticker sits inside the border.
            canvas.drawRect(padding, padding, StickerEraseActivity.bitmapWidth + padding,
                    StickerEraseActivity.bitmapHeight + padding, paint);
            // A second padded layer, without the green tint, is scaled to the same limits and
            // wrapped in a repeating shader stored in the static originalShader.
            Bitmap original = Bitmap.createBitmap(width, height, masked.getConfig());
            Canvas canvas1 = new Canvas(original);

            canvas1.drawColor(Color.TRANSPARENT);
            canvas1.drawBitmap(activity.originalBitmap, padding, padding, null);
            BitmapShader shader = new BitmapShader(StickerBitmaps.scaleToFit(original, activity.maxWidth, activity.maxHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            StickerEraseActivity.originalShader = shader;
            // Both layers are scaled with the same limits as the eraser view's bitmap, so their
            // sizes match when the padded inputs match.
            vFg.setImageBitmap(StickerBitmaps.scaleToFit(masked1, activity.maxWidth, activity.maxHeight));
        }


        activity.eraserView.setDrawingEnabled(false);
        activity.eraserView.setMODE(0);
        activity.eraserView.invalidate();
        // These are the starting slider positions: offset 225, radius 18 and threshold 20.
        activity.binding.offsetSeekBar.setProgress(225);
        activity.binding.radiusSeekBar.setProgress(18);
        activity.binding.thresholdSeekBar.setProgress(20);
        // The container is cleared and its scale reset, so that old views do not stack up. The
        // highlight view is added first so that the eraser view draws above it.
        activity.binding.imageContainer.removeAllViews();
        activity.binding.imageContainer.setScaleX(1.0F);
        activity.binding.imageContainer.setScaleY(1.0F);
        activity.binding.imageContainer.addView(activity.highlightView);
        activity.binding.imageContainer.addView(activity.eraserView);
        activity.eraserView.invalidate();
        // The highlight layer starts hidden.
        activity.highlightView.setVisibility(View.GONE);
        activity.eraserView.setUndoRedoListener(new UndoRedoButtons(activity));
        StickerEraseActivity.sourceBitmap.recycle();
        activity.eraserView.setActionListener(new ThreadedActionListener(activity));
    }

}
