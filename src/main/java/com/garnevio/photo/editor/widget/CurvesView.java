/*
 * Edits tone curves by touch and draws them. onTouchEvent maps the finger into the 0..255 grid,
 * then grabs the nearest point of the current channel or inserts a new one. moveDragged keeps the
 * point list ordered by x while a point moves. onDraw draws a quarter grid, each channel that has
 * points as a smooth curve (the current channel opaque, the others faint), and the current
 * channel's points. getChannelControlPoints returns the live array, so callers read the edits
 * directly.
 */
package com.garnevio.photo.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.math.Spline;

import java.util.ArrayList;

/**
 * Tone-curve editor over a 256 x 256 grid. Each of the four channels (0 RGB, 1 red, 2 green,
 * 3 blue) keeps its control points, x from left to right and y from top to bottom (0..255). A
 * channel has no points until it is first touched; it then starts as the straight line from
 * (0, 255) to (255, 0) plus the touched point. Dragging moves the nearest point; the listener
 * hears of the change when the finger lifts.
 */
public class CurvesView extends View {

    public interface OnCurveChangedListener {
        void onCurveChanged();
    }

    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};

    public ArrayList<Point>[] channelPoints;
    public int channel;
    public OnCurveChangedListener listener;
    public Point dragged;

    private final Paint gridPaint = new Paint();
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @SuppressWarnings("unchecked")
    public CurvesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four lists, one per channel and indexed by channel number; they start empty.
        channelPoints = new ArrayList[4];
        for (int i = 0; i < 4; i++) {
            channelPoints[i] = new ArrayList<>();
        }
        gridPaint.setColor(0xff696969);
        gridPaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    public ArrayList<Point>[] getChannelControlPoints() {
        return channelPoints;
    }

    public void setChannel(int channel) {
        this.channel = channel;
        invalidate();
    }

    public void setListener(OnCurveChangedListener listener) {
        this.listener = listener;
    }

    /** Every channel back to no points (the straight line). */
    public void reset() {
        for (ArrayList<Point> points : channelPoints) {
            points.clear();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the view has no size, so the mapping below would have nothing to divide
        // by; touches are ignored until then.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Maps view pixels to grid units and clamps them, so a drag past an edge sticks at 0 or
        // 255. With a 510 px wide view, x = 255 px gives 127.5, which rounds to 128.
        int x = clamp(Math.round(event.getX() * 255f / getWidth()));
        int y = clamp(Math.round(event.getY() * 255f / getHeight()));
        ArrayList<Point> points = channelPoints[channel];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (points.isEmpty()) {
                    points.add(new Point(0, 255));
                    points.add(new Point(255, 0));
                }
                // A touch near an existing point grabs that point; otherwise a new point is
                // inserted in x order.
                dragged = nearest(points, x, y);
                if (dragged == null) {
                    // insertIndex returns the first point whose x is not below the touch, and
                    // max(1, ...) keeps a touch at x 0 after the left end point. A point is added
                    // only if its neighbours are at least 2 apart, which leaves room for one point
                    // strictly between them. With neighbours at 100 and 102, a touch at 102 is
                    // inserted and then moved to 101. With neighbours at 100 and 101 nothing is
                    // added, dragged stays null and the touch does nothing.
                    int index = Math.max(1, insertIndex(points, x));
                    if (points.get(index).x - points.get(index - 1).x >= 2) {
                        dragged = new Point(x, y);
                        points.add(index, dragged);
                    }
                }
                // Called at once so that a grabbed or inserted point snaps to the finger and its x
                // limits apply.
                moveDragged(points, x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveDragged(points, x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears once per gesture, on lift or cancel, and not during the drag.
                dragged = null;
                if (listener != null) {
                    listener.onCurveChanged();
                }
                return true;
            default:
                // Every event is consumed so the view keeps receiving the rest of the gesture.
                return true;
        }
    }

    /** A point within 12 grid units of (x, y), or null. */
    private Point nearest(ArrayList<Point> points, int x, int y) {
        Point best = null;
        // Compares squared distances, so 144 is 12 grid units squared and no square root is
        // needed. When two distances are equal, the later point in the list wins.
        int bestDistance = 12 * 12;
        for (Point p : points) {
            int d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    private int insertIndex(ArrayList<Point> points, int x) {
        int i = 0;
        while (i < points.size() && points.get(i).x < x) {
            i++;
        }
        return i;
    }

    /** End points move up and down only; the others stay strictly between their neighbours. */
    private void moveDragged(ArrayList<Point> points, int x, int y) {
        if (dragged == null) {
            return;
        }
        int i = points.indexOf(dragged);
        if (i > 0 && i < points.size() - 1) {
            // Only interior points move sideways, clamped one unit inside each neighbour. This
            // keeps x values strictly increasing and the end points at 0 and 255; valueAt's
            // segment search depends on that order.
            dragged.x = Math.max(points.get(i - 1).x + 1, Math.min(points.get(i + 1).x - 1, x));
        }
        dragged.y = y;
        invalidate();
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Five lines each way mark the quarters. Using w - 1 and h - 1 keeps the last line inside
        // the view.
        for (int i = 0; i <= 4; i++) {
            canvas.drawLine(i * (w - 1) / 4, 0, i * (w - 1) / 4, h, gridPaint);
            canvas.drawLine(0, i * (h - 1) / 4, w, i * (h - 1) / 4, gridPaint);
        }
        for (int c = 0; c < 4; c++) {
            // The current channel is always drawn, as the straight line while it has no points.
            // Other channels are drawn only once edited, at alpha 100.
            if (c != channel && channelPoints[c].isEmpty()) {
                continue;
            }
            curvePaint.setColor(COLORS[c]);
            curvePaint.setAlpha(c == channel ? 255 : 100);
            canvas.drawPath(curvePath(channelPoints[c], w, h), curvePaint);
        }
        pointPaint.setColor(COLORS[channel]);
        for (Point p : channelPoints[channel]) {
            canvas.drawCircle(p.x * w / 255f, p.y * h / 255f, 10, pointPaint);
        }
    }

    private Path curvePath(ArrayList<Point> points, float w, float h) {
        Path path = new Path();
        // Fewer than two points means an untouched channel, drawn as the line from bottom left to
        // top right. This matches the default end points (0, 255) and (255, 0).
        if (points.size() < 2) {
            path.moveTo(0, h);
            path.lineTo(w, 0);
            return path;
        }
        float[] xs = new float[points.size()];
        float[] ys = new float[points.size()];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = points.get(i).x;
            ys[i] = points.get(i).y;
        }
        Spline.MonotoneCubicSpline spline = new Spline.MonotoneCubicSpline(xs, ys);
        // Samples the curve at each of the 256 grid columns and clamps y so the path stays inside
        // the view.
        for (int x = 0; x <= 255; x++) {
            float y = Math.max(0, Math.min(255, valueAt(spline, x)));
            if (x == 0) {
                path.moveTo(0, y * h / 255f);
            } else {
                path.lineTo(x * w / 255f, y * h / 255f);
            }
        }
        return path;
    }

    /** Cubic Hermite value of the spline at x; flat beyond the end points. */
    private static float valueAt(Spline.MonotoneCubicSpline spline, float x) {
        float[] xs = spline.xs;
        float[] ys = spline.ys;
        int n = xs.length;
        // Outside the end points the curve holds the end values.
        if (x <= xs[0]) {
            return ys[0];
        }
        if (x >= xs[n - 1]) {
            return ys[n - 1];
        }
        int i = 0;
        // Linear search for the segment that holds x. It stops by the last segment because x is
        // already known to be below the last x.
        while (x > xs[i + 1]) {
            i++;
        }
        float step = xs[i + 1] - xs[i];
        float t = (x - xs[i]) / step;
        float t2 = t * t;
        float t3 = t2 * t;
        // Hermite basis functions weight the two end values and the two tangents, with the
        // tangents scaled by the segment width. At t = 0 the value is ys[i] and at t = 1 it is
        // ys[i + 1]. At t = 0.5 it is the average of the two plus step * (tangents[i] - tangents[i
        // + 1]) / 8.
        return (2 * t3 - 3 * t2 + 1) * ys[i] + (t3 - 2 * t2 + t) * step * spline.tangents[i]
                + (-2 * t3 + 3 * t2) * ys[i + 1] + (t3 - t2) * step * spline.tangents[i + 1];
    }
}
