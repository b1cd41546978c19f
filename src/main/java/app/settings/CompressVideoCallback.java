/*
 * When the picker returns videos, each file's duration, width, height and bitrate are read with
 * MediaMetadataRetriever. These values are wrapped in a VideoItem and added to the static
 * selectedVideos list on CompressVideoOptionsActivity, which that page reads after it starts. The
 * list is cleared at the start of each batch. Files whose metadata cannot be parsed are left out.
 */
package app.settings;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.util.ArrayList;

import app.actions.VideoItem;
import app.recorder.VideoUtils;
import net.miterex.recorderx.activity.CompressVideoOptionsActivity;
import picker.ImageListResult;
import picker.PickerOptions;

public final class CompressVideoCallback implements PickerOptions.ImagesSelectedCallback {
    public final MediaPickFragment fragment;

    public CompressVideoCallback(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ImageListResult result) {
        ArrayList<String> videos = result.paths;

        // An empty selection returns before the clear, so the previous list stays and no page
        // opens.
        if (videos.size() < 1) return;

        // 读取每个视频的元数据后打开压缩设置页面
        Context context = this.fragment.getContext();
        CompressVideoOptionsActivity.selectedVideos.clear();
        for (String path : videos) {
            File videoFile = new File(path);
            // Each file gets its own retriever, and the finally block releases it whether the
            // parse succeeds or fails.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, Uri.fromFile(videoFile));
                VideoUtils.VideoInfo info = new VideoUtils.VideoInfo();
                // If a key is missing, extractMetadata returns null and the parse throws. That
                // video is skipped and the rest of the batch is still read.
                info.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                info.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                info.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // Bitrate is parsed as an int and duration as a long, so a bitrate string beyond
                // the int range also throws NumberFormatException and the video is skipped.
                info.bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                VideoItem item = new VideoItem(videoFile.getName(), videoFile.getAbsolutePath(), videoFile.length(), info);
                CompressVideoOptionsActivity.selectedVideos.add(item);
            } catch (NumberFormatException e) {
                // Video without readable metadata is not added.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // The page starts after the loop, whether or not any video was added.
        ActivityUtils.startActivity(CompressVideoOptionsActivity.class);
    }
}
