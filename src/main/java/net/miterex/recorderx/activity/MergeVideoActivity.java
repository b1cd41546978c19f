package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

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
import app.actions.ClampSeekRunnable;
import app.actions.MergeItemLookupRunnable;
import app.actions.MergeVideoAdapterListener;
import app.actions.MultiActionClickListener;
import app.actions.MultiClickListener;
import app.actions.VideoSeekListener;
import app.base.BaseProgressActivity;
import app.base.DispatchRunnable;
import app.draw.BackgroundTaskRunnable;
import app.photofilter.ClickListener;
import app.recorder.InterstitialAds;
import app.recorder.MediaUtils;
import app.recorder.VideoUtils;
import app.settings.MediaPickFragment;
import app.sticker2.ClickHandler;
import model.MergeClip;
import net.miterex.recorderx.R;
import net.miterex.recorderx.adapter.MergeVideoAdapter;
import net.miterex.recorderx.view.RulerSeekBar;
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
    public RecyclerView clipList;
    public RulerSeekBar ruler;
    /** Opens the picker for "add clip"; the picked video goes to a VideoPickCallback. */
    public ActivityResultLauncher<Pair<PickerOptions, PickerOptions.ImagesSelectedCallback>> pickerLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra("VIDEO_PATHS");
        names = getIntent().getStringArrayListExtra("VIDEO_MIMETYPES");
        setContentView(R.layout.activity_merge_video);
        pickerLauncher = registerForActivityResult(new PickerOptions.PickContract(), new MediaPickFragment.PickResultHandler());

        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.merge_player)).setPlayer(player);
        adapter = new MergeVideoAdapter(clips);
        adapter.listener = new MergeVideoAdapterListener(this);
        clipList = findViewById(R.id.merge_clips);
        clipList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ruler = findViewById(R.id.merge_ruler);
        ruler.setOnSeekBarChangeListener(new VideoSeekListener(this));

        ((Toolbar) findViewById(R.id.merge_toolbar)).setNavigationOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.merge_start).setOnClickListener(new ClickHandler(this, 1));
        findViewById(R.id.merge_play).setOnClickListener(new ClickListener(this, 3));
        findViewById(R.id.merge_rewind).setOnClickListener(new MultiActionClickListener(this, 0));
        findViewById(R.id.merge_clear).setOnClickListener(new MultiClickListener(this, 1));
        findViewById(R.id.merge_add).setOnClickListener(v -> {
            PickerOptions options = new PickerOptions();
            options.mediaType = 2;
            options.maxCount = 1;
            options.minCount = 1;
            pickerLauncher.launch(new Pair<>(options, new VideoPickCallback(this)));
        });
        findViewById(R.id.merge_remove).setOnClickListener(v -> removeSelected());
        ruler.post(new BackgroundTaskRunnable(this, 4));
    }

    /** System back closes through the interstitial, as the toolbar's back does. */
    @Override
    public void onBackPressed() {
        InterstitialAds.show(this, "ca-app-pub-0000000000000000/0000000000", new DispatchRunnable(this, 3));
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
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

    /** Marks where each clip ends on the ruler (0..100 of the total length). */
    public void updateViews() {
        ArrayList<Float> dots = new ArrayList<>();
        long end = 0;
        for (int i = 0; i < clips.size() - 1; i++) {
            end += clips.get(i).duration;
            dots.add(end * 100f / getTotalDuration());
        }
        ruler.dotLists = dots;
        ruler.invalidate();
    }

    /** Brings the selected clip into view. */
    public void updateSelection() {
        clipList.scrollToPosition(adapter.selectedIndex);
    }

    /** Selects a clip, -1 for none. */
    public void selectItem(int index) {
        adapter.setSelectedIndex(index);
        updateSelection();
    }

    /** Reads the picked videos into clips off the UI thread; startMerge follows. */
    public void mergeVideos() {
        showProgress();
        MediaUtils.execute(new app.actions.BackgroundTaskRunnable(this, 1));
    }

    /** UI step once the clips are built: the playlist, the clip list and the ruler. */
    public void startMerge() {
        for (MergeClip clip : clips) {
            player.addMediaItem(MediaItem.fromUri(clip.path));
        }
        player.prepare();
        clipList.setAdapter(adapter);
        updateViews();
        hideProgress();
    }

    /** Drops the selected clip (the last one stays); the nearest one is selected then. */
    private void removeSelected() {
        int index = adapter.selectedIndex;
        if (index < 0 || clips.size() == 1) {
            return;
        }
        clips.remove(index);
        player.removeMediaItem(index);
        adapter.notifyDataSetChanged();
        updateViews();
        handler.post(new ClampSeekRunnable((MergeVideoAdapterListener) adapter.listener, index));
    }

    /** Adds the videos picked with "add clip". */
    public static final class VideoPickCallback implements PickerOptions.ImagesSelectedCallback {
        public final MergeVideoActivity activity;

        public VideoPickCallback(MergeVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImagesSelected(ImageListResult result) {
            int selected = activity.adapter.selectedIndex;
            activity.showProgress();
            MediaUtils.execute(new MergeItemLookupRunnable(this, result.paths, result.mimeTypes, selected < 0 ? -1 : selected + 1));
        }
    }
}
