/*
 * Runs a full-screen mosaic brush dialog over the photo. The opener sets sourceBitmap,
 * filteredBitmap and hostListener before the view is created, and the hosting activity must be a
 * ProgressActivity. onCreateView pixelates filteredBitmap into mosaicBitmap, shows it under the
 * stroked source image, and wires up brush size, undo, redo, cancel and save. Undo and redo move
 * strokes between the image view's undo stack, redo stack and stroke list. Save runs SaveTask,
 * which builds the result off the main thread and hands it to the editor panel reached through
 * hostListener.
 */
package com.garnevio.photo.editor.feature.draw.mosaic;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ProgressActivity;
import app.draw.EraserToolPanel;
import app.draw.MosaicListener;
import app.ui.BrushDialogBinding;

import com.garnevio.photo.editor.feature.draw.colored.ColoredImageView;
import com.garnevio.photo.editor.feature.draw.colored.FilterListAdapter;

import drawing.BrushCanvas;

import net.miterex.recorderx.R;

/**
 * Full-screen mosaic brush ("MosaicFragment"): strokes over {@link #sourceBitmap} uncover a
 * pixelated copy of {@link #filteredBitmap} below it. Save puts the result on the editor that
 * opened it through its {@link MosaicListener}.
 */
public class MosaicDialogFragment extends DialogFragment {

    /** The opener of the dialog; a {@link MosaicListener}. */
    public interface MosaicDialogListener {
    }

    /** Side of a mosaic cell, in source pixels. */
    public static final int CELL = 24;

    public MosaicDialogListener hostListener;
    public Bitmap sourceBitmap, filteredBitmap;
    public Bitmap mosaicBitmap;
    public BrushDialogBinding binding;
    public ProgressActivity loadingController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bb, container, false);
        binding = new BrushDialogBinding((ConstraintLayout) view, (ColoredImageView) view.findViewById(R.id.gt),
                (ImageView) view.findViewById(R.id.qc), (RecyclerView) view.findViewById(R.id.a0y),
                (SeekBar) view.findViewById(R.id.a42));
        // The cast fails unless the host activity is a ProgressActivity. SaveTask uses the same
        // controller to show and hide progress.
        loadingController = (ProgressActivity) getActivity();
        // The mosaic is built from filteredBitmap each time the view is created, so that bitmap
        // has to be set before the dialog is shown.
        mosaicBitmap = pixelate(filteredBitmap, CELL);
        binding.coloredImage.setImageBitmap(sourceBitmap);
        // Type 1 makes every stroke clear the top image, which uncovers the mosaic below.
        binding.coloredImage.setColoredItems(new FilterListAdapter.FilterItem(R.drawable.hj, 1));
        binding.preview.setImageBitmap(mosaicBitmap);
        binding.recycler.setVisibility(View.GONE);
        loadingController.dismissProgress();
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brush size is progress plus 25, so the brush is 25 at progress 0 and never
                // smaller.
                binding.coloredImage.setBrushBitmapSize(progress + 25);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.od).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveTask().execute();
            }
        });
        view.findViewById(R.id.ns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColoredImageView image = binding.coloredImage;
                // Undo moves the newest stroke from the undo stack to the redo stack and drops it
                // from the drawn strokes. An empty undo stack does nothing.
                if (!image.undoStack.empty()) {
                    BrushCanvas.BrushStroke stroke = image.undoStack.pop();
                    image.redoStack.push(stroke);
                    image.strokes.remove(stroke);
                    image.invalidate();
                }
            }
        });
        view.findViewById(R.id.o9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColoredImageView image = binding.coloredImage;
                // Redo reverses that: the stroke is pushed back onto both the drawn strokes and
                // the undo stack, so it can be undone again.
                if (!image.redoStack.empty()) {
                    BrushCanvas.BrushStroke stroke = image.redoStack.pop();
                    image.strokes.push(stroke);
                    image.undoStack.push(stroke);
                    image.invalidate();
                }
            }
        });
        return view;
    }

    /** A copy of {@code source} made of square cells of {@code cell} pixels. */
    public static Bitmap pixelate(Bitmap source, int cell) {
        // Shrinking with filtering off and then scaling back up turns each block into one colour.
        // For a 1000 x 750 photo and cell 24: 1000/24 = 41 and 750/24 = 31, so the 41 x 31 copy is
        // stretched back to 1000 x 750 with cells about 24 px wide. The max(1, ...) keeps a photo
        // smaller than one cell from getting a zero size, which createScaledBitmap rejects.
        int width = Math.max(1, source.getWidth() / cell);
        int height = Math.max(1, source.getHeight() / cell);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, false);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // resized when there is one.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /** Draws the mosaic with the stroked photo over it, at the photo's size. */
    public final class SaveTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            loadingController.showProgress();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            ColoredImageView image = binding.coloredImage;
            // Strokes are in view coordinates, so they are replayed onto a bitmap the size of the
            // view, with the source stretched to fill it.
            int width = image.getWidth();
            int height = image.getHeight();
            Bitmap painted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(painted);
            canvas.drawBitmap(sourceBitmap, null, new RectF(0f, 0f, width, height), null);
            for (BrushCanvas.BrushStroke stroke : image.strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
            // The view-sized layer is then scaled to the source's size and drawn over the mosaic.
            // Where strokes cleared it, the mosaic shows through.
            RectF full = new RectF(0f, 0f, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawBitmap(mosaicBitmap, null, full, null);
            resultCanvas.drawBitmap(painted, null, full, null);
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            loadingController.dismissProgress();
            // hostListener must be a MosaicListener or the cast throws. The result replaces the
            // editor's image, and the editor's mode is set to 1 before the dialog closes.
            EraserToolPanel panel = ((MosaicListener) hostListener).task.getPanel();
            panel.editorActivity.binding.stickerView.setImageSource(result);
            panel.editorActivity.mode = 1;
            dismiss();
        }
    }
}
