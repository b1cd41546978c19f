package zennerel;

import android.view.View;

import java.util.Collections;

import app.recorder.ShareUtils;
import app.recorder.control.FilePreviewController;

/**
 * Click listener of a (target, kind) pair; kind 4 shares the recording shown in the preview
 * dialog and closes the dialog.
 */
public final class OpenFileListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OpenFileListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                FilePreviewController controller = (FilePreviewController) target;
                ShareUtils.shareFiles(controller.service, Collections.singletonList(controller.filePath), "video/mp4");
                controller.dismissDialog();
                break;
            }
        }
    }
}
