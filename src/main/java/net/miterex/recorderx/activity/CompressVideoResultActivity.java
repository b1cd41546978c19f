/*
 * Compresses a batch of videos and lists one row per result. Another screen fills the static
 * sessionItems and sharedConfig before this screen opens, and onDestroy empties sessionItems.
 * showResult starts the work on its own thread, while the save button shows progress and queues a
 * BackgroundTaskRunnable through MediaUtils.execute. ResultAdapter reads the instance list
 * results, and each row shows one of three states: still running, finished with a size, or failed.
 */
package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.actions.CommonCompressVideoOption;
import app.actions.CompressVideoResult;
import app.actions.OpenPlayerClickListener;
import app.actions.ResultClickListener;
import app.base.BaseProgressActivity;
import app.callback.ViewTaskRunnable;
import app.draw.BackgroundTaskRunnable;
import app.recorder.InterstitialAds;
import app.recorder.MediaUtils;
import format.FileSizeFormatter;
import net.miterex.recorderx.R;
import u7.MediaRunnable;

/**
 * Results screen for video compression: compresses the videos chosen on CompressVideoOptionsActivity
 * one after another and lists the results, which can be played or saved next to the originals.
 */
public final class CompressVideoResultActivity extends BaseProgressActivity {

    public static final Companion companion = new Companion();
    /** The videos to compress (ItemCompressVideoOption), handed over by the options screen. */
    public static final ArrayList sessionItems = new ArrayList();
    /** The options common to every video, handed over by the options screen. */
    public static CommonCompressVideoOption sharedConfig;
    /** One result per video, in the order of sessionItems. */
    public final ArrayList<CompressVideoResult> results = new ArrayList<>();
    /**
     * Assigned in onCreate and null before then. Kept as a field so code outside onCreate can
     * reach the list's adapter.
     */
    public RecyclerView.Adapter adapter;

    public static final class Companion {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_compress_video_result);
        Toolbar toolbar = findViewById(R.id.compress_result_toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new ResultClickListener(this, 1));
        RecyclerView list = findViewById(R.id.compress_result_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter();
        list.setAdapter(adapter);
        // showProgress runs first on the UI thread, so the progress is already visible while the
        // queued task runs in the background.
        findViewById(R.id.compress_result_save).setOnClickListener(v -> {
            showProgress();
            MediaUtils.execute(new BackgroundTaskRunnable(this, 3));
        });
        // Shows an interstitial and passes a ViewTaskRunnable as its callback.
        InterstitialAds.show(this, "ca-app-pub-0000000000000000/0000000000", new ViewTaskRunnable(this, 6));
    }

    /** Starts compressing the videos, one after another, off the UI thread. */
    public static void showResult(CompressVideoResultActivity activity) {
        // Uses a plain new Thread rather than MediaUtils.execute, so this work runs outside the
        // executor the save button uses.
        new Thread(new MediaRunnable(activity, 2)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sessionItems is static and outlives this activity, so it is emptied here to keep the
        // next session from starting with the old videos.
        sessionItems.clear();
    }

    /** A row per result: the original, then progress until it is finished, then the compressed file. */
    final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The count follows results, not sessionItems, so rows appear only as results are
            // added.
            return results.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_compress_video_result, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CompressVideoResult result = results.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.compress_result_name)).setText(result.video.name);
            ((TextView) row.findViewById(R.id.compress_result_original)).setText(FileSizeFormatter.format(result.video.size)
                    + "  " + result.video.info.width + "x" + result.video.info.height);
            row.findViewById(R.id.compress_result_play_original).setOnClickListener(new OpenPlayerClickListener(CompressVideoResultActivity.this, result));
            // The spinner shows until result.finished is set, whatever the outcome.
            row.findViewById(R.id.compress_result_progress).setVisibility(result.finished ? View.GONE : View.VISIBLE);
            TextView compressed = row.findViewById(R.id.compress_result_compressed);
            View playCompressed = row.findViewById(R.id.compress_result_play_compressed);
            // A finished result with a negative compressedSize counts as a failure. For example,
            // finished with size 1048576 and 1280x720 shows the formatted size followed by "
            // 1280x720" plus the play button, while finished with -1 shows the compress_failed
            // string and hides play.
            boolean done = result.finished && result.compressedSize >= 0;
            compressed.setText(!result.finished ? "" : done ? FileSizeFormatter.format(result.compressedSize)
                    + "  " + result.compressedWidth + "x" + result.compressedHeight : getString(R.string.compress_failed));
            playCompressed.setVisibility(done ? View.VISIBLE : View.GONE);
            // The listener is set even when the button is hidden, so a recycled row never keeps
            // the previous result's listener.
            playCompressed.setOnClickListener(new app.callback.ResultClickListener(CompressVideoResultActivity.this, result, 1));
        }
    }
}
