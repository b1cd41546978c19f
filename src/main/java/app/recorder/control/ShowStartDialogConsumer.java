/*
 * Shows the preview dialog for a finished recording. It stores the output path in the preview
 * controller, inflates the dialog view, and sets its three buttons to back, open and share
 * listeners. It loads the file into the thumbnail view with Glide, then shows an alert dialog as
 * an overlay window that closes on an outside touch. Without overlay permission nothing is shown.
 */
package app.recorder.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zennerel.NavigateBackListener;
import zennerel.OpenFileListener;
import zennerel.ShareFileListener;
import io.reactivex.rxjava3.functions.Consumer;
import overlay.OverlayUtils;
import permission.OverlayPermissionHelper;

import net.miterex.recorderx.R;
import net.miterex.recorderx.service.MediaProjectionService;

public final class ShowStartDialogConsumer implements Consumer<Boolean> {
    public final ScreenRecorder.RecorderCallback callback;

    @Override
    public void accept(Boolean aBoolean) {
        MediaProjectionService service = (MediaProjectionService) callback.recorder.host;
        FilePreviewController adController = service.adController;
        String path = callback.recorder.outputPath;
        // The dialog opens from a service, so it needs an overlay window type, which in turn needs
        // this permission.
        if (OverlayPermissionHelper.getInstance().hasPermission(adController.service)) {
            adController.filePath = path;
            View view = LayoutInflater.from(adController.service).inflate(R.layout.ho, null);
            adController.thumbnailView = (ImageView) view.findViewById(R.id.s5);
            view.findViewById(R.id.ri).setOnClickListener(new NavigateBackListener(adController, 3));
            view.findViewById(R.id.rx).setOnClickListener(new OpenFileListener(adController, 4));
            view.findViewById(R.id.qs).setOnClickListener(new ShareFileListener(adController, 4));
            ((RequestBuilder) Glide.with(adController.service).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)).into(adController.thumbnailView);
            AlertDialog.Builder builder = new AlertDialog.Builder(adController.service,
                    R.style.Theme_MaterialComponents_Light_Dialog_Alert);
            builder.setTitle(R.string.q2);
            adController.dialog = builder.setView(view).create();
            // The overlay type must be set before show; a dialog with a service context has no
            // window token, and show would throw without it.
            adController.dialog.getWindow().setType(OverlayUtils.getWindowType(adController.service));
            adController.dialog.getWindow().setBackgroundDrawable(null);
            adController.dialog.setCanceledOnTouchOutside(true);
            adController.dialog.show();
        }
    }

    public ShowStartDialogConsumer(ScreenRecorder.RecorderCallback callback) {
        this.callback = callback;
    }
}
