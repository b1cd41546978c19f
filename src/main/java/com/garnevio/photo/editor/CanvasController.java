package com.garnevio.photo.editor;

import android.view.View;

import app.callback.EditorCallback;

import callbacks.BitmapCallback;

import drawing.BrushCanvas;
import drawing.CanvasListener;

import java.util.ArrayList;

/**
 * The editor's drawing and filter controller. It lays a brush layer (activeBrush) over the photo of
 * the editor view, turns drawing on and off, picks the brush kind (1 paint, 2 neon) or the eraser,
 * keeps the layers added to the view for undo, previews filters on the view and renders the photo
 * with its stickers.
 */
public final class CanvasController implements CanvasListener {

    public final BrushCanvas activeBrush;
    /** Layers added over the photo, newest last; undo moves the newest to redoViews. */
    public final ArrayList<View> addedViews = new ArrayList<>();
    public final ArrayList<View> redoViews = new ArrayList<>();
    public final PhotoEditorStickerView parentView;
    /** The view that previews filter configs: the editor view itself. */
    public final PhotoEditorStickerView filterView;
    public final EditorCallback editorCallback;

    public CanvasController(EditorCallback editorCallback, PhotoEditorStickerView parentView) {
        this.editorCallback = editorCallback;
        this.parentView = parentView;
        this.filterView = parentView;
        activeBrush = new BrushCanvas(parentView.getContext());
        activeBrush.canvasListener = this;
        parentView.addView(activeBrush);
    }

    /** Whether the brush layer takes touches. */
    public void setInteractive(boolean interactive) {
        activeBrush.drawingEnabled = interactive;
    }

    /** Starts drawing with brush kind 1 (paint) or 2 (neon). */
    public void setMode(int mode) {
        activeBrush.setNeon(mode == 2);
        activeBrush.setEraserMode(false);
        setBrushDrawingMode(true);
    }

    /** Turns drawing on (with the brush) or off. */
    public void setBrushDrawingMode(boolean drawing) {
        if (drawing) {
            activeBrush.setVisibility(View.VISIBLE);
        }
        activeBrush.drawingEnabled = drawing;
    }

    /** Next strokes erase what was drawn. */
    public void enableEraser() {
        activeBrush.setEraserMode(true);
        activeBrush.drawingEnabled = true;
    }

    /** Drops the sticker selection frame, so nothing is left half-selected. */
    public void clearPending() {
        parentView.setHandlingSticker(null);
    }

    public void redraw() {
        activeBrush.invalidate();
    }

    /** Removes every stroke and the layers' undo history. */
    public void clearDrawing() {
        activeBrush.clear();
        addedViews.removeIf(view -> view == activeBrush);
        redoViews.clear();
    }

    /** Previews the photo through a filter config; "" removes the preview. */
    public void setFilter(String config) {
        filterView.setFilterEffect(config);
    }

    /** Renders the photo with its stickers, at the photo's size, on the calling thread. */
    public void load(BitmapCallback callback) {
        callback.onBitmapReady(parentView.getBitmapWithStickers());
    }

    /** A stroke was drawn or brought back: one more change of the brush layer to undo. */
    @Override
    public void refreshBrush(BrushCanvas brush) {
        addedViews.add(brush);
        if (!redoViews.isEmpty()) {
            redoViews.remove(redoViews.size() - 1);
        }
    }
}
