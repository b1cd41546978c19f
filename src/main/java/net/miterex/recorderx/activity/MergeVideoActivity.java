package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;

import app.actions.ActionClickListener2;
import app.actions.BackgroundTaskRunnable;
import app.actions.ClampSeekRunnable;
import app.actions.MergeItemLookupRunnable;
import app.actions.MergeVideoAdapterListener;
import app.actions.MultiActionClickListener;
import app.actions.MultiClickListener;
import app.actions.VideoSeekListener;
import app.base.BaseProgressActivity;
import app.base.DispatchRunnable;
import app.photofilter.ClickListener;
import app.recorder.MediaUtils;
import app.recorder.VideoUtils;
import app.settings.MediaPickFragment;
import app.sticker2.ClickHandler;
import model.MergeClip;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.RulerSeekBar;
import net.miterex.recorderx.adapter.MergeVideoAdapter;
import picker.ImageListResult;
import picker.PickerOptions;

/**
 * Joins several videos (extras "VIDEO_PATHS", "VIDEO_MIMETYPES") into one: a playlist preview,
 * the clip list and a ruler over the total length, then an FFmpeg concat.
 */
public final class MergeVideoActivity extends BaseProgressActivity {
    public static int REQUEST_CODE;

    public ExoPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<MergeClip> clips = new ArrayList<>();
    /** The picked paths and their mime types, at the same index. */
    public ArrayList<String> paths;
    public ArrayList<String> names;
    public MergeVideoAdapter adapter;
    public RulerSeekBar ruler;
    /** Picks a video to add ("add"). */
    public ActivityResultLauncher<Pair<PickerOptions, PickerOptions.ImagesSelectedCallback>> pickLauncher;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_merge_video);
        paths = getIntent().getStringArrayListExtra("VIDEO_PATHS");
        names = getIntent().getStringArrayListExtra("VIDEO_MIMETYPES");
        Toolbar toolbar = findViewById(R.id.merge_toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ActionClickListener2(this, 1));
        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.merge_player)).setPlayer(player);
        adapter = new MergeVideoAdapter(clips);
        adapter.listener = new MergeVideoAdapterListener(this);
        RecyclerView list = findViewById(R.id.merge_clips);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        ruler = findViewById(R.id.merge_ruler);
        ruler.setOnSeekBarChangeListener(new VideoSeekListener(this));
        findViewById(R.id.merge_play).setOnClickListener(new ClickListener(this, 3));
        findViewById(R.id.merge_rewind).setOnClickListener(new MultiActionClickListener(this, 0));
        findViewById(R.id.merge_clear).setOnClickListener(new MultiClickListener(this, 1));
        findViewById(R.id.merge_delete).setOnClickListener(v -> {
            int index = adapter.selectedIndex;
            if (index >= 0) {
                clips.remove(index);
                player.removeMediaItem(index);
                adapter.notifyDataSetChanged();
                updateViews();
                handler.post(new ClampSeekRunnable((MergeVideoAdapterListener) adapter.listener, index));
            }
        });
        pickLauncher = registerForActivityResult(new PickerOptions.PickContract(), new MediaPickFragment.PickResultHandler());
        findViewById(R.id.merge_add).setOnClickListener(v -> {
            PickerOptions options = new PickerOptions();
            options.mediaType = 2;
            options.maxCount = 1;
            options.minCount = 1;
            pickLauncher.launch(new Pair<>(options, new VideoPickCallback(this)));
        });
        findViewById(R.id.merge_start).setOnClickListener(v -> MediaUtils.execute(new app.draw.BackgroundTaskRunnable(this, 4)));
        showProgress();
        MediaUtils.execute(new BackgroundTaskRunnable(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    /** A clip for one video, or null when it cannot be read. */
    public MergeClip createClip(String path, String mimeType) {
        long duration = VideoUtils.getDuration(this, new File(path));
        return duration > 0 ? new MergeClip(path, duration) : null;
    }

    /** Length of all clips together, in milliseconds. */
    public long getTotalDuration() {
        long total = 0;
        for (MergeClip clip : clips) {
            total += clip.duration;
        }
        return total;
    }

    /** The total length, and the clip boundaries as ruler dots (0..100). */
    public void updateViews() {
        long total = getTotalDuration();
        ((TextView) findViewById(R.id.merge_total)).setText(MediaUtils.formatDuration(total, true));
        ArrayList<Float> dots = new ArrayList<>();
        long end = 0;
        for (int i = 0; i < clips.size() - 1; i++) {
            end += clips.get(i).duration;
            dots.add(end * 100f / total);
        }
        ruler.dotLists = dots;
        ruler.invalidate();
    }

    /** Shows "delete" and "clear" only while a clip is selected. */
    public void updateSelection() {
        int visibility = adapter.selectedIndex >= 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        findViewById(R.id.merge_clear).setVisibility(visibility);
        findViewById(R.id.merge_delete).setVisibility(visibility);
    }

    /** Selects a clip, -1 for none. */
    public void selectItem(int index) {
        adapter.setSelectedIndex(index);
        updateSelection();
    }

    /** Probes the clips and runs the merge (off the UI thread). */
    public void mergeVideos() {
        new ClickHandler(this, 1).onClick(null);
    }

    /** UI step once the clips are built: the playlist, the list and the ruler; closes when none could be read. */
    public void startMerge() {
        hideProgress();
        if (clips.isEmpty()) {
            handler.post(new DispatchRunnable(this, 3));
            return;
        }
        for (MergeClip clip : clips) {
            player.addMediaItem(MediaItem.fromUri(clip.path));
        }
        player.prepare();
        adapter.notifyDataSetChanged();
        updateViews();
        updateSelection();
    }

    /** Adds the videos picked with "add clip". */
    public static final class VideoPickCallback implements PickerOptions.ImagesSelectedCallback {
        public final MergeVideoActivity activity;

        public VideoPickCallback(MergeVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImagesSelected(ImageListResult result) {
            activity.showProgress();
            int selected = activity.adapter.selectedIndex;
            MediaUtils.execute(new MergeItemLookupRunnable(this, result.paths, result.mimeTypes, selected < 0 ? -1 : selected + 1));
        }
    }
}
