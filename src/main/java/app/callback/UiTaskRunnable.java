/*
 * Carries a target object and a type code and, when run, casts the target to the class for that
 * code and does one job. The jobs are: creating the progress HUD, counting a bitmap's colour
 * histogram, sending a final analytics event and releasing listeners, and continuing a loading
 * period. The rest are notifying a recorder listener, laying out player controls for minimal mode,
 * releasing a video surface and starting a video merge. Case 1 hands its counts on by posting
 * ViewTaskRunnable type 1 to the editor's UI thread, and case 0 pairs with ViewTaskRunnable type
 * 0, which dismisses the same HUD.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import analytics.EventCollector;
import analytics.PlaybackEventListener;
import zennerel.CurveDialogFragment;
import dispatch.ListenerCall;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MergeVideoActivity;

import playback.LoadingPeriod;
import playback.Period;
import recording.ChangeNotifier;
import u7.RecorderActivity;

// Runs one of several background or UI actions on its target, selected by type.
public final class UiTaskRunnable implements Runnable {
    /**
     * Selects the job in run. Any code above 6, or one without a case, runs the merge branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the selected case casts to.
     */
    public final Object target;
    public UiTaskRunnable(Object target, int type){
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type){
            case 0: {
                ProgressActivity activity = (ProgressActivity)target;
                // Creates a HUD only when none is stored, so repeated showProgress calls never
                // stack. The HUD cannot be cancelled by the user and dims the screen at 0.5, and
                // it is kept for dismissProgress and onDestroy.
                if(activity.progressHud == null) {
                    com.kaopiz.kprogresshud.KProgressHUD hud = com.kaopiz.kprogresshud.KProgressHUD.create(activity);
                    hud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.setCancellable(false);
                    hud.setAnimationSpeed(2);
                    hud.setDimAmount(0.5F);
                    hud.show();
                    activity.progressHud = hud;
                }
                break;
            }
            case 1: {
                CurveDialogFragment fragment = (CurveDialogFragment)target;
                // Editor bitmap
                final Bitmap editorBitmap = fragment.sourceBitmap;
                // With no source bitmap the count arrays are left as they were, but the view
                // update below is still posted.
                if (editorBitmap != null) {
                    final int white = 255;
                    // Four 256-slot arrays replace any earlier counts on each run. Going by the
                    // code, lowInputs counts red, highInputs green, lowOutputs blue and
                    // highOutputs luminance.
                    fragment.lowInputs = new int[white + 1];
                    fragment.highInputs = new int[white + 1];
                    fragment.lowOutputs = new int[white + 1];
                    fragment.highOutputs = new int[white + 1];

                    // Count red, green, blue and luminance values of every pixel.
                    for (int i = 0; i < editorBitmap.getWidth(); ++i) {
                        for (int j = 0; j < editorBitmap.getHeight(); ++j) {
                            int pixel = editorBitmap.getPixel(i, j);
                            // For example, pixel 0xFF804020 gives red 128, green 64 and blue 32;
                            // the alpha byte is masked away.
                            int red = (pixel & 0x00FF0000) >> 16;
                            int green = (pixel & 0x0000FF00) >> 8;
                            int blue = pixel & 0x000000FF;
                            // With those values: 0.299*128 + 0.587*64 + 0.114*32 = 79.488, which
                            // rounds to 79. The weights sum to 1, so white gives about 255.
                            float luminanceValue = 0.299f * red + 0.587f * green + 0.114f * blue;
                            if (Float.isNaN(luminanceValue)) {
                                throw new IllegalArgumentException("Cannot round NaN value.");
                            }
                            int luminance = Math.round(luminanceValue);
                            // The modulo by 256 keeps every index within 0 to 255, so a luminance
                            // that rounds to 255 still lands in the last slot.
                            ++fragment.lowInputs[red % fragment.lowInputs.length];
                            ++fragment.highInputs[green % fragment.highInputs.length];
                            ++fragment.lowOutputs[blue % fragment.lowOutputs.length];
                            ++fragment.highOutputs[luminance % fragment.highOutputs.length];
                        }
                    }
                }

                // Skips the UI update when the fragment has no activity or its activity is
                // finishing.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }

                // The histogram view is filled by ViewTaskRunnable type 1 on the editor activity's
                // UI thread.
                fragment.editorActivity.runOnUiThread(new ViewTaskRunnable(fragment, 1));

                break;
            }
            case 2: {
                EventCollector collector = (EventCollector)target;
                PlaybackEventListener.EventInfo eventTime = collector.currentEventTime();
                // The event built from the current event time is sent before the listener set is
                // released.
                collector.sendEvent(eventTime, 1028, new ListenerCall(eventTime, 1));
                collector.listeners.release();
                break;
            }
            case 3: {
                LoadingPeriod presenter = (LoadingPeriod)target;
                // A released period gets no further loading callback. When not released, a null
                // callback fails here with NullPointerException.
                if (!presenter.released) {
                    Period.Callback view = presenter.callback;
                    Objects.requireNonNull(view);
                    view.onContinueLoadingRequested(presenter);
                }
                break;
            }
            case 4: {
                RecorderActivity.ComponentListener listener = (RecorderActivity.ComponentListener)target;
                // The listener must also implement ChangeNotifier, or this cast throws.
                ChangeNotifier notifier = (ChangeNotifier)listener;
                notifier.notifyChanged();
                break;
            }
            case 5: {
                controls.ControlsLayout controller = (controls.ControlsLayout)target;
                if (controller.controlsBackground != null) {
                    // The background is hidden in minimal mode. INVISIBLE keeps its layout
                    // space.
                    controller.controlsBackground.setVisibility(controller.isMinimalMode ? View.INVISIBLE : View.VISIBLE);
                }
                if (controller.timeBar != null) {
                    // Outside minimal mode the time bar gets bottom margin R.dimen.ef; in minimal
                    // mode the margin is 0.
                    int bottomMargin = controller.playerView.getResources().getDimensionPixelSize(R.dimen.ef);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) controller.timeBar.getLayoutParams();
                    if (params != null) {
                        params.bottomMargin = controller.isMinimalMode ? 0 : bottomMargin;
                        controller.timeBar.setLayoutParams(params);
                    }
                    if (controller.timeBar instanceof DefaultTimeBar) {
                        DefaultTimeBar timeBar = (DefaultTimeBar) controller.timeBar;
                        // Minimal mode hides the scrubber animated and uxState 1 hides it at
                        // once. uxState 3 leaves the bar untouched. Any other state shows it.
                        if (controller.isMinimalMode) {
                            timeBar.hideScrubber(true);
                        } else if (controller.uxState == 1) {
                            timeBar.hideScrubber(false);
                        } else if (controller.uxState != 3) {
                            timeBar.showScrubber();
                        }
                    }
                }
                // In minimal mode a button is made INVISIBLE only if shouldHideInMinimalMode
                // accepts it; every other shown button is made VISIBLE.
                Iterator<View> it = ((ArrayList<View>) controller.shownButtons).iterator();
                while (it.hasNext()) {
                    View next = it.next();
                    next.setVisibility(controller.isMinimalMode && controller.shouldHideInMinimalMode(next) ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            }
            case 6: {
                video.SurfaceHolderView renderer = (video.SurfaceHolderView)target;
                // Listeners are told the surface is released only when a surface exists, and
                // before it is actually released.
                if (renderer.surface != null) {
                    for (video.SurfaceHolderView.SurfaceListener listener : renderer.listeners) {
                        listener.onSurfaceReleased();
                    }
                }
                if (renderer.surfaceTexture != null) {
                    renderer.surfaceTexture.release();
                }
                if (renderer.surface != null) {
                    renderer.surface.release();
                }
                // Both references are cleared even when already null, so a later run finds nothing
                // to release or announce.
                renderer.surfaceTexture = null;
                renderer.surface = null;
                break;
            }
            default: {
                MergeVideoActivity activity = (MergeVideoActivity) target;
                int code = MergeVideoActivity.REQUEST_CODE;
                activity.startMerge();
                break;
            }
        }
    }
}
