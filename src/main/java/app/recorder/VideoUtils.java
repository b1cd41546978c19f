/*
 * Reads a video's length in milliseconds through MediaMetadataRetriever, and defines VideoInfo, a
 * plain holder of duration, size and bitrate with a readable toString.
 */
package app.recorder;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;

public final class VideoUtils {
    public static long getDuration(Context context, File videoFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(context, Uri.fromFile(videoFile));
            // Any failure returns -1, including a missing duration key, since parseLong on null
            // throws NumberFormatException, so callers must treat -1 as unknown.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }catch (Throwable e) {
            return -1L;
        }finally {
            try {
                // release runs on every path, and its own errors are ignored so they cannot
                // replace the returned value.
                retriever.release();
            } catch (Throwable ex) {
                //ignore
            }
        }
    }

    public static final class VideoInfo {
        public long duration;
        public int width;
        public int height;
        public int bitrate;
        @NonNull
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("dura=");
            builder.append(duration);
            builder.append(",bitrate=");
            builder.append(bitrate);
            builder.append(",width=");
            builder.append(width);
            builder.append(",height=");
            // Produces, for example, dura=5000,bitrate=8000000,width=1280,height=720.
            builder.append((new StringBuilder()).append(height).append("").toString());
            return builder.toString();
        }
    }
}
