/*
 * Carries a target object and a type code and, when run, casts the target to the class for that
 * code and does one job. The jobs are: dismissing the progress HUD, filling the curve dialog's
 * histogram, marking a loading period for retry, refreshing recorder views, moving player controls
 * between the basic and extra rows to fit the width, and scheduling a sync. The remaining ones
 * show a compression result, start a video cut, and, for any other code, refresh the Wi-Fi
 * transfer state. Case 1 reads the count arrays that UiTaskRunnable type 1 fills.
 */
package app.callback;

import android.view.View;

import java.util.ArrayList;
import java.util.Set;

import zennerel.CurveDialogFragment;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.CutVideoActivity;
import net.miterex.recorderx.activity.WifiTransferActivity;

import playback.LoadingPeriod;
import u7.RecorderActivity;

// Runs one of several UI actions on its target, selected by type.
public final class ViewTaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public ViewTaskRunnable(Object target, int type){
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type){
            case 0: {
                ProgressActivity activity = (ProgressActivity)target;
                // Does nothing when no HUD is showing, so a dismiss without a matching show is
                // harmless.
                if(activity.progressHud != null){
                    activity.progressHud.dismiss();
                    activity.progressHud = null;
                }
                break;
            }
            case 1: {
                CurveDialogFragment fragment = (CurveDialogFragment)target;
                int len = CurveDialogFragment.MODE_DEFAULT;
                // Any failure while filling the histogram or selecting the rgb channel is printed
                // and swallowed instead of leaving run.
                try {
                    fragment.binding.histogramView.setValues(fragment.lowInputs, fragment.highInputs, fragment.lowOutputs, fragment.highOutputs);
                    fragment.onChannelSelected(fragment.binding.rgbButton);
                }
                catch (Throwable e) {e.printStackTrace();}
                break;
            }
            case 2: {
                LoadingPeriod presenter = (LoadingPeriod)target;
                presenter.retryPending = true;
                break;
            }
            case 3: {
                RecorderActivity activity = (RecorderActivity)target;
                Set<Integer> actionIds = RecorderActivity.ACTION_IDS;
                activity.updateViews();
                break;
            }
            case 4: {
                controls.ControlsLayout controller = (controls.ControlsLayout)target;
                // Both rows must exist. Without either one the layout pass is skipped.
                if (controller.basicControls == null || controller.extraControls == null) {
                    return;
                }

                int containerWidth = controller.playerView.getWidth() - controller.playerView.getPaddingLeft() - controller.playerView.getPaddingRight();
                // Move every extra control back into the basic row before measuring again.
                while (controller.extraControls.getChildCount() > 1) {
                    int moveFrom = controller.extraControls.getChildCount() - 2;
                    View childAt = controller.extraControls.getChildAt(moveFrom);
                    controller.extraControls.removeViewAt(moveFrom);
                    controller.basicControls.addView(childAt, 0);
                }
                if (controller.overflowShowButton != null) {
                    controller.overflowShowButton.setVisibility(View.GONE);
                }
                // Required width is the time view plus every basic-row child except the last, each
                // measured with its margins.
                int pos = controls.ControlsLayout.widthWithMargins(controller.timeView);
                int length = controller.basicControls.getChildCount() - 1;
                for (int i2 = 0; i2 < length; i2++) {
                    pos += controls.ControlsLayout.widthWithMargins(controller.basicControls.getChildAt(i2));
                }
                // Example: container 300, time view 60 and three counted buttons of 100 give 360,
                // over the limit. An overflow button of 40 makes it 400, and moving the first
                // button drops it to 300, which fits, so one button moves.
                if (pos > containerWidth) {
                    if (controller.overflowShowButton != null) {
                        controller.overflowShowButton.setVisibility(View.VISIBLE);
                        int buttonWidth = controls.ControlsLayout.widthWithMargins(controller.overflowShowButton);
                        pos += buttonWidth;
                    }
                    ArrayList arrayList = new ArrayList();
                    for (int j = 0; j < length; j++) {
                        View childAt2 = controller.basicControls.getChildAt(j);
                        pos -= controls.ControlsLayout.widthWithMargins(childAt2);
                        arrayList.add(childAt2);
                        if (pos <= containerWidth) {
                            break;
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        // Moved children are taken from the front of the basic row and inserted in
                        // order before the extra row's last child.
                        controller.basicControls.removeViews(0, arrayList.size());
                        for (int k = 0; k < arrayList.size(); k++) {
                            controller.extraControls.addView((View) arrayList.get(k), controller.extraControls.getChildCount() - 1);
                        }
                    }
                    return;
                }
                // When everything fits and the extra row is still visible, any show animation is
                // cancelled and the hide animation started, unless it is already running.
                if (controller.extraControlsScrollView != null && controller.extraControlsScrollView.getVisibility() == View.VISIBLE && !controller.hideAnimator.isStarted()) {
                    controller.showAnimator.cancel();
                    controller.hideAnimator.start();
                }
                break;
            }
            case 5: {
                sync.SyncManager manager = (sync.SyncManager) target;
                Object lock = sync.SyncManager.LOCK;

                manager.schedule(false);
                break;
            }
            case 6: {
                CompressVideoResultActivity activity = (CompressVideoResultActivity)target;
                CompressVideoResultActivity.showResult(activity);
                break;
            }
            case 7: {
                CutVideoActivity activity = (CutVideoActivity)target;
                int newDuration = CutVideoActivity.REQUEST_CODE;
                activity.startCut();
                break;
            }
            default: {
                WifiTransferActivity activity = (WifiTransferActivity)target;
                activity.updateState();
                break;
            }
        }
    }
}
