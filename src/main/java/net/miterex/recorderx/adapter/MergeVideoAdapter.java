package net.miterex.recorderx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.recorder.MediaUtils;
import model.MergeClip;
import net.miterex.recorderx.R;

/**
 * The merge screen's clip list: one row per clip (thumbnail and length), the selected clip framed.
 * A tap on a row goes to PositionClickListener, which hands it to the listener's screen.
 */
public final class MergeVideoAdapter extends RecyclerView.Adapter<MergeVideoAdapter.ViewHolder> {

    /** Who hears the row taps (MergeVideoAdapterListener). */
    public interface Listener {
    }

    public final List<MergeClip> clips;
    public Listener listener;
    /** Index of the selected clip, -1 for none. */
    public int selectedIndex = -1;

    public MergeVideoAdapter(List<MergeClip> clips) {
        this.clips = clips;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merge_clip, parent, false));
        holder.itemView.setOnClickListener(new PositionClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MergeClip clip = clips.get(position);
        Glide.with(holder.thumbnail).load(clip.path).centerCrop().into(holder.thumbnail);
        holder.duration.setText(MediaUtils.formatDuration(clip.duration, true));
        holder.frame.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return clips.size();
    }

    /** One clip row. */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView duration;
        public final View frame;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.merge_clip_thumbnail);
            duration = itemView.findViewById(R.id.merge_clip_duration);
            frame = itemView.findViewById(R.id.merge_clip_frame);
        }
    }
}
