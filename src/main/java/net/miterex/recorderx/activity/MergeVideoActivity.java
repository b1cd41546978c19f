package net.miterex.recorderx.activity;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;

import app.base.BaseProgressActivity;
import model.MergeClip;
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

    /** A clip for one video, or null when it cannot be read. */
    public MergeClip createClip(String path, String mimeType) {
        throw new UnsupportedOperationException("not joined yet [C9]");
    }

    /** Length of all clips together, in milliseconds. */
    public long getTotalDuration() {
        long total = 0;
        for (MergeClip clip : clips) {
            total += clip.duration;
        }
        return total;
    }

    public void updateViews() {
        throw new UnsupportedOperationException("not joined yet [C9]");
    }

    public void updateSelection() {
        throw new UnsupportedOperationException("not joined yet [C9]");
    }

    /** Selects a clip, -1 for none. */
    public void selectItem(int index) {
        throw new UnsupportedOperationException("not joined yet [C9]");
    }

    public void mergeVideos() {
        throw new UnsupportedOperationException("not joined yet [C9]");
    }

    /** UI step once the clips are built. */
    public void startMerge() {
        throw new UnsupportedOperationException("not joined yet [C9]");
    }

    /** Adds the videos picked with "add clip". */
    public static final class VideoPickCallback implements PickerOptions.ImagesSelectedCallback {
        public final MergeVideoActivity activity;

        public VideoPickCallback(MergeVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImagesSelected(ImageListResult result) {
            throw new UnsupportedOperationException("not joined yet [C9]");
        }
    }
}
