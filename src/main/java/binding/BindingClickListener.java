package binding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A debounced click listener of the bound views: a click that follows another in the same frame is dropped. */
public abstract class BindingClickListener extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
