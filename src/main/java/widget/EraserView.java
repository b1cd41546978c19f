/*
 * Edits a mutable copy of the set image in place: touches are mapped through the inverse image
 * matrix into bitmap pixels, erase and restore strokes draw straight into that copy, and an auto
 * erase flood-fills on a background thread against the unchanged original before clearing the
 * found pixels on the main thread. Before each change a full copy goes on the undo stack; undo and
 * redo swap whole bitmaps between the stacks and the view, and the listener hears both stack sizes
 * after each swap or change.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Removes the background of a sticker image. In {@link #MODE_ERASE} a finger clears a circle that
 * sits {@code offset} pixels above it; in {@link #MODE_RESTORE} it paints the image back; in
 * {@link #MODE_AUTO} a tap clears the connected pixels whose colour is within {@code threshold}
 * of the tapped one ({@link AutoEraseTask}). Each change can be undone and redone.
 */
public class EraserView extends ImageView {

    /** Told of the touches: 0 when a finger goes down, 1 when it lifts. */
    public interface ModeListener {
        void onModeChanged(int mode);
    }

    /** Told whether undo and redo are possible, and how many steps each has. */
    public interface UndoRedoListener {
        /**
         * enabled is true exactly when remaining, the stack's size, is above zero.
         */
        void updateUndoButton(boolean enabled, int remaining);

        void updateRedoButton(boolean enabled, int remaining);
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_ERASE = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_RESTORE = 3;

    /** Where the last auto erase started, in bitmap pixels. */
    public static PointF lastTouchPoint;

    /** The image being edited (a mutable copy of the one set). */
    public Bitmap sourceBitmap;
    /** The image as it was set, which restore paints back. */
    public Bitmap originalBitmap;
    /**
     * Set by a tap in MODE_AUTO and cleared when the task's result arrives, so taps during a
     * running fill start no second task.
     */
    public boolean autoEraseRunning;

    /**
     * Each entry is a full ARGB_8888 copy of the image; the newest step is on top.
     */
    public final Deque<Bitmap> undoStack = new ArrayDeque<>();
    public final Deque<Bitmap> redoStack = new ArrayDeque<>();

    private boolean drawingEnabled;
    private int mode = MODE_NONE;
    /**
     * Subtracted from the touch's y before mapping, so the edited point lies this many view pixels
     * above the finger.
     */
    private int offset;
    /**
     * Half the stroke width in bitmap pixels, while the cursor circle uses it in view pixels, so
     * the two match only when the image is shown at scale 1.
     */
    private int radius = 20;
    /**
     * Largest difference allowed in each of red, green, blue and alpha (0 to 255) for a pixel to
     * join an auto erase.
     */
    private int threshold = 30;
    private UndoRedoListener undoRedoListener;
    private ModeListener actionListener;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] point = new float[2];
    private float lastX = -1, lastY = -1;
    private boolean touching;

    public EraserView(Context context) {
        super(context);
        // CLEAR makes every stroke pixel fully transparent whatever the paint's colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // The shader set in setImageBitmap fills restore strokes with the original image; it is
        // drawn onto a bitmap of the same size, so each pixel gets back its own original value.
        restorePaint.setStyle(Paint.Style.STROKE);
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(3f);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The editable copy must be mutable for Canvas drawing; the second copy keeps the image as
        // set for restore and auto erase.
        sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        restorePaint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Old steps belong to the previous image, possibly of another size, so both stacks start
        // empty.
        undoStack.clear();
        redoStack.clear();
        super.setImageBitmap(sourceBitmap);
        notifyUndoRedo();
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
        notifyUndoRedo();
    }

    public void setActionListener(ModeListener listener) {
        actionListener = listener;
    }

    /** Takes back the last change. */
    public void undo() {
        if (!undoStack.isEmpty()) {
            // Example: undo holds [A] and B is shown; afterwards A is shown and redo holds [B].
            // The popped bitmap is shown as is, since no stack keeps it any more.
            redoStack.push(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            show(undoStack.pop());
        }
    }

    /** Brings back the last change taken back. */
    public void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.push(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            show(redoStack.pop());
        }
    }

    private void show(Bitmap bitmap) {
        sourceBitmap = bitmap;
        super.setImageBitmap(sourceBitmap);
        notifyUndoRedo();
    }

    /** Keeps the image as it is now for undo, before a change. */
    private void saveStep() {
        // Runs on ACTION_DOWN of an erase or restore stroke and before an auto erase clears
        // pixels, so one undo takes back a whole stroke or fill; any new change empties redo.
        undoStack.push(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
        redoStack.clear();
        notifyUndoRedo();
    }

    private void notifyUndoRedo() {
        if (undoRedoListener != null) {
            undoRedoListener.updateUndoButton(!undoStack.isEmpty(), undoStack.size());
            undoRedoListener.updateRedoButton(!redoStack.isEmpty(), redoStack.size());
        }
    }

    /** Maps a point of this view, raised by the offset, to bitmap pixels. */
    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        // The image matrix maps into the content area, so padding comes off before inverting.
        // Example: offset 100, no padding, a touch at y 500 is mapped from y 400.
        point[0] = x - getPaddingLeft();
        point[1] = y - offset - getPaddingTop();
        inverse.mapPoints(point);
        // The shared array is overwritten by the next call and by onDraw, so callers read it at
        // once.
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled || sourceBitmap == null || mode == MODE_NONE) {
            // Returning false leaves the gesture to other views; returning true below keeps the
            // rest of it coming here.
            return false;
        }
        float[] p = toBitmap(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (actionListener != null) {
                    actionListener.onModeChanged(0);
                }
                if (mode != MODE_AUTO) {
                    saveStep();
                    // A zero-length line with a round cap leaves a dot of diameter 2 × radius
                    // where the finger lands.
                    paint(p[0], p[1], p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != MODE_AUTO) {
                    // Joining the previous point to this one keeps fast moves from leaving gaps.
                    paint(lastX, lastY, p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (actionListener != null) {
                    actionListener.onModeChanged(1);
                }
                if (mode == MODE_AUTO && !autoEraseRunning) {
                    lastTouchPoint = new PointF(p[0], p[1]);
                    autoEraseRunning = true;
                    new AutoEraseTask(lastTouchPoint).execute();
                }
                break;
            default:
                break;
        }
        // Stored after the switch, because ACTION_MOVE needs the previous point first.
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return true;
    }

    private void paint(float fromX, float fromY, float toX, float toY) {
        Paint paint = mode == MODE_RESTORE ? restorePaint : erasePaint;
        paint.setStrokeWidth(radius * 2f);
        // A new Canvas on the very bitmap the view shows, so the invalidate after the touch
        // displays the stroke.
        new Canvas(sourceBitmap).drawLine(fromX, fromY, toX, toY, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching && mode != MODE_NONE) {
            point[0] = lastX;
            point[1] = lastY;
            // The offset is not added back, so the circle marks the edited point above the finger.
            getImageMatrix().mapPoints(point);
            canvas.drawCircle(point[0] + getPaddingLeft(), point[1] + getPaddingTop(), radius, cursorPaint);
        }
    }

    /**
     * Finds, off the main thread, the pixels connected to the start point whose colour in the
     * original image is within the threshold of the start pixel's colour, and then clears them.
     */
    public final class AutoEraseTask extends AsyncTask<Void, Void, int[]> {
        private final PointF start;

        public AutoEraseTask(PointF start) {
            this.start = start;
        }

        @Override
        protected int[] doInBackground(Void... params) {
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            // A tap beside the shown image maps outside the bitmap and yields null: nothing
            // changes and no undo step is kept.
            if (start == null || start.x < 0 || start.y < 0 || start.x >= width || start.y >= height) {
                return null;
            }
            int[] original = new int[width * height];
            // Colours come from the original image, so already erased pixels still join the region
            // when their original colour is close.
            originalBitmap.getPixels(original, 0, width, 0, 0, width, height);
            int seed = original[(int) start.y * width + (int) start.x];
            boolean[] seen = new boolean[width * height];
            // seen is set before a pixel is queued, so each is queued at most once and tail never
            // passes width × height.
            int[] queue = new int[width * height];
            int head = 0;
            int tail = 0;
            queue[tail++] = (int) start.y * width + (int) start.x;
            seen[queue[0]] = true;
            while (head < tail) {
                int index = queue[head++];
                int x = index % width;
                int y = index / width;
                // Up to four neighbours, -1 marking those off the edge; the x checks keep left and
                // right from wrapping to another row. Example: width 100, index 200 (x 0, y 2)
                // gives -1, 201, 100 and 300.
                int[] next = {x > 0 ? index - 1 : -1, x < width - 1 ? index + 1 : -1,
                        y > 0 ? index - width : -1, y < height - 1 ? index + width : -1};
                for (int n : next) {
                    if (n >= 0 && !seen[n] && close(original[n], seed)) {
                        seen[n] = true;
                        queue[tail++] = n;
                    }
                }
            }
            return Arrays.copyOf(queue, tail);
        }

        private boolean close(int color, int seed) {
            // Example with threshold 30: seed (255, 200, 10, 255) and pixel (230, 200, 40, 255)
            // differ by 25, 0, 30 and 0, so the pixel is close.
            return Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                    && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                    && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold
                    && Math.abs(Color.alpha(color) - Color.alpha(seed)) <= threshold;
        }

        @Override
        protected void onPostExecute(int[] pixels) {
            // Cleared before the null check, so a tap outside the image does not block the next
            // one.
            autoEraseRunning = false;
            if (pixels == null) {
                return;
            }
            // The undo step is the image before the fill.
            saveStep();
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int[] current = new int[width * height];
            sourceBitmap.getPixels(current, 0, width, 0, 0, width, height);
            for (int index : pixels) {
                current[index] = Color.TRANSPARENT;
            }
            sourceBitmap.setPixels(current, 0, width, 0, 0, width, height);
            invalidate();
        }
    }
}
