/*
 * Supplies the four draw tools shown in the panel's horizontal strip. The constructor fills items,
 * and onBindViewHolder copies each item's title and icon into a row. Each row's container gets a
 * ToolClickListener of kind 0, which reads the tapped item's mode by layout position and hands
 * control to the EraserToolPanel stored as listener.
 */
package app.draw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.miterex.recorderx.R;

/**
 * List of draw tools. Item order is display order, and each item's mode is written to the editor mode
 * when its row is tapped.
 */
public final class ToolAdapter extends RecyclerView.Adapter {
    /**
     * Typed as the empty ToolListener, but ToolClickListener casts it to EraserToolPanel, so any
     * other implementation fails at the first tap.
     */
    public ToolListener listener;
    /**
     * Raw list of ToolItem; onBindViewHolder and the click path both cast each element back.
     */
    public ArrayList items = new ArrayList();

    /**
     * mode is a raw editor code. Clicks pass it through EditorMode.ordinal before branching.
     */
    public final class ToolItem {
        public String title;
        public int iconRes;
        public int mode;

        public ToolItem(String name, int icon, int editorCode) {
            title = name;
            iconRes = icon;
            mode = editorCode;
        }
    }

    public final class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        /**
         * Outer adapter kept on the holder so that the click listener can reach items and listener
         * from the holder alone.
         */
        ToolAdapter adapter = ToolAdapter.this;

        public ToolViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.qa);
            label = (TextView) view.findViewById(R.id.a9e);
            RelativeLayout rlt = view.findViewById(R.id.ur);
            // Set once per holder on the R.id.ur container. The position is read at click time, so
            // a recycled holder still reports the item it currently shows.
            rlt.setOnClickListener(new ToolClickListener(this, 0));
        }
    }

    public ToolAdapter(ToolListener toolListener) {
        listener = toolListener;
        // The order here is the strip order: Paint, Neon, Mosaic, Colored, with raw codes 12, 14,
        // 15 and 13.
        items.add(new ToolItem("Paint", R.drawable.g6, 12));
        items.add(new ToolItem("Neon", R.drawable.fw, 14));
        items.add(new ToolItem("Mosaic", R.drawable.ft, 15));
        items.add(new ToolItem("Colored", R.drawable.e8, 13));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bn, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder viewHolder = (ToolViewHolder) holder;
        ToolItem item = (ToolItem) items.get(position);
        viewHolder.label.setText(item.title);
        viewHolder.icon.setImageResource(item.iconRes);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Empty marker type; EraserToolPanel implements it so the panel can be passed to the
     * constructor.
     */
    public interface ToolListener {
    }
}
