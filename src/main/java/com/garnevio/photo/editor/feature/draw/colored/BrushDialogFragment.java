/*
 * Builds a full-screen dialog in which strokes drawn on a ColoredImageView are composited with a
 * filtered copy of the source bitmap. The host assigns sourceBitmap before the view is created,
 * and onCreateView copies it into filteredBitmap. FilterListAdapter replaces filteredBitmap and
 * the preview whenever a filter thumbnail is tapped. Undo and redo move strokes between the view's
 * undo stack, redo stack and stroke list, and the seek bar rebuilds the view's two paints at a new
 * brush size. Saving runs SaveBitmapTask, which composes the final bitmap off the main thread,
 * hands it to the host PhotoEditorFragment and dismisses the dialog; onDestroy then recycles both
 * bitmaps.
 */
package com.garnevio.photo.editor.feature.draw.colored;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imaging.BitmapFilters;

import drawing.BrushCanvas;

import app.ui.BrushDialogBinding;

import app.draw.PhotoEditorFragment;

import net.miterex.recorderx.R;

import app.callback.ProgressActivity;

import views.ViewFinder;

/**
 * Full-screen dialog that lets the user paint a filtered version of an image
 * over the original and hands the result back to its host.
 */
public class BrushDialogFragment extends DialogFragment implements FilterListAdapter.FilterSelectListener{

    /**
     * Has no members. SaveBitmapTask casts hostListener to PhotoEditorFragment, so the object
     * assigned there must be that fragment.
     */
    public interface BrushDialogListener {

    }

    //Binding components
    public BrushDialogBinding binding;

    //Host Container
    public BrushDialogListener hostListener;
    /**
     * Taken from the hosting activity in onCreateView, so that activity must implement
     * ProgressActivity. setBusy shows and hides the progress indicator through it.
     */
    public ProgressActivity loadingController;


    //Images
    public Bitmap sourceBitmap, filteredBitmap;

    //============================================================================================
    // LifeCycle methods
    //============================================================================================

    @Override
    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it comes
        // first, before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.bb, container, false);

        // Bind the required views; the first one that is missing is reported below
        int missingId;
        // Each step stores its ID in missingId before looking the view up. Breaking out of the
        // block at the first null leaves that ID for the exception after it, while reaching the
        // end returns the layout instead.
        missing:
        {
            missingId = R.id.gt;
            ColoredImageView coloredImage = (ColoredImageView) ViewFinder.findView(view, R.id.gt);
            if (coloredImage == null) break missing;
            missingId = R.id.ns;
            // Several views are only checked for presence here. The buttons among them are looked
            // up again with findViewById further down, to attach listeners.
            if ((ImageView) ViewFinder.findView(view, R.id.ns) == null) break missing;
            missingId = R.id.o9;
            if ((ImageView) ViewFinder.findView(view, R.id.o9) == null) break missing;
            missingId = R.id.od;
            if ((ImageView) ViewFinder.findView(view, R.id.od) == null) break missing;
            missingId = R.id.on;
            if ((ImageView) ViewFinder.findView(view, R.id.on) == null) break missing;
            missingId = R.id.qc;
            ImageView preview = (ImageView) ViewFinder.findView(view, R.id.qc);
            if (preview == null) break missing;
            missingId = R.id.t5;
            if ((ConstraintLayout) ViewFinder.findView(view, R.id.t5) == null) break missing;
            missingId = R.id.t7;
            if ((ConstraintLayout) ViewFinder.findView(view, R.id.t7) == null) break missing;
            missingId = R.id.tg;
            if ((LinearLayout) ViewFinder.findView(view, R.id.tg) == null) break missing;
            // The inflated root is cast directly, so a root of another type fails with
            // ClassCastException rather than the missing-view exception.
            ConstraintLayout layout = (ConstraintLayout) view;
            missingId = R.id.a0y;
            RecyclerView recycler = (RecyclerView) ViewFinder.findView(view, R.id.a0y);
            if (recycler == null) break missing;
            missingId = R.id.a42;
            SeekBar seekBar = (SeekBar) ViewFinder.findView(view, R.id.a42);
            if (seekBar == null) break missing;
            missingId = R.id.abt;
            if ((TextView) ViewFinder.findView(view, R.id.abt) == null) break missing;

            binding = new BrushDialogBinding(layout, coloredImage, preview, recycler, seekBar);

            // This cast throws ClassCastException if the host activity does not implement
            // ProgressActivity.
            loadingController = (ProgressActivity) getActivity();

            //Set pre-defined components when created
            binding.coloredImage.setImageBitmap(sourceBitmap);
            // Starts the view with type 1, the same item as position 0 in FilterListAdapter, whose
            // selectedPosition also starts at 0.
            binding.coloredImage.setColoredItems(new FilterListAdapter.FilterItem(R.drawable.hj, 1));

            // filteredBitmap begins as an unfiltered copy, the same as filter type 1. This means
            // saving before any filter is picked still has a bitmap to put under the painted
            // layer.
            filteredBitmap = BitmapFilters.copy(sourceBitmap);
            binding.preview.setImageBitmap(filteredBitmap);
            loadingController.dismissProgress();

            binding.recycler.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            binding.recycler.setHasFixedSize(true);
            // Passes this fragment as the listener; the adapter's view holders cast it back to
            // BrushDialogFragment to write filteredBitmap and the preview.
            binding.recycler.setAdapter(new FilterListAdapter(getContext(), this));

            //Save btn
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task is created per click, because an AsyncTask instance can be
                    // executed only once. The button is disabled, so one task runs per dialog.
                    v.setEnabled(false);
                    new SaveBitmapTask().execute();
                }
            };
            // The binding holds only five views, so the buttons are reached through findViewById
            // on the root.
            layout.findViewById(R.id.od).setOnClickListener(clickListener);


            View.OnClickListener cancelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without calling the host, so the image in the editor is left
                    // unchanged.
                    BrushDialogFragment.this.dismiss();
                }
            };
            layout.findViewById(R.id.ns).setOnClickListener(cancelClickListener);

            //Size of brush
            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public final void onProgressChanged(SeekBar seekBar, int progress,
                                                    boolean fromUser) {
                    // While the user drags, only the size is passed on, offset by 25: progress 0
                    // gives 25 and progress 75 gives 100. The paints are rebuilt from
                    // image.brushSize only when the drag ends.
                    binding.coloredImage.setBrushBitmapSize(progress + 25);
                }

                @Override
                public final void onStopTrackingTouch(SeekBar seekBar) {
                    ColoredImageView image = binding.coloredImage;

                    // Rebuild both paints with the new brush size
                    image.currentPath = new Path();
                    // A new path and a cleared drawing flag discard any half-drawn path before the
                    // paints change.
                    image.drawing = false;
                    image.eraserPaint.setAntiAlias(true);
                    image.eraserPaint.setDither(true);
                    image.eraserPaint.setStyle(Paint.Style.FILL);
                    image.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
                    image.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
                    image.eraserPaint.setStrokeWidth(image.brushSize);
                    // Only the eraser gets a soft edge, from a normal blur mask with radius 15.
                    image.eraserPaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
                    image.eraserPaint.setStrokeWidth(image.brushSize);
                    // With DST_OUT, eraser strokes clear the pixels beneath them instead of adding
                    // color. The brush paint below uses SRC_OVER, which draws normally.
                    image.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    // This overrides the FILL style set above, so both paints stroke their paths.
                    image.eraserPaint.setStyle(Paint.Style.STROKE);
                    image.brushPaint.setAntiAlias(true);
                    image.brushPaint.setDither(true);
                    image.brushPaint.setStyle(Paint.Style.FILL);
                    image.brushPaint.setStrokeJoin(Paint.Join.ROUND);
                    image.brushPaint.setStrokeCap(Paint.Cap.ROUND);
                    image.brushPaint.setStrokeWidth(image.brushSize);
                    image.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    image.brushPaint.setStyle(Paint.Style.STROKE);
                    image.brushPaint.setStrokeWidth(image.brushSize);
                    image.invalidate();
                }


            });
            layout.findViewById(R.id.on)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ColoredImageView image = binding.coloredImage;
                        // Moves the newest stroke onto the redo stack and out of the drawn list,
                        // so SaveBitmapTask, which draws that list, leaves it out. With nothing to
                        // undo, nothing changes.
                        if (!image.undoStack.empty()) {
                            BrushCanvas.BrushStroke lastStroke = image.undoStack.pop();
                            image.redoStack.push(lastStroke);
                            image.strokes.remove(lastStroke);
                            image.invalidate(); // 去掉最后一步画笔来移除效果
                        }
                        image.undoStack.empty();
                    }
                });
            layout.findViewById(R.id.o9)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ColoredImageView image = binding.coloredImage;

                        // Reverses an undo. The stroke goes back into the drawn list and onto the
                        // undo stack, so it can be undone again.
                        if (!image.redoStack.empty()) {
                            BrushCanvas.BrushStroke stroke = image.redoStack.pop();
                            image.strokes.push(stroke);
                            image.undoStack.push(stroke);
                            image.invalidate();
                        }
                        image.redoStack.empty();
                    }
                });
            // Success path; falling out of the labeled block early leads to the throw below.
            return layout;
        }
        // The message names the resource of the first view that was not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the animation style the dialog window uses when it is shown and hidden.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.p; //style id
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Because the instance is retained, sourceBitmap and filteredBitmap stay with it across a
        // configuration change.
        super.onCreate(savedInstanceState);

        // To retain this object when orientation changes
        setRetainInstance(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Recycled once, when the retained fragment is finally destroyed; neither field can be
        // used after this.
        sourceBitmap.recycle();
        sourceBitmap = null;

        filteredBitmap.recycle();
        filteredBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing happens on each start; MATCH_PARENT on both axes makes the dialog window fill
            // the screen.
            dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

            // The black background fills any area the image views do not cover.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public final void onStop() {

        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //============================================================================================
    // Support methods
    //============================================================================================

    /**
     * Show or hide the progress indicator and block touches while busy.
     *
     * @param busy if true the progress indicator is displayed, otherwise hidden
     */
    public final void setBusy(boolean busy) {
        // FLAG_NOT_TOUCHABLE blocks touches on the activity window while the save runs. A later
        // call with false has to clear it, and onPostExecute makes that call.
        if (busy) {
            getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );

            loadingController.showProgress();
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingController.dismissProgress();
        }
    }

    /**
     * onPreExecute blocks input on the main thread, doInBackground builds the composite, and
     * onPostExecute, back on the main thread, hands it to the host and closes the dialog.
     */
    public final class SaveBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void[] objects) {
            ColoredImageView image = binding.coloredImage;
            Bitmap source = sourceBitmap;
            Bitmap filtered = filteredBitmap;
            // Strokes are recorded in the view's coordinates. The painted layer is therefore built
            // at the view's size, with the source stretched to fill it, so each path lands where
            // it was drawn.
            int width = image.getWidth();
            int height = image.getHeight();

            // Source image with the painted strokes applied at view size
            Bitmap painted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(painted);
            canvas.drawBitmap(source, null, new RectF(0.0F, 0.0F, width, height), null);
            // Strokes are drawn in list order. An eraser stroke cuts through the source and any
            // earlier brush strokes, leaving transparent pixels where the filtered bitmap will
            // show.
            for (BrushCanvas.BrushStroke stroke : image.strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }

            // Filtered image underneath, painted layer on top, at source size
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            // The result is built at the source's own size, not the view's.
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawBitmap(filtered, null, new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight()), null);
            // The painted layer is scaled from view size back to source size. For example, with a
            // 1000x750 view and a 2000x1500 source, each layer pixel covers a 2x2 block of the
            // result; wherever the layer is transparent, the filtered bitmap drawn first shows
            // through.
            resultCanvas.drawBitmap(painted, null, new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight()), null);
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Clears the busy state first, so touches and the progress indicator are restored
            // before the dialog closes.
            setBusy(false);

            // Reached through the host fragment's task panel: the result becomes the image of the
            // editor activity's sticker view, and the activity's mode is set to 1.
            PhotoEditorFragment realfrag = (PhotoEditorFragment) hostListener;
            realfrag.task.getPanel().editorActivity.binding.stickerView.setImageSource(result);
            realfrag.task.getPanel().editorActivity.mode = 1;

            // The result is a new bitmap, separate from the two fields recycled in onDestroy, so
            // the host keeps a usable image.
            BrushDialogFragment.this.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so input is blocked before
            // composition starts.
            setBusy(true);
        }
    }
}
