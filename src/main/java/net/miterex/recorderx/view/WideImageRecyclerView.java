/*
 * Shows a horizontal list in which each row pairs an item from a left ItemFactory with an optional
 * item from a right ItemFactory. setPair installs a horizontal LinearLayoutManager and a
 * PairAdapter through the superclass, because the public setters are overridden to do nothing. The
 * left factory alone sets the row count, and each factory creates and binds its own ItemHolder for
 * every row.
 */
package net.miterex.recorderx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.miterex.recorderx.R;

import runnables.HolderRunnable;

public class WideImageRecyclerView extends RecyclerView {
    public WideImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Ignores whatever layout manager is passed in; setPair calls the superclass method directly
     * instead.
     */
    @Override
    @Deprecated
    public void setLayoutManager(LayoutManager layout) {

    }

    @Override
    @Deprecated
    public void setAdapter(Adapter adapter) {

    }

    public final PairAdapter setPair(ItemFactory left, ItemFactory right) {
        super.setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));

        PairAdapter adapter = new PairAdapter(left, right);
        super.setAdapter(adapter);

        // A null item animator turns off change animations for the rows.
        setItemAnimator(null);


        return adapter;
    }

    public final class PairAdapter extends Adapter<PairViewHolder> {
        public ItemFactory leftFactory, rightFactory;

        public PairAdapter(ItemFactory leftFactory, ItemFactory rightFactory)
        {
            this.leftFactory = leftFactory;
            this.rightFactory = rightFactory;
        }

        @NonNull
        @Override
        public final PairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates one layout and keeps four of its child views in the holder for
            // later use.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dn, parent, false);
            PairViewHolder holder = new PairViewHolder(v);
            holder.leftHolder = v.findViewById(R.id.vf);
            holder.rightHolder = v.findViewById(R.id.lx);
            holder.lineContainer = v.findViewById(R.id.lz);
            holder.divider = v.findViewById(R.id.acw);

            // The left factory is called for every row, so it must be set; the right factory is
            // optional, and its items go into lineContainer.
            holder.leftItem = leftFactory.createItem(parent);

            holder.rightHolder.addView(holder.leftItem.itemView);

            if(rightFactory != null)
            {
                holder.rightItem = rightFactory.createItem(parent);
                holder.lineContainer.addView(holder.rightItem.itemView);
            }

            return holder;
        }

        @Override
        public final void onBindViewHolder(@NonNull PairViewHolder h, int position) {
            // The position is written into the item holder before the factory binds it, so
            // bindItem can also read it from the holder.
            h.leftItem.position = position;
            leftFactory.bindItem(h.leftItem, position);

            if(rightFactory != null)
            {
                h.rightItem.position = position;
                rightFactory.bindItem(h.rightItem, position);

                // the last row hides its right-hand item
                h.rightItem.itemView.setVisibility(position == (leftFactory.getItemCount() - 1) ? INVISIBLE : VISIBLE);
            }

            // Queues a HolderRunnable for this adapter and holder with the view's post, so it runs
            // later on the UI thread rather than inside onBindViewHolder.
            post(new HolderRunnable(this, h, 3));
        }

        @Override
        public final int getItemCount() {
            return leftFactory.getItemCount();
        }
    }

    public final class PairViewHolder extends ViewHolder {
        public ViewGroup leftHolder, rightHolder, lineContainer;
        public View divider;
        public ItemHolder leftItem, rightItem;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public static class ItemHolder {
        public final View itemView;
        public int position;

        public ItemHolder(View view) {
            itemView = view;
        }
    }
    /**
     * bindItem takes T while createItem returns a plain ItemHolder, and the adapter passes holders
     * through without any type check, so a factory has to create holders of its own T.
     */
    public static abstract class ItemFactory<T extends ItemHolder> {
        public abstract ItemHolder createItem(ViewGroup parent);
        public abstract int getItemCount();
        public abstract void bindItem(T holder, int pos);
    }
}
