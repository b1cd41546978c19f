/*
 * Full-screen dialog fragment that shows sourceBitmap on top of the previewBitmap background
 * inside a frame. The user can reshape that frame to an aspect ratio picked from a horizontal list
 * and inset the image with a seek bar; on confirm the frame is rendered to a new bitmap. The
 * caller must set sourceBitmap, previewBitmap and callback before showing it, and the host
 * activity must implement ProgressActivity. onCreateView builds the binding that onRatioSelected
 * and the confirm handler rely on. SaveTask copies the rendered bitmap off the main thread, hands
 * it to the editor through the RatioCallbackHolder, and dismisses the dialog.
 */
package app.editor.ratio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imaging.BitmapFilters;
import app.callback.ProgressActivity;
import model.CropModeEvent;
import app.ui.RatioBinding;
import util.DensityUtil;
import views.ViewFinder;

import com.garnevio.photo.editor.widget.DegreeSeekBar;

import cropper.RatioAdapter;

import net.miterex.recorderx.R;

public class RatioDialog extends DialogFragment implements RatioAdapter.RatioListener {

    /**
     * Null until onCreateView finds every required view; onRatioSelected, the seek bar listener
     * and the save path all dereference it.
     */
    public RatioBinding binding;
    /**
     * Set from the host activity in onCreateView; setLoading uses it to show and hide progress.
     */
    public ProgressActivity activityListener;

    /**
     * An empty marker type; SaveTask casts callback to RatioCallbackHolder, so any other
     * implementation fails there with a ClassCastException.
     */
    public interface Callback {

    }

    public Callback callback;
    /**
     * sourceBitmap is drawn as the foreground image and previewBitmap as the background; onDestroy
     * recycles previewBitmap but only drops its reference to sourceBitmap.
     */
    public Bitmap sourceBitmap, previewBitmap;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bg, container, false);
        // Holds the id being checked, so when a break leaves the block it still names the view
        // that was missing.
        int id;
        // Looks up every required view; the first missing one is reported by the exception below.
        missingId:
        {
            // Views checked here only for presence are not kept in the binding; ny and ok are
            // looked up again further down to attach click listeners.
            id = R.id.m;
            if ((ConstraintLayout) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.h9;
            ConstraintLayout ratioContainer = (ConstraintLayout) ViewFinder.findChildView(view, id);
            if (ratioContainer == null) {
                break missingId;
            }
            id = R.id.h_;
            if ((ConstraintLayout) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.mb;
            FrameLayout frame = (FrameLayout) ViewFinder.findChildView(view, id);
            if (frame == null) {
                break missingId;
            }
            id = R.id.np;
            ImageView backgroundView = (ImageView) ViewFinder.findChildView(view, id);
            if (backgroundView == null) {
                break missingId;
            }
            id = R.id.ny;
            if ((ImageView) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.o8;
            ImageView imageView = (ImageView) ViewFinder.findChildView(view, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.ok;
            if ((ImageView) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.t7;
            if ((ConstraintLayout) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }
            id = R.id.a13;
            RecyclerView ratioList = (RecyclerView) ViewFinder.findChildView(view, id);
            if (ratioList == null) {
                break missingId;
            }
            id = R.id.a4c;
            DegreeSeekBar degreeSeekBar = (DegreeSeekBar) ViewFinder.findChildView(view, id);
            if (degreeSeekBar == null) {
                break missingId;
            }
            id = R.id.abt;
            if ((TextView) ViewFinder.findChildView(view, id) == null) {
                break missingId;
            }

            // Assumes the inflated layout's root is a ConstraintLayout; any other root fails this
            // cast.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new RatioBinding(root, ratioContainer, frame, backgroundView, imageView, ratioList,
                    degreeSeekBar);

            // A host activity that does not implement ProgressActivity fails this cast with a
            // ClassCastException.
            activityListener = (ProgressActivity) getActivity();

            final RatioAdapter adapter = new RatioAdapter(true);
            // Ratio picks in the list are delivered to onRatioSelected on this dialog.
            adapter.listener = this;

            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the ratios scroll sideways.
            binding.ratioList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            binding.ratioList.setAdapter(adapter);

            binding.degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.am));
            binding.degreeSeekBar.setTextColor(getResources().getColor(R.color.ap));
            binding.degreeSeekBar.setPointColor(getResources().getColor(R.color.ap));
            // The 0 to 100 range becomes the inset in dp that onScroll applies around the image.
            binding.degreeSeekBar.setDegreeRange(0, 100);
            binding.degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
                @Override
                public void onScrollStart() {

                }

                @Override
                public void onScrollEnd() {

                }

                @Override
                public void onScroll(int degree) {

                    // The same margin goes on all four sides, so the image loses twice the margin
                    // in each direction: in a 1080 px wide frame a 40 px margin leaves at most
                    // 1000 px of width, and degree 0 removes the inset.
                    final int margin = DensityUtil.dpToPx(getContext(), degree);
                    FrameLayout.LayoutParams layoutParams
                            = (FrameLayout.LayoutParams) binding.imageView
                            .getLayoutParams();
                    layoutParams.setMargins(margin, margin, margin, margin);
                    binding.imageView.setLayoutParams(layoutParams);
                }
            });

            binding.imageView.setImageBitmap(sourceBitmap);
            binding.imageView.setAdjustViewBounds(true);

            // Display.getSize reports the usable display size in pixels; only x is used, so the
            // frame starts as a square as wide as the screen, for example 1080 by 1080.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point smallest = new Point();
            display.getSize(smallest);
            binding.backgroundView.setImageBitmap(previewBitmap);
            // New LayoutParams replace the frame's earlier constraints, which is why the
            // ConstraintSet below reconnects them.
            binding.frame.setLayoutParams(new ConstraintLayout.LayoutParams(
                    smallest.x,
                    smallest.x
            ));
            // This is the same constraint sequence as in onRatioSelected, so keep the two in
            // step when changing either.
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.ratioContainer);
            // Tying all four edges to the container's matching edges centres the frame inside
            // ratioContainer.
            set.connect(binding.frame.getId(), ConstraintSet.TOP, binding.ratioContainer.getId(), ConstraintSet.TOP);
            set.connect(binding.frame.getId(), ConstraintSet.LEFT, binding.ratioContainer.getId(), ConstraintSet.LEFT);
            set.connect(binding.frame.getId(), ConstraintSet.BOTTOM, binding.ratioContainer.getId(), ConstraintSet.BOTTOM);
            set.connect(binding.frame.getId(), ConstraintSet.RIGHT, binding.ratioContainer.getId(), ConstraintSet.RIGHT);
            set.applyTo(binding.ratioContainer);

            // This button closes the dialog without producing a bitmap.
            root.findViewById(R.id.ny).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button stops a second tap from starting another save while
                    // this one runs.
                    v.setEnabled(false);
                    View frameView = binding.frame;
                    // The capture takes the frame's current laid-out size; Bitmap.createBitmap
                    // throws IllegalArgumentException if either side is 0.
                    Bitmap bitmap = Bitmap.createBitmap(frameView.getWidth(),
                            frameView.getHeight(), Bitmap.Config.ARGB_8888);
                    // Drawing the frame renders its children, the background and the inset image,
                    // together into the new bitmap.
                    frameView.draw(new Canvas(bitmap));
                    new SaveTask().execute(bitmap);
                }
            });

            return root;
        }
        // Reached only through a break above, with id naming the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sizes the frame to r = event.ratio(), which the arithmetic treats as width over height,
     * fitting it within the screen width W and the container height H. With W 1080 and H 1400, a
     * tall r of 0.75 gives 1400 × 0.75 = 1050, under 1080, so the frame is 1050 by 1400. A wide r
     * of 1.5 gives 1080 / 1.5 = 720, within 1400, so the frame is 1080 by 720.
     */
    @Override
    public void onRatioSelected(CropModeEvent event) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point smallest = new Point();
        display.getSize(smallest);
        // The container's current laid-out height; before layout this is 0.
        final int ratioHeight = binding.ratioContainer.getHeight();
        int params[];
        // Equal ratioX and ratioY, a square, take the width-first branch below.
        if (event.ratioY > event.ratioX) {
            int rh = (int) (ratioHeight * event.ratio());
            // If the height-bound width would exceed the screen, the width is capped at W and the
            // height becomes W / r instead.
            if (rh < smallest.x) {
                params = new int[]{rh, ratioHeight};
            } else {
                params = new int[]{smallest.x, (int) (smallest.x / event.ratio())};
            }
        } else {
            int rh = (int) (smallest.x / event.ratio());
            // If the width-bound height would overflow the container, the height is capped at H
            // and the width becomes H × r.
            if (rh > ratioHeight) {
                params = new int[]{(int) (ratioHeight * event.ratio()), ratioHeight};
            } else {
                params = new int[]{smallest.x, rh};
            }

        }
        binding.frame.setLayoutParams(new ConstraintLayout.LayoutParams(
                params[0],
                params[1]
        ));
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.ratioContainer);
        set.connect(binding.frame.getId(), ConstraintSet.TOP, binding.ratioContainer.getId(), ConstraintSet.TOP);
        set.connect(binding.frame.getId(), ConstraintSet.LEFT, binding.ratioContainer.getId(), ConstraintSet.LEFT);
        set.connect(binding.frame.getId(), ConstraintSet.BOTTOM, binding.ratioContainer.getId(), ConstraintSet.BOTTOM);
        set.connect(binding.frame.getId(), ConstraintSet.RIGHT, binding.ratioContainer.getId(), ConstraintSet.RIGHT);
        set.applyTo(binding.ratioContainer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists by onActivityCreated, so its window attributes can be adjusted
        // here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.p;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the bitmaps and callback across configuration changes,
        // since they are set as plain fields rather than through arguments.
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The background bitmap is recycled here, so nothing else may draw it after the dialog is
        // destroyed.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        sourceBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to the full screen on a black background each time it
            // starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.BLACK));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs after the frame is captured: onPreExecute blocks input and shows progress,
     * doInBackground makes the copy, and onPostExecute hands it to the editor and closes the
     * dialog.
     */
    public final class SaveTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Bitmap[] params) {
            // The capture is recycled right after, so the returned copy must not depend on its
            // pixels.
            Bitmap mutableBitmap = BitmapFilters.copy(params[0]);
            params[0].recycle();
            // Clearing the slot drops the task's array reference to the recycled bitmap.
            params[0] = null;
            return mutableBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            // holder.listener is the PreviewTask that opened the dialog, which leads through its
            // controller to the editor.
            RatioCallbackHolder holder = (RatioCallbackHolder) callback;
            holder.listener.getController().editor.applyBitmap(bitmap);
            dismiss();
        }
    }

    /*
     * Sets the loading state of the dialog.
     *
     * @param isLoading Whether the dialog should be in a loading state.
     */
    public void setLoading(boolean isLoading) {
        // Once detached from its activity, the dialog skips both the touch flag and the progress
        // indicator.
        if (getActivity() == null) return;

        if (isLoading) {
            // Prevent touch events from being processed.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            activityListener.showProgress();
        } else {
            // Allow touch events to be processed.
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            activityListener.dismissProgress();
        }
    }
}
