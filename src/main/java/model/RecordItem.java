package model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import net.miterex.recorderx.activity.PlayerActivity;

/**
 * A media file of the selector: a video (with its FileInfo) or an image (with its FileEntry), and
 * whether it is selected.
 */
public class RecordItem {
    /** The video's facts; null for an image. */
    public FileInfo info;
    /** The image's file entry; null for a video. */
    public FileEntry entry;
    public boolean selected;

    public RecordItem(FileInfo info) {
        this.info = info;
    }

    public RecordItem(FileEntry entry) {
        this.entry = entry;
    }

    public boolean isVideo() {
        return info != null;
    }

    public String path() {
        return isVideo() ? info.path : entry.path;
    }

    /** The key the selection stores the item under: its path. */
    public Object getKey() {
        return path();
    }

    /** Opens the item: a video in the player, an image in an image viewer. */
    public void play(Activity activity, int position) {
        Intent intent;
        if (isVideo()) {
            intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("ext_file_name", info.name);
            intent.putExtra("ext_file_path", info.path);
        } else {
            Uri uri = FileProvider.getUriForFile(activity, "net.miterex.recorderx.fileProvider", new File(entry.path));
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(intent);
    }
}
