package zennerel;

import android.view.View;

import app.recorder.control.FilePreviewController;
import net.miterex.recorderx.activity.CompressImageResultActivity;

/**
 * Click listener of a (target, kind) pair: kind 1 closes the image compress results, kind 3 plays
 * the recording shown in the preview dialog.
 */
public final class NavigateBackListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigateBackListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((CompressImageResultActivity) target).finish();
                break;
            case 3:
                ((FilePreviewController) target).openPlayer();
                break;
        }
    }
}
