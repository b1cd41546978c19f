package zennerel;

import android.view.View;

import app.events.ResultEvent;
import app.recorder.control.FilePreviewController;
import app.storage.AppLog;
import org.greenrobot.eventbus.EventBus;

/**
 * Click listener of a (target, kind) pair; kind 4 deletes the recording shown in the preview
 * dialog, has the video list reload and closes the dialog.
 */
public final class ShareFileListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ShareFileListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                FilePreviewController controller = (FilePreviewController) target;
                AppLog.deleteFile(controller.filePath);
                EventBus.getDefault().post(new ResultEvent());
                controller.dismissDialog();
                break;
            }
        }
    }
}
