package floatingwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import floatingmenu.Extension;
import floatingmenu.WidgetSize;
import overlay.OverlayState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating widget in its overlay window: placement, drag and snap, tap. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetTest {
    private static final int SIZE = 40;
    private OverlayState state;
    private FloatingWidget widget;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void showWidget() {
        WidgetConfig config = new WidgetConfig("record", SIZE, new ColorDrawable(0xFFFF0000), 5, 0);
        state = new OverlayState(RuntimeEnvironment.getApplication(), config, new WidgetSize(120, SIZE));
        state.callback = new OverlayState.DismissCallback() {
            @Override
            public void onDismiss() {
                calls.add("tap");
            }
        };
        widget = state.widget;
        state.show();
        settle();
    }

    @Test
    public void dragSnapsToTheNearerSideEdgeAndThePositionIsKept() {
        // Nothing saved: a right gravity places it at the right edge, centred vertically.
        assertEquals(state.screenWidth - SIZE, widget.layoutParams.x);
        int y = widget.layoutParams.y;

        // Slowly dragged to just left of the middle: it slides to the left edge.
        drag(state.screenWidth / 2 - SIZE);
        assertEquals(0, widget.layoutParams.x);
        assertEquals(y, widget.layoutParams.y);

        // Dragged a little, still on the left half: back to the left edge.
        drag(state.screenWidth / 2 - 2 * SIZE);
        assertEquals(0, widget.layoutParams.x);

        // Past the middle: the right edge.
        drag(state.screenWidth / 2 + 10);
        assertEquals(state.screenWidth - SIZE, widget.layoutParams.x);

        // Hidden and shown again, it comes back where it was.
        drag(10);
        state.hide();
        settle();
        assertNull(widget.getParent());
        state.show();
        settle();
        assertEquals(0, widget.layoutParams.x);
        assertEquals(y, widget.layoutParams.y);
    }

    @Test
    public void tapCallsTheCallbackWithoutItemsAndOpensTheMenuWithItems() {
        tap();
        assertEquals(Collections.singletonList("tap"), calls);

        state.items = Collections.singletonList(new Extension(new ColorDrawable(0xFF00FF00)) {
            @Override
            public void onSelected() {
                calls.add("item");
                state.dismiss();
            }
        });
        state.showItems();
        tap();
        settle();
        assertNotNull(state.menuView.getParent());
        state.menuView.getChildAt(0).performClick();
        settle();
        assertEquals(2, calls.size());
        assertEquals("item", calls.get(1));
        assertNull(state.menuView.getParent());
    }

    /** Down on the widget, one slow move to x (a second later, so no fling), up, then the snap. */
    private void drag(int toX) {
        int x = widget.layoutParams.x + SIZE / 2;
        int y = widget.layoutParams.y + SIZE / 2;
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(t, t + 1000, MotionEvent.ACTION_MOVE, toX + SIZE / 2, y);
        touch(t, t + 2000, MotionEvent.ACTION_UP, toX + SIZE / 2, y);
        settle();
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        int x = widget.layoutParams.x + SIZE / 2;
        int y = widget.layoutParams.y + SIZE / 2;
        touch(t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(t, t + 50, MotionEvent.ACTION_UP, x, y);
    }

    private void touch(long down, long time, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        widget.onTouchEvent(event);
        event.recycle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
