package com.garnevio.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.sticker.StickerContainer;

import callbacks.BitmapCallback;

import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The photo editor's view: the current photo, a filter preview over it, any layer the canvas
 * controller adds (the brush), and the stickers on top. Every child is laid out over the photo's
 * fitted rectangle. Each {@link #setImageSource} adds a history entry that undo and redo step
 * through with {@link #setImageSourceUndoRedo}.
 */
public class PhotoEditorStickerView extends StickerContainer {

    public final ArrayList<Bitmap> history = new ArrayList<>();
    public int historyIndex = -1;
    public final ImageView imageView;
    public final ImageView previewView;
    public Bitmap currentBitmap;
    public Bitmap filteredBitmap;
    public String filterConfig = "";
    public final RectF imageRect = new RectF();
    /** Runs after each change of the shown photo (an edit, an undo or a redo). */
    public Runnable historyListener;

    public PhotoEditorStickerView(Context context) {
        this(context, null);
    }

    public PhotoEditorStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
        previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(previewView);
    }

    /** Shows {@code bitmap} as a new edit: the redo entries are dropped and the filter cleared. */
    public void setImageSource(Bitmap bitmap) {
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(bitmap);
        historyIndex = history.size() - 1;
        setImageSourceUndoRedo(bitmap);
    }

    /** Shows {@code bitmap} without touching the history. */
    public void setImageSourceUndoRedo(Bitmap bitmap) {
        currentBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        setFilterEffect("");
        requestLayout();
        if (historyListener != null) {
            historyListener.run();
        }
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /** The filter preview layer, shown over the photo. */
    public View getGLSurfaceView() {
        return previewView;
    }

    /** Previews the photo through a filter config; "" removes the preview. */
    public void setFilterEffect(String config) {
        filterConfig = config == null ? "" : config;
        filteredBitmap = null;
        if (filterConfig.isEmpty() || currentBitmap == null) {
            previewView.setImageBitmap(null);
            return;
        }
        filteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(currentBitmap, filterConfig, 1.0f);
        previewView.setImageBitmap(filteredBitmap);
    }

    public void setFilterWithConfig(String config) {
        setFilterEffect(config);
    }

    /** Hands the photo as the preview shows it to {@code callback}, on the calling thread. */
    public void getResultBitmap(BitmapCallback callback) {
        Bitmap bitmap = filteredBitmap != null ? filteredBitmap : currentBitmap;
        callback.onBitmapReady(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Returns a copy of the photo with the stickers drawn on it at the photo's own size. */
    public Bitmap getBitmapWithStickers() {
        Bitmap result = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (imageRect.width() > 0 && imageRect.height() > 0) {
            Canvas canvas = new Canvas(result);
            canvas.scale(result.getWidth() / imageRect.width(), result.getHeight() / imageRect.height());
            canvas.translate(-imageRect.left, -imageRect.top);
            drawStickers(canvas, false);
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        imageRect.set(0, 0, width, height);
        if (currentBitmap != null && currentBitmap.getWidth() > 0 && currentBitmap.getHeight() > 0) {
            float scale = Math.min((float) width / currentBitmap.getWidth(), (float) height / currentBitmap.getHeight());
            float w = currentBitmap.getWidth() * scale;
            float h = currentBitmap.getHeight() * scale;
            imageRect.set((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.round(imageRect.width()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(imageRect.height()), MeasureSpec.EXACTLY));
            child.layout(Math.round(imageRect.left), Math.round(imageRect.top),
                    Math.round(imageRect.right), Math.round(imageRect.bottom));
        }
    }
}
