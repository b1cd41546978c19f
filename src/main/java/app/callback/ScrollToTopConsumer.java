/*
 * RxJava consumer that, on each emission, smoothly scrolls the list back to position 0 with the
 * slowed scroller, unless the activity is finishing.
 */
package app.callback;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garnevio.photo.editor.PhotoEditorActivity;

public final class ScrollToTopConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final PhotoEditorActivity activity;
    public final LinearLayoutManager layoutManager;

    @Override
    public final void accept(Object value) {
        Long tick = (Long) value;
        // Skipping when finishing keeps a scroll from starting on a list whose activity is being
        // torn down.
        if (!this.activity.isFinishing()) {
            SlowSmoothScroller scroller = new SlowSmoothScroller(this.activity);
            scroller.setTargetPosition(0);
            this.layoutManager.startSmoothScroll(scroller);
        }
    }

    public ScrollToTopConsumer(PhotoEditorActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
}
