/*
 * Packs one of two deferred steps into a Runnable, chosen by kind only when run. Kind 0 treats
 * target as a map entry and payload as an event. Every other kind treats target as a
 * SelectorActivity and payload as a list that refills the adapter and switches between the list
 * and the empty-state view.
 */
package di;

import android.view.View;

import ads.util.AdsUtils;
import events.EventListener;

import java.util.List;
import java.util.Map;

import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.adapter.RecordListAdapter;

/**
 * Runs one of two deferred actions, selected by {@code kind}: delivering an event to a
 * listener, or showing a loaded list in a {@link SelectorActivity}.
 */
public final class DeferredAction implements Runnable {
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // For kind 0 the listener is the key of the entry, and the entry's value is not
                // used.
                Map.Entry entry = (Map.Entry) target;
                AdsUtils event = (AdsUtils) payload;
                ((EventListener) entry.getKey()).onEvent(event);
                return;
            }
            default: {
                SelectorActivity activity = (SelectorActivity) target;
                List list = (List) payload;
                RecordListAdapter adapter = activity.adapter;
                // The adapter's items are replaced in full, and a null payload counts as an empty
                // list.
                adapter.items.clear();
                if (list != null) {
                    adapter.items.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // An empty result shows the empty-state content and hides the list with INVISIBLE,
                // so the list keeps its layout space.
                if (list == null || list.size() == 0) {
                    activity.binding.contentBinding.root.setVisibility(View.VISIBLE);
                    activity.binding.primaryList.setVisibility(View.INVISIBLE);
                } else {
                    activity.binding.contentBinding.root.setVisibility(View.INVISIBLE);
                    activity.binding.primaryList.setVisibility(View.VISIBLE);
                }
                // Called last, after the adapter contents and both visibilities are updated.
                activity.onListUpdated();
                return;
            }
        }
    }

    public final Object target;
    public final Object payload;
    public final int kind;

    public DeferredAction(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
