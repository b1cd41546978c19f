/*
 * Shows a draggable floating button in its own window and positions it through WindowManager
 * layout params. On the first measure with a real height it goes to a saved position, or else to
 * one set by the configured gravity. Drags move it by raw touch deltas, and taps open the menu or
 * call the dismiss callback. A release snaps it to the nearer side edge, fully on screen or half
 * past the edge after a fling. Animated moves start on DragScroller, and the onScrolled and
 * onScrollFinished callbacks apply each step, then schedule auto-hide and save the position.
 */
package floatingwidget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.exception.WrappedRuntimeException;
import floatingmenu.Extension;
import app.locator.ServiceLocator;
import motion.DragScroller;
import motion.HideCallback;
import motion.OverlayListener;
import net.miterex.recorderx.R;
import overlay.OverlayState;
import overlay.PositionStore;
import tracking.VelocityHelper;
import util.GravityUtils;

import java.util.List;
import java.util.Objects;

public final class FloatingWidget extends FrameLayout implements OverlayListener {

    public WindowManager windowManager;
    public VelocityHelper velocityHelper;
    /**
     * True while the widget hangs half past an edge. It blocks auto-hide and makes the next
     * release bring the widget fully back on screen.
     */
    public boolean snapping = false;
    /**
     * The x that the departing slide aims for, -1 until a departure is set. onMeasure ends the
     * departed state once the widget rests anywhere else.
     */
    public int snapTargetX = -1;
    /**
     * Last raw touch point, advanced on every move event so that drags apply per-event deltas.
     */
    public int lastRawX;
    public int lastRawY;
    /**
     * Touch-down point, used only for the total-distance tap test against touchSlop.
     */
    public int downRawX;
    public int downRawY;
    /**
     * Horizontal velocity in px/s from the last release. snapToEdge reads it, and it is zeroed
     * after each release.
     */
    public int flingVelocityX;
    public int touchSlop;
    /**
     * True from touch-down until the pointer strays past touchSlop; it decides between tap and
     * drag on release.
     */
    public boolean tapCandidate;
    /**
     * scheduleAutoHide posts the hide task only when this flag and autoHideEnabled are both true
     * and snapping is false.
     */
    public boolean autoHideReady = true;
    public boolean autoHideEnabled = false;
    public HideCallback hideTask = new HideCallback() {};
    public WindowManager.LayoutParams layoutParams;
    public DragScroller dragScroller;
    public OverlayState screen;
    public TextView label;
    public ImageView icon;
    /**
     * Set by the locator probe in the constructor. Position loading and saving happen only when it
     * is true.
     */
    public boolean supportAvailable;
    /**
     * True until the first measure with a nonzero height performs the initial placement.
     */
    public boolean needsInitialPlacement = true;
    public int sizePx;
    /**
     * Requests a re-snap on the next measure. Configuration changes set it, and a running scroll
     * clears it.
     */
    public boolean relayoutPending = false;

    public WidgetConfig config;

    /**
     * Moves the widget to the nearest horizontal edge. When it departs (fling or already
     * outside the screen), half of it is left hanging past the edge.
     */
    public final void snapToEdge(boolean scroll, boolean fromFling) {
        int scrW = screen.screenWidth;
        int widgetW = getWidth();
        int widgetHalf = widgetW / 2;
        // The widget counts as on the left when its x is at most this value, so its centre is left
        // of the screen centre. For example, a 1080 px screen and a 120 px widget give 480.
        int threshold = scrW / 2 - widgetHalf;

        int minSpeed = velocityHelper.minVelocity;
        // A fling must exceed the larger of the platform minimum and 1000 px/s to count as a
        // departure.
        if (minSpeed < 1000) minSpeed = 1000;

        int targetX;
        boolean depart;

        if (layoutParams.x <= threshold) {
            // The left side departs on an explicit fling request or on a leftward velocity that is
            // fast enough.
            depart = fromFling || (Math.abs(flingVelocityX) > minSpeed && flingVelocityX < 0);
            // It also departs when the widget is already past the left edge (x below 0), so a
            // widget dragged partly off screen stays parked half outside.
            depart = (!depart && layoutParams.x >= 0 ? false : true);
            snapping = depart;
            targetX = 0;
            // Departing leaves half the width outside: a 120 px widget gets the target -60.
            if (depart) targetX += -widgetHalf;
            // When the screen is wider than tall, the target moves right by the widget width plus
            // the status bar height.
            boolean hasStatusBar = screen.screenWidth > screen.screenHeight;
            if (hasStatusBar) targetX += widgetW + screen.getStatusBarHeight();
        } else {
            depart = fromFling || (Math.abs(flingVelocityX) > minSpeed && flingVelocityX > 0);
            // The right side departs likewise, or when the widget's right edge is already beyond
            // the screen (x above scrW - widgetW).
            depart = (!depart && layoutParams.x <= scrW - widgetW ? false : true);
            snapping = depart;
            if (depart) {
                // For a 1080 px screen and a 120 px widget this gives 1020 when departing and 960
                // otherwise.
                targetX = scrW - widgetHalf;
            } else {
                targetX = scrW - widgetW;
            }

            boolean hasStatusBar = screen.screenWidth > screen.screenHeight;
            // On a wider-than-tall screen the right target moves inward by the same amount that
            // the left one moves right.
            if (hasStatusBar) targetX -= screen.getStatusBarHeight() + widgetW;
        }
        // Recorded only when departing, so that onMeasure can tell when the widget has left that
        // spot.
        if (snapping) snapTargetX = targetX;
        animateTo(scroll, targetX);
    }

    /**
     * Moves horizontally to {@code newX} and back inside the vertical screen bounds,
     * either animated or at once.
     */
    public final void animateTo(boolean slide, int newX) {
        // The allowed vertical range runs from the status bar height down to the screen height
        // minus the widget's full height. dY is the correction back into that range, and zero if
        // already inside.
        int topLimit = screen.getStatusBarHeight();
        int vertBound = screen.screenHeight;
        int widgetHalfH = getHeight();

        int dY = 0;
        int currentY = layoutParams.y;
        if (currentY < topLimit) {
            dY = topLimit - currentY;
        } else {
            int bottomLimit = vertBound - widgetHalfH;
            if (currentY > bottomLimit) dY = bottomLimit - currentY;
        }

        if (slide) {
            int dX = newX - layoutParams.x;
            float dist = Math.abs(dX);
            // Duration grows with distance at 250 ms per 800 px, so a 400 px move takes 125 ms and
            // a zero move takes 0 ms.
            float norm = dist * 1.0f / 800.0f;
            int duration = (int) (norm * 250.0f);

            // Auto-hide is not scheduled on this path; onScrollFinished does it when the animation
            // ends.
            dragScroller.startScroll(0, dX, dY, duration);
        } else {
            // The instant path applies both corrections in one layout update and schedules
            // auto-hide at once.
            moveBy(newX - layoutParams.x, dY);
            scheduleAutoHide();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Objects.toString(config);
        relayoutPending = true;

        // The screen size is refreshed first because the rescale and the snap below read it. The
        // widget is then shown again, auto-hide restarts and the menu closes.
        screen.updateScreenSize();
        screen.widget.setVisibility(View.VISIBLE);
        screen.widget.scheduleAutoHide();
        screen.menu.close(screen.menuView);

        // Skipped on the null call from onWindowVisibilityChanged, which keeps the position and
        // only re-snaps.
        if (config != null) {
            int scrH = screen.screenHeight;
            int scrW = screen.screenWidth;
            int curX = layoutParams.x;
            int curY = layoutParams.y;
            // x is scaled by width over height and y by height over width. For example, x=400 and
            // y=300 on a 1920x1080 screen become 711 and 168.
            float ratioX = curX * 1.0f / scrH * scrW;
            float ratioY = curY * 1.0f / scrW * scrH;
            setPosition((int) ratioX, (int) ratioY);
        }

        // An instant snap that is never a departure, so the widget ends fully on screen at the
        // nearer edge.
        snapToEdge(false, false);
        scheduleAutoHide();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps the overlay state's last known position in step with every layout pass.
        screen.lastX = layoutParams.x;
        screen.lastY = layoutParams.y;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int measuredH = getMeasuredHeight();
        int measuredW = getMeasuredWidth();

        int posX = layoutParams.x;

        // A finished scroll that left the widget away from its departure target, for example after
        // a drag, ends the departed state and lets auto-hide run.
        if (snapping && posX != snapTargetX && dragScroller.scroller.isFinished()) {
            snapping = false;
            scheduleAutoHide();
        }

        // While a scroll runs, a pending re-snap is dropped so that it does not cut into the
        // animation.
        if (!dragScroller.scroller.isFinished()) {
            relayoutPending = false;
        }

        // Runs once for the first measure with a real height, and again whenever a re-snap is
        // pending.
        if ((measuredH != 0 && needsInitialPlacement) || relayoutPending) {
            if (needsInitialPlacement && measuredH != 0) {
                // First placement: the saved position if there is one, else the configured gravity.
                int gravity = config.gravity;
                autoHideReady = true;
                // Turns start and end into left and right, so the horizontal bit test below works
                // in either layout direction.
                int absGravity = GravityUtils.toAbsoluteGravity(gravity);

                OverlayState scr = screen;
                int scrH = scr.screenHeight;
                int scrW = scr.screenWidth;

                int topOff = scr.getStatusBarHeight();
                int maxY = scrH - measuredH;

                int placeX;

                // Left gravity pins x to 0; anything else puts the widget at the right edge, at
                // screen width minus measured width.
                boolean leftGravity = (absGravity & Gravity.LEFT) == Gravity.LEFT;
                if (leftGravity) {
                    placeX = 0;
                } else {
                    placeX = scrW - measuredW;
                }

                int placeY;
                // 48 and 80 are the Gravity.TOP and Gravity.BOTTOM bits, and neither bit set means
                // vertical centre. Bottom and centre subtract the status bar height: a 2000 px
                // screen, a 150 px widget and a 60 px bar give 1790 for bottom and 865 for centre.
                boolean topGravity = (absGravity & 48) == 48;
                if (topGravity) {
                    placeY = 0;
                } else {
                    boolean bottomGravity = (absGravity & 80) == 80;
                    if (bottomGravity) {
                        placeY = scrH - measuredH - topOff;
                    } else {
                        placeY = scrH / 2 - measuredH / 2 - topOff;
                    }
                }

                int cfgOffY = config.offsetY;
                // The configured vertical offset is added before clamping, so even a large offset
                // cannot push the widget off screen.
                if (cfgOffY != 0) placeY += cfgOffY;

                // Clamped into the range from 0 to screen height minus widget height.
                if (placeY < 0) placeY = 0;
                if (placeY > maxY) placeY = maxY;

                boolean available = supportAvailable;
                int finalX;
                int finalY;

                if (available) {
                    PositionStore ps = (PositionStore) ServiceLocator.getInstance();
                    String key = config.key;
                    // A saved position is used only if it has exactly two entries and neither is
                    // -1; for example {-1, 300} falls back to the computed placement.
                    int[] pos = ps.loadPosition(key);
                    if (pos.length == 2) {
                        int x = pos[0];
                        int y = pos[1];
                        int defX = -1;
                        if (x != defX && y != defX) {
                            finalX = x;
                            finalY = y;
                        } else {
                            finalX = placeX;
                            finalY = placeY;
                        }
                        setPosition(finalX, finalY);
                    } else {
                        setPosition(placeX, placeY);
                    }
                } else {
                    setPosition(placeX, placeY);
                }
            } else {
                // Later passes re-snap without animation and pass snapping, so a departed widget
                // stays half past its edge.
                snapToEdge(false, snapping);
            }

            // Both flags are cleared, so placement happens once and each re-snap request is served
            // once.
            needsInitialPlacement = false;
            relayoutPending = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches that arrive while the view has no window are consumed and otherwise ignored.
        if (getWindowToken() == null) {
            return true;
        }

        int action = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        VelocityHelper helper = velocityHelper;

        // The velocity tracker is created lazily for each gesture and released on up or cancel.
        if (helper.tracker == null) {
            helper.tracker = VelocityTracker.obtain();
        }

        helper.tracker.addMovement(event);

        // 0 is ACTION_DOWN. It records the start point, assumes a tap, and cancels any pending
        // auto-hide by clearing the scheduled flag and removing the callback.
        if (action == 0) {
            downRawX = rawX;
            downRawY = rawY;
            lastRawX = rawX;
            lastRawY = rawY;
            tapCandidate = true;

            HideCallback task = hideTask;
            task.scheduled = false;
            removeCallbacks(task);
        } else if (action == 1 || action == 3) {
            VelocityHelper vh = velocityHelper;
            VelocityTracker tracker = vh.tracker;
            // Velocity is measured in pixels per second and capped at the platform maximum; only x
            // is kept, for snapToEdge.
            tracker.computeCurrentVelocity(1000, vh.maxVelocity);
            flingVelocityX = (int) velocityHelper.tracker.getXVelocity();
            velocityHelper.tracker.getYVelocity();
            vh = velocityHelper;
            tracker = vh.tracker;
            // Releases the tracker so that the next gesture obtains a fresh one.
            if (tracker != null) {
                tracker.clear();
                vh.tracker.recycle();
                vh.tracker = null;
            }

            boolean wasSnapping = snapping;

            // A release while departed slides the widget back fully on screen on the same side and
            // restores full opacity, instead of snapping again.
            if (wasSnapping) {
                int scrW = screen.screenWidth;
                int widgetW = getWidth();
                OverlayState scr = screen;
                int scrW2 = scr.screenWidth;
                int statusH = scr.getStatusBarHeight();
                int widgetHalf = widgetW / 2;
                int threshold = scrW / 2 - widgetHalf;

                int leftTarget;
                OverlayState scr2;
                int statusH2;
                // The comparison here is strict, so a widget exactly at the threshold returns to
                // the right side.
                if (layoutParams.x < threshold) {
                    leftTarget = 0;
                    boolean isLandscape = screen.screenWidth > screen.screenHeight;
                    if (isLandscape) {
                        scr2 = screen;
                        statusH2 = scr2.getStatusBarHeight();
                        int widgetW2 = widgetW;
                        leftTarget = widgetW2 + statusH2;
                    }
                } else {
                    leftTarget = scrW - widgetW;
                    boolean isLandscape = screen.screenWidth > screen.screenHeight;
                    if (isLandscape) {
                        scr2 = screen;
                        statusH2 = scr2.getStatusBarHeight();
                        int widgetW2 = widgetW;
                        leftTarget -= statusH2 + widgetW2;
                    }
                }
                snapping = false;
                layoutParams.alpha = 1.0f;
                animateTo(true, leftTarget);
            } else if (tapCandidate) {
                OverlayState scr = screen;
                WindowManager.LayoutParams lp = layoutParams;
                scr.lastX = lp.x;
                scr.lastY = lp.y;
                List<Extension> extensions = scr.items;
                if (extensions != null && extensions.size() > 0) {
                    scr.menu.open(scr.menuView);
                } else {
                    OverlayState.DismissCallback dismissCb = scr.callback;
                    if (dismissCb != null) {
                        dismissCb.onDismiss();
                        scr.widget.scheduleAutoHide();
                    }
                }
            } else {
                // A drag ends with an animated snap that reads flingVelocityX to decide whether to
                // depart.
                snapToEdge(true, false);
            }

            // Reset so that later snaps not started by touch see no fling.
            flingVelocityX = 0;
        } else if (action == 2) {
            int deltaX = rawX - downRawX;
            int deltaY = rawY - downRawY;
            int dX = rawX - lastRawX;
            int dY = rawY - lastRawY;

            // Tap status is lost once the total distance from touch-down exceeds touchSlop on
            // either axis, and it is not regained within the gesture.
            boolean movedFar = Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop;
            if (movedFar) tapCandidate = false;

            // The last point advances even while the gesture is still a tap candidate, so movement
            // within the slop is never applied to the widget.
            lastRawX = rawX;
            lastRawY = rawY;

            if (!tapCandidate) {
                moveBy(dX, dY);
            }
        }

        boolean result = super.onTouchEvent(event);
        return result;
    }

    @Override
    public final void onScrollFinished() {
        scheduleAutoHide();
        // Saves the settled position under the config key, but only when the locator was available
        // at construction.
        if (supportAvailable) {
            PositionStore store = (PositionStore) ServiceLocator.getInstance();
            String key = config.key;
            int x = layoutParams.x;
            store.savePosition(key, x, layoutParams.y);
        }
    }


    @Override
    public final void onScrolled(int oldX, int oldY, int newX, int newY) {
        // Applies the step between successive scroll positions as a relative move.
        int dX = newX - oldX;
        int dY = newY - oldY;
        moveBy(dX, dY);
    }


    public final void setPosition(int posX, int posY) {
        WindowManager.LayoutParams lp = layoutParams;
        lp.x = posX;
        lp.y = posY;
        ViewManager vm = windowManager;
        // Before windowManager is set, only the params change and no window update is made.
        if (vm != null) {
            vm.updateViewLayout(this, lp);
        }
    }


    public final void moveBy(int dX, int dY) {
        WindowManager.LayoutParams lp = layoutParams;
        lp.x += dX;
        lp.y += dY;
        ViewManager vm = windowManager;
        if (vm != null) {
            vm.updateViewLayout(this, lp);
        }
    }


    public final void scheduleAutoHide() {
        // Posts the hide task 3 s later only if placement is ready, the widget is not departed and
        // auto-hide is enabled. The scheduled flag keeps the task from being posted twice until
        // touch-down clears it.
        boolean shouldHide = autoHideReady && !snapping && autoHideEnabled;
        if (shouldHide) {
            HideCallback task = hideTask;
            boolean scheduled = task.scheduled;
            if (!scheduled) {
                postDelayed(task, 3000L);
                task.scheduled = true;
            }
        }
    }


    public int getSize() {
        return sizePx;
    }


    public FloatingWidget(Context context, OverlayState state, WidgetConfig config) {
        super(context);

        this.screen = state;
        this.config = config;

        try {
            // Probes the locator once; a WrappedRuntimeException turns off position saving and
            // loading for this widget.
            ServiceLocator.getInstance();
            supportAvailable = true;
        } catch (WrappedRuntimeException e) {
            supportAvailable = false;
        }

        sizePx = config.size;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, then added below with a square layout of size by size.
        View root = inflater.inflate(R.layout.ds, this, false);

        icon = (ImageView) root.findViewById(R.id.qr);
        Drawable iconDrawable = config.icon;
        icon.setImageDrawable(iconDrawable);

        label = (TextView) root.findViewById(R.id.abe);

        int size = sizePx;
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(size, size);
        addView(root, rootParams);

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        int layoutFlags = 328488;
        windowParams.flags = layoutFlags;

        // Window type depends on the context, the API level and the vendor.
        boolean isActivityContext = context instanceof Activity;
        // An Activity context gets an application window. Otherwise API levels below 25 get a
        // toast window, except one manufacturer, which gets a phone window; API 25 gets a phone
        // window, and API 26 onward gets the application overlay type.
        if (isActivityContext) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            boolean useLegacyType = sdkVersion < 25;
            if (useLegacyType) {
                boolean isXiaomi = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
                if (!isXiaomi) {
                    windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                int targetSdk = Build.VERSION.SDK_INT;
                boolean isHighApi = targetSdk >= 26;
                if (isHighApi) {
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        }

        windowParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes layoutParams.x and y plain offsets from the top-left corner,
        // which all the position math here assumes.
        windowParams.gravity = Gravity.START | Gravity.TOP;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams = windowParams;

        ViewConfiguration vc = ViewConfiguration.get(context);
        // The scaled touch slop is how far a press must move before it stops counting as a tap.
        touchSlop = vc.getScaledTouchSlop();

        dragScroller = new DragScroller(this);
        velocityHelper = new VelocityHelper(context);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        int targetVisibility = View.VISIBLE;
        if (visibility == targetVisibility) {
            // Becoming visible runs the configuration-change path without a configuration: it
            // refreshes the size, shows the widget again and re-snaps, but does not rescale.
            onConfigurationChanged((Configuration) null);
        }
    }

}
