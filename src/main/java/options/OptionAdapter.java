/*
 * Shows the fixed colour table as a row of round swatches and keeps one position as the selected
 * one. A tap on a row stores its position, sets that colour on the editor's active brush through
 * the listener and rebinds all rows, so only the selected swatch carries the highlight outline.
 * selectedPosition starts at 0, so the first colour is outlined before any tap.
 */
package options;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.EraserToolPanel;

import drawing.BrushCanvas;

import util.DensityUtil;

/**
 * Brush colour list of the draw tool. A tapped row becomes the selected one (outlined) and its
 * colour the colour of the next strokes.
 */
public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    /**
     * Adapter positions index straight into this table; getItemCount returns its length, so every
     * bound position is a valid index.
     */
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
            0xFF43A047, 0xFF00ACC1, 0xFF1E88E5, 0xFF8E24AA, 0xFFD81B60};

    public final OptionListener listener;
    public int selectedPosition;

    public OptionAdapter(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is 40dp square; with 6dp padding on every side, the swatch fills the middle
        // 28dp.
        int size = DensityUtil.dpToPx(parent.getContext(), 40);
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int padding = DensityUtil.dpToPx(parent.getContext(), 6);
        row.setPadding(padding, padding, padding, padding);
        View swatch = new View(parent.getContext());
        row.addView(swatch, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return new OptionViewHolder(row, swatch);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(COLORS[position]);
        // The 3dp ring is 0xFFFFC107 on the selected row and gray on every other row; this ring is
        // the only sign of the selection.
        shape.setStroke(DensityUtil.dpToPx(holder.itemView.getContext(), 3),
                position == selectedPosition ? 0xFFFFC107 : Color.GRAY);
        holder.swatch.setBackground(shape);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View swatch;

        public OptionViewHolder(View itemView, View swatch) {
            super(itemView);
            this.swatch = swatch;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back while the row is being removed or the data changed before the
            // next layout; using it would index COLORS out of range.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = position;
            // The listener must be the EraserToolPanel, or this cast throws ClassCastException.
            BrushCanvas brush = ((EraserToolPanel) listener).editorActivity.canvas.activeBrush;
            brush.setBrushColor(COLORS[position]);
            // Every row is rebound, so the previously selected swatch also loses its highlight
            // ring.
            notifyDataSetChanged();
        }
    }
}
