/*
 * Turns a ViewPager2's RecyclerView holders into fragment pages, keyed by item id, which is the
 * position here. Binding a holder maps the item id to its container's view id and creates the
 * fragment if needed. Attaching a holder adds the fragment with a STARTED cap and moves its view
 * into the container. Removals that fall while the manager's state is saved are marked stale and
 * finished in commitRefresh. LifecycleEnforcer is registered only while the adapter is attached,
 * and it raises the current page to RESUMED. saveState and restoreState carry fragments through
 * the manager under "f#" keys.
 */
package net.miterex.recorderx.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArraySet;
import androidx.collection.LongSparseArray;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.StatefulAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Set;

/**
 * Pages of fragments for a ViewPager2: each page's fragment is added when its holder is shown and
 * removed when the holder is recycled, and only the current page's fragment is resumed. After a
 * state restore, fragments that no page takes back are removed once a 10 s grace period ends.
 */
public abstract class MyFragmentStateAdapter extends RecyclerView.Adapter<PlaceholderViewHolder> implements StatefulAdapter {
    /**
     * Saved-state keys are this prefix plus the item id, so id 3 is stored as "f#3".
     */
    private static final String KEY_PREFIX_FRAGMENT = "f#";
    /**
     * How long restored fragments without a page are kept before commitRefresh may remove them.
     */
    private static final long GRACE_WINDOW_TIME_MS = 10000L;

    public final FragmentManager fragmentManager;
    public final Lifecycle lifecycle;
    /**
     * Every fragment this adapter created or restored, keyed by item id. An entry is dropped only
     * when its fragment is removed or was never added.
     */
    public final LongSparseArray<Fragment> fragmentsById = new LongSparseArray<>();
    /**
     * Item id mapped to the view id of the container currently showing it.
     */
    private final LongSparseArray<Integer> itemIdToViewHolder = new LongSparseArray<>();
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    private LifecycleEnforcer enforcer;
    /** True during the grace period after a state restore, when unbound fragments are kept. */
    public boolean refreshScheduled = false;
    /**
     * Set by restoreState and by removals that could not commit. Only a commitRefresh outside the
     * grace period clears it.
     */
    private boolean hasStaleFragments = false;

    /** Listens for what may change which page's fragment is resumed. */
    public interface StateListener {
        void onStateChanged(boolean dataSetChanged);
    }

    /** A data observer that runs one task on every kind of change. */
    public abstract static class RefreshTask extends RecyclerView.AdapterDataObserver {
        /**
         * Called once for each change callback, whatever range it names.
         */
        public abstract void run();

        @Override
        public final void onChanged() {
            run();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            run();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            run();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            run();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            run();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            run();
        }
    }

    public MyFragmentStateAdapter(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.lifecycle = activity.getLifecycle();
        // Item ids key the fragments, so they must stay stable. getItemId makes the id the
        // position.
        super.setHasStableIds(true);
    }

    /** The fragment of the page at position. */
    public abstract Fragment createFragment(int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        enforcer = new LifecycleEnforcer();
        enforcer.register(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        enforcer.unregister(recyclerView);
        enforcer = null;
    }

    @Override
    public final PlaceholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The generated id is what itemIdToViewHolder stores for this container.
        container.setId(ViewCompat.generateViewId());
        // The container's own view state is not saved; page state goes through saveState.
        container.setSaveEnabled(false);
        return new PlaceholderViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(PlaceholderViewHolder holder, int position) {
        long itemId = holder.getItemId();
        FrameLayout container = (FrameLayout) holder.itemView;
        Long boundItemId = itemForViewHolder(container.getId());
        // A recycled container that showed another item gives up that item's fragment first, so
        // each container holds only one page.
        if (boundItemId != null && boundItemId != itemId) {
            removeFragment(boundItemId);
            itemIdToViewHolder.remove(boundItemId);
        }
        itemIdToViewHolder.put(itemId, container.getId());
        // Only creates the fragment. Adding it and showing its view happen in attachPlaceholder.
        ensureFragment(position);
        // The pager may keep the container attached to the window but not yet to itself.
        if (ViewCompat.isAttachedToWindow(container)) {
            container.addOnLayoutChangeListener(new PendingLayoutListener(this, container, holder));
        }
        commitRefresh();
    }

    @Override
    public final void onViewAttachedToWindow(PlaceholderViewHolder holder) {
        attachPlaceholder(holder);
        commitRefresh();
    }

    @Override
    public final void onViewRecycled(PlaceholderViewHolder holder) {
        // Unbound containers have no entry, so nothing is removed for them.
        Long boundItemId = itemForViewHolder(holder.itemView.getId());
        if (boundItemId != null) {
            removeFragment(boundItemId);
            itemIdToViewHolder.remove(boundItemId);
        }
    }

    @Override
    public final boolean onFailedToRecycleView(PlaceholderViewHolder holder) {
        // Returning true lets RecyclerView recycle the holder despite transient state, which runs
        // onViewRecycled and frees the fragment.
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Whether itemId still stands for a page of the data set. */
    public boolean containsItem(long itemId) {
        // With ids equal to positions, any id from 0 to count - 1 is valid. With 3 pages, id 4 is
        // not.
        return itemId >= 0 && itemId < getItemCount();
    }

    /** Removes the fragments that left the data set and, outside the grace period, the unbound ones. */
    public void commitRefresh() {
        // Nothing is done when no removal is pending, or while transactions would throw because
        // state is saved.
        if (!hasStaleFragments || shouldDelayFragmentTransactions()) {
            return;
        }
        Set<Long> toRemove = new ArraySet<>();
        for (int ix = 0; ix < fragmentsById.size(); ix++) {
            long itemId = fragmentsById.keyAt(ix);
            // First pass: fragments whose id is outside the data set. With 3 pages and fragments
            // 0, 1 and 4, only 4 is collected.
            if (!containsItem(itemId)) {
                toRemove.add(itemId);
                itemIdToViewHolder.remove(itemId);
            }
        }
        // Second pass, only after the grace period: added fragments that no container or parent
        // view holds. This is the only place the stale flag is cleared.
        if (!refreshScheduled) {
            hasStaleFragments = false;
            for (int ix = 0; ix < fragmentsById.size(); ix++) {
                long itemId = fragmentsById.keyAt(ix);
                if (!isFragmentViewBound(itemId)) {
                    toRemove.add(itemId);
                }
            }
        }
        // Removal happens after both passes, so fragmentsById is not changed while it is being
        // walked.
        for (Long itemId : toRemove) {
            removeFragment(itemId);
        }
    }

    /** Puts the page's fragment into the holder's container, adding the fragment when needed. */
    public void attachPlaceholder(final PlaceholderViewHolder holder) {
        // Precondition: onBindViewHolder already ran ensureFragment for this id, so the fragment
        // is present.
        Fragment fragment = fragmentsById.get(holder.getItemId());
        FrameLayout container = (FrameLayout) holder.itemView;
        View view = fragment.getView();
        // Added but its view is not created yet, so the view is placed once it is created.
        if (fragment.isAdded() && view == null) {
            scheduleViewAttach(fragment, container);
            return;
        }
        // The view already sits in some parent; it is moved only if that parent is another
        // container.
        if (fragment.isAdded() && view.getParent() != null) {
            if (view.getParent() != container) {
                addViewToContainer(view, container);
            }
            return;
        }
        if (fragment.isAdded()) {
            addViewToContainer(view, container);
            return;
        }
        // The callback is registered before commitNow because commitNow may create the view at
        // once. The fragment is capped at STARTED, and the enforcer then decides which page
        // resumes.
        if (!shouldDelayFragmentTransactions()) {
            scheduleViewAttach(fragment, container);
            fragmentManager.beginTransaction()
                    .add(fragment, "f" + holder.getItemId())
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    .commitNow();
            enforcer.onStateChanged(false);
        } else if (!fragmentManager.isDestroyed()) {
            // Fragment transactions wait until the state may change again.
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // This observer stays until a lifecycle event arrives while state is no longer
                    // saved. It then retries only if the holder is still on screen.
                    if (shouldDelayFragmentTransactions()) {
                        return;
                    }
                    source.getLifecycle().removeObserver(this);
                    if (ViewCompat.isAttachedToWindow(holder.itemView)) {
                        attachPlaceholder(holder);
                    }
                }
            });
        }
    }

    @Override
    public final Parcelable saveState() {
        // Only added fragments are saved; created but unadded ones are not kept.
        Bundle savedState = new Bundle(fragmentsById.size());
        for (int ix = 0; ix < fragmentsById.size(); ix++) {
            long itemId = fragmentsById.keyAt(ix);
            Fragment fragment = fragmentsById.get(itemId);
            if (fragment != null && fragment.isAdded()) {
                fragmentManager.putFragment(savedState, KEY_PREFIX_FRAGMENT + itemId, fragment);
            }
        }
        return savedState;
    }

    @Override
    public final void restoreState(Parcelable savedState) {
        Bundle bundle = (Bundle) savedState;
        if (bundle.getClassLoader() == null) {
            // Without a class loader the fragment states in the bundle could not be unparcelled.
            bundle.setClassLoader(getClass().getClassLoader());
        }
        for (String key : bundle.keySet()) {
            if (key.startsWith(KEY_PREFIX_FRAGMENT)) {
                // Parses the id from the key, so "f#3" gives item 3. Keys without the prefix are
                // ignored.
                long itemId = Long.parseLong(key.substring(KEY_PREFIX_FRAGMENT.length()));
                Fragment fragment = fragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    fragmentsById.put(itemId, fragment);
                }
            }
        }
        // Restored fragments start the grace period. The immediate commitRefresh can remove only
        // out-of-range ids, because the unbound pass is skipped while refreshScheduled is true.
        if (!fragmentsById.isEmpty()) {
            hasStaleFragments = true;
            refreshScheduled = true;
            commitRefresh();
            scheduleRefreshEnd();
        }
    }

    /** Ends the grace period after 10 s, unless the screen is destroyed first. */
    private void scheduleRefreshEnd() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable runnable = new FragmentSyncRunnable(this);
        // The observer also removes itself on destroy, so it is not left on the lifecycle.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    handler.removeCallbacks(runnable);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        handler.postDelayed(runnable, GRACE_WINDOW_TIME_MS);
    }

    boolean shouldDelayFragmentTransactions() {
        // Once the manager has saved its state, committing a transaction throws, so every
        // transaction here checks this first.
        return fragmentManager.isStateSaved();
    }

    private void ensureFragment(int position) {
        long itemId = getItemId(position);
        // Existing fragments, including restored ones, are reused, so createFragment runs once per
        // id until that id is removed.
        if (!fragmentsById.containsKey(itemId)) {
            fragmentsById.put(itemId, createFragment(position));
        }
    }

    private boolean isFragmentViewBound(long itemId) {
        // Bound means a container maps to the id, or the fragment's view still has a parent.
        if (itemIdToViewHolder.containsKey(itemId)) {
            return true;
        }
        Fragment fragment = fragmentsById.get(itemId);
        return fragment != null && fragment.getView() != null && fragment.getView().getParent() != null;
    }

    private Long itemForViewHolder(int viewHolderId) {
        Long boundItemId = null;
        // Scans every entry, returning the last item id mapped to that view id, or null if none
        // is.
        for (int ix = 0; ix < itemIdToViewHolder.size(); ix++) {
            if (itemIdToViewHolder.valueAt(ix) == viewHolderId) {
                boundItemId = itemIdToViewHolder.keyAt(ix);
            }
        }
        return boundItemId;
    }

    private void scheduleViewAttach(final Fragment fragment, final FrameLayout container) {
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // One-shot: it ignores other fragments and unregisters once the wanted view
                // exists. The false flag leaves out child fragment managers.
                if (f == fragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    addViewToContainer(v, container);
                }
            }
        }, false);
    }

    void addViewToContainer(View view, FrameLayout container) {
        if (view.getParent() == container) {
            return;
        }
        // A container shows one page, so any earlier view is cleared before this one goes in.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // A view can have only one parent, so it leaves its old container before being added.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    private void removeFragment(long itemId) {
        Fragment fragment = fragmentsById.get(itemId);
        if (fragment == null) {
            return;
        }
        // The page view leaves its container first, even when the transaction must wait.
        if (fragment.getView() != null && fragment.getView().getParent() != null) {
            ((FrameLayout) fragment.getView().getParent()).removeAllViews();
        }
        if (!fragment.isAdded()) {
            fragmentsById.remove(itemId);
            return;
        }
        // The fragment stays in the map, and the stale flag makes a later commitRefresh try again.
        if (shouldDelayFragmentTransactions()) {
            hasStaleFragments = true;
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commitNow();
        fragmentsById.remove(itemId);
    }

    /** Resumes the current page's fragment and holds the others at STARTED. */
    final class LifecycleEnforcer implements StateListener {
        private ViewPager2.OnPageChangeCallback pageCallback;
        private RecyclerView.AdapterDataObserver dataObserver;
        private LifecycleEventObserver lifecycleObserver;
        private ViewPager2 viewPager;
        /**
         * Item id of the resumed page. NO_ID before the first change.
         */
        private long primaryItemId = RecyclerView.NO_ID;

        void register(RecyclerView recyclerView) {
            // ViewPager2 holds its RecyclerView directly, so the parent is taken as the pager.
            viewPager = (ViewPager2) recyclerView.getParent();
            pageCallback = new PageStateCallback(this);
            viewPager.registerOnPageChangeCallback(pageCallback);
            dataObserver = new PendingRefreshTask(this);
            registerAdapterDataObserver(dataObserver);
            lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Any lifecycle event of the host rechecks which page is resumed.
                    LifecycleEnforcer.this.onStateChanged(false);
                }
            };
            lifecycle.addObserver(lifecycleObserver);
        }

        void unregister(RecyclerView recyclerView) {
            ((ViewPager2) recyclerView.getParent()).unregisterOnPageChangeCallback(pageCallback);
            unregisterAdapterDataObserver(dataObserver);
            lifecycle.removeObserver(lifecycleObserver);
            viewPager = null;
        }

        @Override
        public void onStateChanged(boolean dataSetChanged) {
            // Nothing is changed while state is saved or the pager is still scrolling; the next
            // event tries again.
            if (shouldDelayFragmentTransactions() || viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
                return;
            }
            if (fragmentsById.isEmpty() || getItemCount() == 0) {
                return;
            }
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= getItemCount()) {
                return;
            }
            long currentItemId = getItemId(currentItem);
            // The same page with no data change means the lifecycles are already set.
            if (currentItemId == primaryItemId && !dataSetChanged) {
                return;
            }
            Fragment current = fragmentsById.get(currentItemId);
            // The current page is not added yet. attachPlaceholder calls this again after adding
            // it.
            if (current == null || !current.isAdded()) {
                return;
            }
            // With pages 0, 1 and 2 added and page 1 current, pages 0 and 2 are capped at STARTED
            // with menus hidden, and page 1 alone shows its menu.
            primaryItemId = currentItemId;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int ix = 0; ix < fragmentsById.size(); ix++) {
                long itemId = fragmentsById.keyAt(ix);
                Fragment fragment = fragmentsById.valueAt(ix);
                if (!fragment.isAdded()) {
                    continue;
                }
                if (itemId != primaryItemId) {
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                }
                fragment.setMenuVisibility(itemId == primaryItemId);
            }
            // The others are held back first, then the current page is resumed.
            transaction.setMaxLifecycle(current, Lifecycle.State.RESUMED);
            // Commits at once, so the lifecycles are set before this method returns.
            transaction.commitNow();
        }
    }
}
