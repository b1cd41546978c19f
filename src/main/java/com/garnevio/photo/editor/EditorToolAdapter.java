/*
 * Shows the editor's tools in a list built from the fixed TOOLS table. A tap stores the row in
 * selected, rebinds every row so that only that row's label takes the highlight colour, and then
 * asks PhotoEditorActivity to open the tool whose code is the third entry of that table row. The
 * activity puts selected back to -1 when the tool closes, which removes the highlight.
 */
package com.garnevio.photo.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.miterex.recorderx.R;

/**
 * The editor's main tool list. Each row holds the EditorMode code that its tool's panel reads; a
 * tap opens that tool in the editor. The sticker eraser (10) works on the selected image sticker.
 */
public final class EditorToolAdapter extends RecyclerView.Adapter<EditorToolAdapter.ToolHolder> {
    /** Name, icon and EditorMode code of each tool, in list order. */
    public static final int[][] TOOLS = {
            {R.string.photo_editor_crop, R.drawable.photo_editor_rotate, 2},
            {R.string.photo_editor_tool_filter, R.drawable.hj, 3},
            {R.string.photo_editor_tool_adjust, R.drawable.e2, 4},
            {R.string.photo_editor_frame, R.drawable.e9, 7},
            {R.string.photo_editor_sticker, R.drawable.p0, 9},
            {R.string.photo_editor_tool_text, R.drawable.gk, 5},
            {R.string.photo_editor_tool_draw, R.drawable.g6, 11},
            {R.string.photo_filter_curves, R.drawable.photo_filter_rgb, 17},
            {R.string.photo_filter_color, R.drawable.gm, 6},
            {R.string.photo_editor_tool_blur, R.drawable.gs, 8},
            {R.string.photo_editor_tool_erase, R.drawable.sticker_erase_erase, 10},
    };

    public final PhotoEditorActivity activity;
    /** The row of the open tool, -1 for none. */
    public int selected = -1;

    public EditorToolAdapter(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    public final class ToolHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView label;

        public ToolHolder(View view) {
            super(view);
            // The row views are found by the same ids as in the preset list's rows, because both
            // adapters inflate the same row layout.
            icon = view.findViewById(R.id.qa);
            label = view.findViewById(R.id.a9e);
            view.findViewById(R.id.ur).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes TOOLS directly. This holds because the list has exactly
            // one row per table row and the table never changes.
            int position = getLayoutPosition();
            selected = position;
            // Rebinding every row is what returns the previously highlighted label to the normal
            // colour. It has to happen before the tool opens, so the new highlight shows at once.
            notifyDataSetChanged();
            activity.openTool(TOOLS[position][2]);
        }
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bn, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        holder.label.setText(TOOLS[position][0]);
        holder.icon.setImageResource(TOOLS[position][1]);
        // Only the row whose position equals selected gets the highlight colour. While selected is
        // -1, no row is highlighted.
        holder.label.setTextColor(ContextCompat.getColor(activity, position == selected ? R.color.ag : R.color.ap));
    }

    @Override
    public int getItemCount() {
        // The row count comes from the table, so the list has 11 tools.
        return TOOLS.length;
    }
}
