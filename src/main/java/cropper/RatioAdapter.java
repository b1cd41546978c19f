/*
 * Lists crop ratios as selectable text rows. The constructor fills items once, optionally with the
 * 10:10 free entry first, then the nine fixed ratios. onBindViewHolder labels each row and colours
 * the one at selectedPosition. A tap in RatioHolder moves the selection, rebinds every row and
 * passes that row's CropModeEvent to the listener. selectedPosition starts at 0, so the first row
 * shows as selected before any tap.
 */
package cropper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.CropModeEvent;

import net.miterex.recorderx.R;

/**
 * The list of aspect ratios of the crop and frame dialogs. The crop list starts with "Free"
 * (10:10); the frame list, made with {@code true}, leaves it out. A tapped row is selected and
 * sent to {@link #listener}.
 */
public final class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioHolder> {

    /** Receives the ratio of a tapped row. */
    public interface RatioListener {
        void onRatioSelected(CropModeEvent event);
    }

    /**
     * Each pair is width:height, and the rows appear in this order.
     */
    private static final int[][] RATIOS = {{1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {5, 4}, {4, 3}, {3, 2}, {16, 9}};

    public final List<CropModeEvent> items = new ArrayList<>();
    public RatioListener listener;
    public int selectedPosition;

    public RatioAdapter() {
        this(false);
    }

    public RatioAdapter(boolean withoutFree) {
        if (!withoutFree) {
            items.add(new CropModeEvent(10, 10));
        }
        for (int[] ratio : RATIOS) {
            items.add(new CropModeEvent(ratio[0], ratio[1]));
        }
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_editor_ratio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        CropModeEvent event = items.get(position);
        // 10:10 marks the free entry; 1:1 is a separate row.
        boolean free = event.ratioX == 10 && event.ratioY == 10;
        holder.label.setText(free ? holder.label.getContext().getString(R.string.photo_editor_ratio_free)
                : event.ratioX + ":" + event.ratioY);
        holder.label.setTextColor(ContextCompat.getColor(holder.label.getContext(),
                position == selectedPosition ? R.color.ag : R.color.ap));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One ratio row. */
    public final class RatioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;

        public RatioHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.photo_editor_ratio_label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row that is being removed or is not yet laid out has no position, so the tap is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = position;
            // Rebinds all rows so the old selection loses its highlight colour.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onRatioSelected(items.get(position));
            }
        }
    }
}
