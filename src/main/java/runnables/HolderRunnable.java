package runnables;

import android.view.View;
import android.view.ViewGroup;

import net.miterex.recorderx.view.WideImageRecyclerView;

/**
 * Layout step of a wide-image row, posted after the row is bound; {@code kind} picks the step.
 * Kind 3: the row's leading part and divider take the height of the page beside them, once that
 * page is measured.
 */
public final class HolderRunnable implements Runnable {
    public final WideImageRecyclerView.PairAdapter adapter;
    public final WideImageRecyclerView.PairViewHolder holder;
    public final int kind;

    public HolderRunnable(WideImageRecyclerView.PairAdapter adapter, WideImageRecyclerView.PairViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                int measuredHeight = holder.rightHolder.getMeasuredHeight();
                for (View view : new View[]{holder.leftHolder, holder.divider}) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = measuredHeight;
                    view.setLayoutParams(params);
                }
                break;
            }
        }
    }
}
