/*
 * Shows a full-screen curves editor over the editor's current bitmap. The caller sets sourceBitmap
 * and callback before show(); onCreateView then checks and binds every child view, and the channel
 * buttons pick which of four curves the CurvesView edits. Each curve change rebuilds a CGE
 * "@curve" rule from the control points of all channels and renders it onto the preview, always
 * starting again from sourceBitmap. Confirming hands the previewed bitmap back to the editor
 * through the CurveTool held by the callback, while closing only dismisses. The instance is
 * retained across configuration changes so these plain fields survive.
 */
package zennerel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;

import views.ViewFinder;

import app.callback.UiTaskRunnable;
import ui.CurveDialogBinding;

import colorfilter.StringBufferHelper;

import com.garnevio.photo.editor.PhotoEditorActivity;
import com.garnevio.photo.editor.feature.cmyk.DragLayout;
import com.garnevio.photo.editor.widget.CurvesView;
import com.garnevio.photo.editor.widget.HistogramView;

import java.util.ArrayList;

import net.miterex.recorderx.R;

import org.wysaid.nativePort.CGENativeLibrary;

import app.recorder.MediaUtils;

public class CurveDialogFragment extends DialogFragment {

    public static final int MODE_DEFAULT = 0;
    public Bitmap sourceBitmap = null;
    public CurveDialogBinding binding;
    public CurveCallback callback;
    public int[] highInputs;
    public int[] highOutputs;
    public int[] lowInputs;
    public int[] lowOutputs;
    public PhotoEditorActivity editorActivity;
    /**
     * The curve channel being edited: 0 RGB, 1 red, 2 green, 3 blue, the same indices applyCurves
     * uses for the control-point lists.
     */
    public int selectedChannel = 0;

    @SuppressLint("WrongConstant")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bd, container, false);
        // Every required child view is looked up; the first missing one is reported below
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the failing
        // ID. Finishing the block returns the root instead, so the throw after it runs only when a
        // view is missing.
        missingId:
        {
            // Some views are only checked for presence and are not kept in the binding.
            id = R.id.fq;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.fr;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.fs;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.g0;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.hv;
            CurvesView curvesView = (CurvesView) ViewFinder.findChildViewById(view, id);
            if (curvesView == null) {
                break missingId;
            }
            id = R.id.iy;
            if ((DragLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.mb;
            FrameLayout imageContainer = (FrameLayout) ViewFinder.findChildViewById(view, id);
            if (imageContainer == null) {
                break missingId;
            }
            id = R.id.n6;
            HistogramView histogramView = (HistogramView) ViewFinder.findChildViewById(view, id);
            if (histogramView == null) {
                break missingId;
            }
            id = R.id.nu;
            ImageView closeButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.o2;
            ImageView previewImage = (ImageView) ViewFinder.findChildViewById(view, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.of;
            ImageView confirmButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.p9;
            ImageView blueButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (blueButton == null) {
                break missingId;
            }
            id = R.id.pi;
            ImageView greenButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (greenButton == null) {
                break missingId;
            }
            id = R.id.pr;
            ImageView redButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (redButton == null) {
                break missingId;
            }
            id = R.id.pt;
            ImageView resetButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (resetButton == null) {
                break missingId;
            }
            id = R.id.pu;
            ImageView rgbButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (rgbButton == null) {
                break missingId;
            }
            id = R.id.vy;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.abt;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            // The inflated root must itself be a ConstraintLayout, or this cast fails.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            binding = new CurveDialogBinding(rootLayout, contentLayout, curvesView, imageContainer,
                    histogramView, closeButton, previewImage, confirmButton, blueButton,
                    greenButton, redButton, resetButton, rgbButton);
            // The host activity must be a PhotoEditorActivity, or this cast fails.
            editorActivity = (PhotoEditorActivity) getActivity();
            // May be null if sourceBitmap was not set.
            binding.previewImage.setImageBitmap(sourceBitmap);
            binding.previewImage.setAdjustViewBounds(true);

            // Makes the image container a square whose side is the display width, e.g. a 1080x2340
            // display gives 1080x1080.
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            binding.imageContainer.setLayoutParams(new ConstraintLayout.LayoutParams(point.x, point.x));
            ConstraintSet constraintSet = new ConstraintSet();

            // Cloning first keeps the layout's existing constraints, and applyTo then writes the
            // set back with the four new connections added.
            constraintSet.clone(binding.contentLayout);
            // 3, 1, 4 and 2 are ConstraintSet TOP, LEFT, BOTTOM and RIGHT, so the fixed-size
            // square is pinned to all four sides of the content layout and centered in it.
            constraintSet.connect(binding.imageContainer.getId(), 3, binding.contentLayout.getId(), 3);
            constraintSet.connect(binding.imageContainer.getId(), 1, binding.contentLayout.getId(), 1);
            constraintSet.connect(binding.imageContainer.getId(), 4, binding.contentLayout.getId(), 4);
            constraintSet.connect(binding.imageContainer.getId(), 2, binding.contentLayout.getId(), 2);
            constraintSet.applyTo(binding.contentLayout);
            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back whatever the preview shows, which is sourceBitmap until a curve
                    // has been applied; a drawable that is not a BitmapDrawable would fail this
                    // cast.
                    Bitmap bitmap = ((BitmapDrawable) binding.previewImage.getDrawable()).getBitmap();
                    // callback must be a CurveResultHandler whose target is a CurveTool, as
                    // CurveTool.showPanel sets it. The tool is the only route back to the editor
                    // activity, whose sticker view receives the result and whose mode is set to 1.
                    CurveTool tool = (CurveTool) ((CurveResultHandler) callback).target;
                    tool.editor.binding.stickerView.setImageSource(bitmap);
                    tool.editor.mode = 1;
                    dismiss();
                }
            });
            // All four channel buttons get the same kind of listener built with the same
            // arguments, so it can tell them apart only by the clicked view.
            binding.rgbButton.setOnClickListener(new ChannelClickListener(this, 0));
            binding.redButton.setOnClickListener(new ChannelClickListener(this, 0));
            binding.greenButton.setOnClickListener(new ChannelClickListener(this, 0));
            binding.blueButton.setOnClickListener(new ChannelClickListener(this, 0));
            binding.resetButton.setOnClickListener(new ResetClickListener(this, 0));
            MediaUtils.execute(new UiTaskRunnable(this, 1));
            return rootLayout;
        }
        // Throwing here, instead of returning a partly bound view, means binding is never assigned
        // with null children.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Rebuilds the preview from sourceBitmap using the control points of every channel; each curve
     * change reruns it through the listener set in onChannelSelected.
     */
    public final void applyCurves() {

        ArrayList<Point>[] pointsList = binding.curvesView.getChannelControlPoints();
        // Leaves the preview untouched when no channel has any point, so the native filter is
        // never called with an empty rule.
        boolean flag = false;
        for (int i = 0; i < pointsList.length; i++) {
            if (pointsList[i].size() != 0) {
                flag = true;
            }
        }
        if (!flag) {
            return;
        }
        // Appends to a buffer started from "@curve". For example, RGB points (0,255) and (255,0)
        // plus a red point (128,64) append " RGB(0,0)(255,255) R(128,191)".
        StringBuffer params = StringBufferHelper.newBuffer("@curve");
        // Iterates exactly four channels, so getChannelControlPoints must return at least four
        // lists; channels with no points are left out of the rule.
        for (int i = 0; i < 4; i++) {
            ArrayList<Point> points = pointsList[i];
            if (points.size() == 0) {
                continue;
            }
            switch (i){
                case  0:
                    params.append(" RGB");
                    break;
                case 1:
                    params.append(" R");
                    break;
                case 2:
                    params.append(" G");
                    break;
                case 3:
                    params.append(" B");
                    break;
            }

            ArrayList<Point> points1 = pointsList[i];
            for (Point point : points1) {
                // Inverts y within 0..255, e.g. y=64 becomes 191, so points kept in view
                // coordinates, where y grows downward, become curve output levels.
                params.append("(" + point.x + "," + (255 - point.y) + ")");
            }
        }
        // Always filters sourceBitmap rather than the current preview, so repeated edits replace
        // the previous result instead of stacking on it; 1.0F applies the rule at full intensity.
        Bitmap bitmap = CGENativeLibrary.filterImage_MultipleEffects(sourceBitmap, params.toString(), 1.0F);
        binding.previewImage.setImageBitmap(bitmap);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the dialog and its window exist, then swaps in the style resource as
        // the window's enter and exit animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.p;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so sourceBitmap and callback, which
        // are set as fields rather than passed as arguments, are not lost.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the bitmap reference along with the fragment.
        sourceBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can be null when the fragment is not shown as a dialog; otherwise the window
        // is made full-screen on a black background.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Maps the clicked view's ID to a channel, marks only that button with the selection drawable
     * and points the CurvesView at that channel. An unknown ID clears every marker but keeps the
     * previous channel.
     */
    public final void onChannelSelected(View view) {
        binding.rgbButton.setImageDrawable(null);
        binding.redButton.setImageDrawable(null);
        binding.greenButton.setImageDrawable(null);
        binding.blueButton.setImageDrawable(null);
        if (view.getId() == R.id.pu) {
            binding.rgbButton.setImageResource(R.drawable.f3);
            selectedChannel = 0;
        } else if (view.getId() == R.id.pr) {
            binding.redButton.setImageResource(R.drawable.f3);
            selectedChannel = 1;
        } else if (view.getId() == R.id.pi) {
            binding.greenButton.setImageResource(R.drawable.f3);
            selectedChannel = 2;
        } else if (view.getId() == R.id.p9) {
            binding.blueButton.setImageResource(R.drawable.f3);
            selectedChannel = 3;
        }
        binding.curvesView.setChannel(selectedChannel);

        // Installs the listener through which each curve edit reruns applyCurves; it is set again
        // on every channel selection.
        binding.curvesView.setListener(new CurvesView.OnCurveChangedListener() {
            @Override
            public final void onCurveChanged() {
                applyCurves();
            }
        });
    }

    /**
     * A marker type for the callback field. Since it declares no methods, the confirm button casts
     * callback to CurveResultHandler to reach the tool.
     */
    public interface CurveCallback {}
}
