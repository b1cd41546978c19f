/*
 * Handles a video preview dialog for one file: openPlayer starts PlayerActivity for filePath and
 * then closes the dialog, and destroy also closes it.
 */
package app.recorder.control;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.base.Presenter;
import lifecycle.Lifecycle;
import net.miterex.recorderx.activity.PlayerActivity;

/**
 * Video file preview dialog controller.
 */
public final class FilePreviewController extends RecorderServiceBase implements Presenter {

    public AlertDialog dialog;

    public ImageView thumbnailView;

    public String filePath;

    public FilePreviewController(Lifecycle host) {
        super(host);
    }

    public void openPlayer() {
        // show video player.
        Intent showVideo = new Intent(service, PlayerActivity.class);
        // The same path goes into both the name and path extras; NEW_TASK is set because the
        // launch comes from a service context.
        showVideo.putExtra("ext_file_name", filePath);
        showVideo.putExtra("ext_file_path", filePath);
        showVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(showVideo);
        dismissDialog();
    }

    public void dismissDialog() {
        // The null and isShowing guard makes this a no-op before a dialog is assigned or after it
        // has closed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void destroy() {
        dismissDialog();
    }
}
