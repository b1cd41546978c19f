package dialog;

import androidx.appcompat.app.AlertDialog;

import app.settings.VideoAlbumFragment;
import compress.CompressCallback;

import net.miterex.recorderx.R;

/** Asks the user to confirm compressing a video of the album. */
public final class VideoDialog {
    public final VideoAlbumFragment fragment;

    public VideoDialog(VideoAlbumFragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the question; OK starts the callback. */
    public void show(CompressCallback callback) {
        new AlertDialog.Builder(fragment.getContext())
                .setMessage(R.string.album_compress_question)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.start())
                .show();
    }
}
