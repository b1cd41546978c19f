/*
 * Lists the LUT presets from LutFilterPresets as icon-and-label rows. A tap stores the position in
 * selected, rebinds all rows to move the highlight, and passes that preset's asset path to the
 * editor's CanvasController as a preview. The editor's apply button reads selected: at 0 it closes
 * the tool without applying anything.
 */
package com.garnevio.photo.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lut.LutFilterPresets;

import net.miterex.recorderx.R;

/** The filter preset list: a tap previews that preset's LUT on the editor's photo ("none" previews nothing). */
public final class LutPresetAdapter extends RecyclerView.Adapter<LutPresetAdapter.PresetHolder> {
    public final PhotoEditorActivity activity;
    /** The previewed preset; 0 is "none". */
    public int selected;

    public LutPresetAdapter(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    public final class PresetHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView label;

        public PresetHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.qa);
            label = view.findViewById(R.id.a9e);
            view.findViewById(R.id.ur).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position also indexes PRESETS, so the list order must match the array order.
            // Preset 0 is the "none" entry that the editor's apply button treats as nothing to
            // apply.
            selected = getLayoutPosition();
            notifyDataSetChanged();
            activity.canvas.setFilter(LutFilterPresets.PRESETS[selected].assetPath);
        }
    }

    @Override
    public PresetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PresetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bn, parent, false));
    }

    @Override
    public void onBindViewHolder(PresetHolder holder, int position) {
        holder.label.setText(LutFilterPresets.PRESETS[position].label);
        // Every preset row shows the same icon; only the label differs between rows.
        holder.icon.setImageResource(R.drawable.hj);
        holder.label.setTextColor(ContextCompat.getColor(activity, position == selected ? R.color.ag : R.color.ap));
    }

    @Override
    public int getItemCount() {
        return LutFilterPresets.PRESETS.length;
    }
}
