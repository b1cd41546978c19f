/*
 * Drives the draw-tool sheet of the image editor: it binds views from the activity's binding,
 * lists four tools through ToolAdapter, and turns seek bar, click and back-press events into calls
 * on the activity's canvas and its active BrushCanvas. bindViews must run before showPanel,
 * setDrawIconsVisible, onBackPressed or the show*Panel methods, because those use the view fields
 * it fills. Tool taps arrive through ToolClickListener, which writes editorActivity.mode and then
 * opens a brush or eraser sub-panel or starts ColoredTask or MosaicTask. Those tasks build two
 * bitmaps off the main thread and pass them to a dialog. onBackPressed reads the same mode to
 * leave the current state and set mode back to 1.
 */
package app.draw;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CaptureClickListener;
import app.callback.EditorCallback;
import app.callback.RecordClickListener;
import app.callback.SwitchClickListener;

import com.garnevio.photo.editor.CanvasController;
import com.garnevio.photo.editor.PhotoEditorActivity;
import com.garnevio.photo.editor.feature.draw.colored.BrushDialogFragment;
import com.garnevio.photo.editor.feature.draw.mosaic.MosaicDialogFragment;

import drawing.BrushCanvas;
import drawing.CanvasListener;
import drawing.ViewType;

import imaging.BitmapFilters;

import modes.EditorMode;

import panel.PanelListener;

import options.OptionAdapter;
import options.OptionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.miterex.recorderx.R;

/**
 * Acts as the PanelListener for the editor, as the ToolListener that ToolClickListener casts back
 * to this class, and as the OptionListener given to both OptionAdapter lists.
 */
public final class EraserToolPanel implements PanelListener, ToolAdapter.ToolListener, OptionListener {
    /**
     * Owning activity, set once in the constructor; every handler reaches the canvas, the binding
     * and the shared mode value through this field.
     */
    public PhotoEditorActivity editorActivity;
    public ConstraintLayout mosaicPanel;
    public ConstraintLayout coloredPanel;
    public RecyclerView brushOptionList;
    public RecyclerView eraserOptionList;
    public ImageView brushIconLarge;
    public ImageView mosaicIcon;
    public ImageView coloredIcon;
    public ImageView neonIcon;
    public ImageView eraserIconLarge;
    public ImageView mosaicSeekIcon;
    public ConstraintLayout brushPanel;
    public RecyclerView toolList;
    public ConstraintLayout mosaicToolPanel;
    public ConstraintLayout coloredToolPanel;
    public ConstraintLayout neonToolPanel;
    public TextView brushLabel;
    public ImageView brushIcon;
    public ImageView eraserIcon;
    public ImageView neonSizeIcon;
    public TextView brushSizeValue;
    public TextView brushOpacityValue;
    public TextView eraserSizeValue;
    public SeekBar brushSizeSeekBar;
    public SeekBar brushOpacitySeekBar;
    public SeekBar eraserSizeSeekBar;
    public TextView brushLabelText;
    public ImageView brushIconSmall;
    public ImageView eraserIconSmall;
    public TextView eraserSizeLabel;
    public TextView eraserSizeValueText;
    public SeekBar brushSizeSeekBarAlt;
    public SeekBar eraserSizeSeekBarAlt;
    public RelativeLayout eraserPanel;
    public RelativeLayout brushPanelAlt;
    public ConstraintLayout brushToolPanel;
    /**
     * Built during field initialisation with this panel as its listener, so its four tool items
     * exist before bindViews attaches it to toolList.
     */
    public final ToolAdapter adapter = new ToolAdapter(this);

    /**
     * Only stores the activity; no view is touched until bindViews runs.
     */
    public EraserToolPanel(PhotoEditorActivity activity) {
        this.editorActivity = activity;
    }

    @Override
    public final void showPanel() {
        // brushPanel is null until bindViews has assigned it, so showing the panel before binding
        // fails here.
        editorActivity.viewSlideUp(this.brushPanel);
    }

    /**
     * Takes views from the binding's statusPanel, textPanel and filterPanel. It sets which
     * sub-panels start visible or gone, and attaches adapters and listeners. It ends by hiding the
     * six draw icons, so a later re-bind resets them.
     */
    @Override
    public final void bindViews() {
        // statusPanel.common becomes the tool sheet that showPanel slides up, and
        // statusPanel.actions becomes the strip that lists the tools.
        this.brushPanel = (ConstraintLayout) this.editorActivity.binding.statusPanel.common;
        this.toolList = (RecyclerView) this.editorActivity.binding.statusPanel.actions;
        ConstraintLayout textRow = this.editorActivity.binding.textPanel.textRow;
        this.mosaicToolPanel = textRow;
        // The text row and filter row start visible while their header and control parts start
        // gone; ToolClickListener shows the needed parts when a tool is chosen, and onBackPressed
        // hides them again.
        textRow.setVisibility(View.VISIBLE);
        this.coloredToolPanel = this.editorActivity.binding.textPanel.textHeader;
        this.coloredToolPanel.setVisibility(View.GONE);
        this.neonToolPanel = this.editorActivity.binding.textPanel.textControls;
        this.neonToolPanel.setVisibility(View.GONE);
        this.brushOptionList = this.editorActivity.binding.textPanel.fontList;
        ConstraintLayout filterRow = this.editorActivity.binding.filterPanel.filterRow;
        this.brushToolPanel = filterRow;
        filterRow.setVisibility(View.VISIBLE);
        ConstraintLayout filterHeader = this.editorActivity.binding.filterPanel.filterHeader;
        this.mosaicPanel = filterHeader;
        filterHeader.setVisibility(View.GONE);
        this.coloredPanel = this.editorActivity.binding.filterPanel.filterControls;
        this.coloredPanel.setVisibility(View.GONE);
        this.eraserOptionList = this.editorActivity.binding.filterPanel.filterList;
        this.brushIconLarge = this.editorActivity.binding.textPanel.strokeIcon;
        this.brushIconLarge.setVisibility(View.GONE);
        this.mosaicIcon = this.editorActivity.binding.textPanel.alignIcon;
        this.mosaicIcon.setVisibility(View.GONE);
        this.coloredIcon = this.editorActivity.binding.textPanel.textIcon;
        this.coloredIcon.setVisibility(View.GONE);
        this.neonIcon = this.editorActivity.binding.filterPanel.filterIcon3;
        this.neonIcon.setVisibility(View.GONE);
        this.eraserIconLarge = this.editorActivity.binding.filterPanel.filterIcon5;
        this.eraserIconLarge.setVisibility(View.GONE);
        this.mosaicSeekIcon = this.editorActivity.binding.filterPanel.filterIcon4;
        this.mosaicSeekIcon.setVisibility(View.GONE);
        this.brushLabel = this.editorActivity.binding.textPanel.textLabel;
        this.brushIcon = this.editorActivity.binding.textPanel.shadowIcon;
        this.eraserIcon = this.editorActivity.binding.textPanel.colorIcon;
        this.neonSizeIcon = this.editorActivity.binding.textPanel.fontIcon;
        this.brushSizeValue = this.editorActivity.binding.textPanel.sizeLabel;
        this.brushOpacityValue = this.editorActivity.binding.textPanel.opacityLabel;
        this.eraserSizeValue = this.editorActivity.binding.textPanel.spacingLabel;
        this.brushSizeSeekBar = this.editorActivity.binding.textPanel.sizeBar;
        this.brushOpacitySeekBar = this.editorActivity.binding.textPanel.opacityBar;
        this.eraserSizeSeekBar = this.editorActivity.binding.textPanel.spacingBar;
        this.brushLabelText = this.editorActivity.binding.filterPanel.sharpnessLabel;
        this.brushIconSmall = this.editorActivity.binding.filterPanel.filterIcon2;
        this.eraserIconSmall = this.editorActivity.binding.filterPanel.filterIcon1;
        this.eraserSizeLabel = this.editorActivity.binding.filterPanel.intensityLabel;
        this.eraserSizeValueText = this.editorActivity.binding.filterPanel.filterLabel;
        this.brushSizeSeekBarAlt = this.editorActivity.binding.filterPanel.sharpnessBar;
        this.eraserSizeSeekBarAlt = this.editorActivity.binding.filterPanel.intensityBar;
        this.eraserPanel = this.editorActivity.binding.textPanel.textPanel;
        this.brushPanelAlt = this.editorActivity.binding.filterPanel.filterPanel;
        // All three lists scroll horizontally. The tool strip gets the shared adapter, while each
        // option list gets its own OptionAdapter, so each keeps its own selectedPosition, which
        // showBrushPanel and showEraserPanel reset to 0.
        this.toolList.setLayoutManager(new LinearLayoutManager(this.editorActivity, RecyclerView.HORIZONTAL, false));
        this.toolList.setAdapter(this.adapter);
        this.toolList.setHasFixedSize(true);
        this.brushOptionList.setLayoutManager(new LinearLayoutManager(this.editorActivity, RecyclerView.HORIZONTAL, false));
        this.brushOptionList.setHasFixedSize(true);
        this.brushOptionList.setAdapter(new OptionAdapter(this));
        this.eraserOptionList.setLayoutManager(new LinearLayoutManager(this.editorActivity, RecyclerView.HORIZONTAL, false));
        this.eraserOptionList.setHasFixedSize(true);
        this.eraserOptionList.setAdapter(new OptionAdapter(this));
        this.neonSizeIcon.setOnClickListener(new SwitchClickListener(this, 1));
        this.brushIcon.setOnClickListener(new RecordClickListener(this, 1));
        this.eraserIcon.setOnClickListener(new CaptureClickListener(this, 1));
        this.eraserIconSmall.setOnClickListener(new ViewClickListener(this, 0));
        this.brushIconSmall.setOnClickListener(new ActionClickListener(this, 0));
        this.brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Size is progress + 5, so the smallest size is 5, not 0: progress 0 gives 5.0 and
                // progress 20 gives 25.0, while the label shows the raw progress, 20. With no
                // active brush the size is dropped but the label still updates.
                float f = (float) (progress + 5);
                BrushCanvas activeBrush = editorActivity.canvas.activeBrush;
                if (activeBrush != null) {
                    activeBrush.setBrushSize(f);
                }
                String brushSizeText = String.valueOf(progress);
                brushSizeValue.setText(brushSizeText);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.brushOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BrushCanvas activeBrush = editorActivity.canvas.activeBrush;
                if (activeBrush != null) {
                    // Scales a percent to an alpha from 0 to 255: progress 50 gives 127.5, which
                    // the int cast cuts to 127, and progress 100 gives 255. The label keeps the
                    // percent value.
                    activeBrush.setPaintOpacity((int) (((double) progress / 100.0d) * 255.0d));
                }
                String opacityText = String.valueOf(progress);
                brushOpacityValue.setText(opacityText);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Eraser size uses progress with no offset, unlike brush size, so progress 0 gives
                // an eraser size of 0. The canvas is redrawn even when there is no active brush.
                float f = (float) progress;
                BrushCanvas activeBrush = editorActivity.canvas.activeBrush;
                if (activeBrush != null) {
                    activeBrush.setBrushEraserSize(f);
                }
                editorActivity.canvas.redraw();
                String eraserSizeText = String.valueOf(progress);
                eraserSizeValue.setText(eraserSizeText);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Same +5 offset as brushSizeSeekBar, for the filterPanel copy of the bar; progress 20
        // gives a size of 25 and writes 20 into eraserSizeLabel.
        this.brushSizeSeekBarAlt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float f = (float) (progress + 5);
                BrushCanvas activeBrush = editorActivity.canvas.activeBrush;
                if (activeBrush != null) {
                    activeBrush.setBrushSize(f);
                }
                String value = String.valueOf(progress);
                eraserSizeLabel.setText(value);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Mirrors eraserSizeSeekBar for the filterPanel views: raw progress as eraser size, a
        // redraw, and the value shown in eraserSizeValueText.
        this.eraserSizeSeekBarAlt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float f = (float) progress;
                BrushCanvas activeBrush = editorActivity.canvas.activeBrush;
                if (activeBrush != null) {
                    activeBrush.setBrushEraserSize(f);
                }
                editorActivity.canvas.redraw();
                String value = String.valueOf(progress);
                eraserSizeValueText.setText(value);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setDrawIconsVisible(false);
    }

    /**
     * Applies one visibility to the six draw icons that bindViews assigns. false gives GONE rather
     * than INVISIBLE, so hidden icons take no layout space. ToolClickListener shows all six when a
     * sub-panel opens, and onBackPressed hides only the icons of the panel it closes.
     */
    public final void setDrawIconsVisible(boolean visible) {
        int visibilityFlag;
        if (!visible) {
            visibilityFlag = View.GONE;
        } else {
            visibilityFlag = View.VISIBLE;
        }
        this.brushIconLarge.setVisibility(visibilityFlag);
        this.mosaicIcon.setVisibility(visibilityFlag);
        this.coloredIcon.setVisibility(visibilityFlag);
        this.neonIcon.setVisibility(visibilityFlag);
        this.eraserIconLarge.setVisibility(visibilityFlag);
        this.mosaicSeekIcon.setVisibility(visibilityFlag);
    }

    /**
     * Returns true when the back press was handled here. false lets the caller deal with it. The
     * switch is on the value returned by EditorMode.ordinal, not on the raw mode.
     */
    @Override
    public final boolean onBackPressed() {
        // EditorMode.ordinal translates the raw code stored in mode. ToolClickListener branches on
        // the same translation, so case numbers here refer to the same tools as the case numbers
        // there.
        int mode = EditorMode.ordinal(editorActivity.mode);
        switch (mode) {
            // Slides the panel away and sets mode back to 1.
            case 10: {
                editorActivity.viewSlideDown(brushPanel);
                editorActivity.mode = 1;
                return true;
            }
            // Leaves the tool after this order: interaction is turned off, edits are committed,
            // then pending canvas state is cleared. The toolbar is refreshed last, after mode
            // is 1.
            case 11: {
                editorActivity.clearSelection();
                editorActivity.viewSlideUp(editorActivity.binding.stickerList);
                editorActivity.viewSlideDown(coloredToolPanel);
                brushIconLarge.setVisibility(View.GONE);
                mosaicIcon.setVisibility(View.GONE);
                coloredIcon.setVisibility(View.GONE);
                editorActivity.clearSelection();
                neonToolPanel.setVisibility(View.GONE);
                editorActivity.canvas.setInteractive(false);
                editorActivity.commitEdits();
                editorActivity.canvas.clearPending();
                editorActivity.clearSelection();
                editorActivity.mode = 1;
                editorActivity.updateToolbar();
                return true;
            }
            // Both values leave through closeCurrentTool.
            case 12:
            case 14: {
                editorActivity.closeCurrentTool();
                return true;
            }
            // Same exit order as case 11, applied to the filterPanel views that
            // ToolClickListener's case 13 opened: mosaicPanel slides down, and its two icons and
            // coloredPanel are hidden.
            case 13: {
                editorActivity.clearSelection();
                editorActivity.viewSlideUp(editorActivity.binding.stickerList);
                editorActivity.viewSlideDown(mosaicPanel);
                eraserIconLarge.setVisibility(View.GONE);
                mosaicSeekIcon.setVisibility(View.GONE);
                coloredPanel.setVisibility(View.GONE);
                editorActivity.clearSelection();
                editorActivity.canvas.setInteractive(false);
                editorActivity.commitEdits();
                editorActivity.canvas.clearPending();
                editorActivity.clearSelection();
                editorActivity.mode = 1;
                editorActivity.updateToolbar();
                return true;
            }
            default:
                // Any other translated mode is not handled here, and false lets the caller deal
                // with the back press.
                return false;
        }
    }

    /**
     * Raw AsyncTask started by ToolClickListener. onPreExecute shows progress, doInBackground
     * builds two bitmaps on a worker thread, and onPostExecute hides progress and opens
     * BrushDialogFragment with those bitmaps.
     */
    public final class ColoredTask extends AsyncTask {
        // The panel that started this task
        public final EraserToolPanel getPanel() {
            return EraserToolPanel.this;
        }

        @Override
        public final void onPreExecute() {
            // Runs on the main thread before the background work, so the progress indicator is up
            // while the bitmaps are built; onPostExecute is where it is dismissed.
            editorActivity.showProgress();
        }

        @Override
        public final Object doInBackground(Object[] VarArgs) {
            // The cast holds because ToolClickListener executes the task with new Void[0]; the
            // array is not read after that.
            Void[] paramArrayOfVoid = (Void[]) VarArgs;
            List<Bitmap> bitmaps = new ArrayList<>();
            // Each entry comes from its own getCurrentBitmap call. Index 0 goes through
            // BitmapFilters.grayscale, and index 1 goes through BitmapFilters.blur with the
            // argument 8.0f.
            bitmaps.add(BitmapFilters.grayscale(editorActivity.binding.stickerView.getCurrentBitmap()));
            bitmaps.add(BitmapFilters.blur(editorActivity.binding.stickerView.getCurrentBitmap(), 8.0f));
            return bitmaps;
        }

        @Override
        public final void onPostExecute(Object OResult) {
            // Runs on the main thread, so showing a dialog here is allowed. The list holds two
            // bitmaps in the order doInBackground added them, which is the order the gets below
            // rely on.
            List<Bitmap> bitmaps = (List) OResult;
            editorActivity.dismissProgress();
            FragmentActivity fragmentActivity = editorActivity;
            final Bitmap bitmap = bitmaps.get(0);
            final Bitmap bitmap1 = bitmaps.get(1);
            // The listener keeps this task, and getPanel on that task returns the panel that
            // started it.
            PhotoEditorFragment brushDialogListener = new PhotoEditorFragment(this);
            BrushDialogFragment brushDialogFragment = new BrushDialogFragment();
            brushDialogFragment.sourceBitmap = bitmap;
            brushDialogFragment.filteredBitmap = bitmap1;
            brushDialogFragment.hostListener = brushDialogListener;
            // The three fields are set before show, so they are in place when the fragment manager
            // creates the dialog. The tag ColoredFragment names the dialog in the support fragment
            // manager.
            brushDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "ColoredFragment");
        }
    }

    /**
     * Same three steps as ColoredTask. Here index 0 is made by BitmapFilters.copy, and the result
     * opens MosaicDialogFragment instead.
     */
    public final class MosaicTask extends AsyncTask {
        // The panel that started this task
        public final EraserToolPanel getPanel() {
            return EraserToolPanel.this;
        }

        @Override
        public final void onPreExecute() {
            editorActivity.showProgress();
        }

        @Override
        public final Object doInBackground(Object[] VarArgs) {
            Void[] paramArrayOfVoid = (Void[]) VarArgs;
            List<Bitmap> bitmaps = new ArrayList<>();
            // The photo itself stays outside the strokes, so the source is a plain copy.
            bitmaps.add(BitmapFilters.copy(editorActivity.binding.stickerView.getCurrentBitmap()));
            // Blurred with the same 8.0f argument that ColoredTask uses.
            bitmaps.add(BitmapFilters.blur(editorActivity.binding.stickerView.getCurrentBitmap(), 8.0f));
            return bitmaps;
        }

        @Override
        public final void onPostExecute(Object OResult) {
            List<Bitmap> bitmaps = (List) OResult;
            editorActivity.dismissProgress();
            FragmentActivity fragmentActivity = editorActivity;
            // Same index order as ColoredTask: the photo is the source and blur is the filtered
            // bitmap.
            final Bitmap bitmap = bitmaps.get(0);
            final Bitmap bitmap1 = bitmaps.get(1);
            // MosaicListener keeps this task the way PhotoEditorFragment keeps ColoredTask. The
            // fields are set before show, and the tag is MosaicFragment.
            MosaicListener mosaicListener = new MosaicListener(this);
            MosaicDialogFragment mosaicDialogFragment = new MosaicDialogFragment();
            mosaicDialogFragment.sourceBitmap = bitmap;
            mosaicDialogFragment.filteredBitmap = bitmap1;
            mosaicDialogFragment.hostListener = mosaicListener;
            mosaicDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "MosaicFragment");
        }
    }

    /**
     * Dispatches on the clicked view's id. Every handled branch returns, so one click runs one
     * branch, and ids not listed do nothing.
     */
    @Override
    public void onClick(View view) {
        Bundle outState = new Bundle();
        int id = view.getId();
        if (id == R.id.ru) {
            editorActivity.showProgress();
            // Called from a click, which is on the main thread. runOnUiThread therefore runs the
            // runnable at once, before clearSelection and the mode reset.
            editorActivity.runOnUiThread(new UiRefreshRunnable(this, 0));
            editorActivity.clearSelection();
            // 1 is also the mode that every handled exit in onBackPressed sets.
            editorActivity.mode = 1;
            return;
        }
        if (id == R.id.oj) {
            editorActivity.showProgress();
            // Same order as the R.id.ru branch, with BackgroundTaskRunnable in place of
            // UiRefreshRunnable.
            editorActivity.runOnUiThread(new BackgroundTaskRunnable(this, 0));
            editorActivity.clearSelection();
            editorActivity.mode = 1;
            return;
        }
        if (id == R.id.rp || id == R.id.rq) {
            // Redo works on groups. The popped list is pushed back onto strokes one stroke at a
            // time, and the whole list then goes onto undoStack, so a later undo removes the same
            // group at once. An empty redo stack skips this, but the listener is still notified.
            BrushCanvas activeBrush = editorActivity.canvas.activeBrush;
            if (activeBrush != null) {
                if (!activeBrush.redoStack.empty()) {
                    List<BrushCanvas.BrushStroke> strokes = activeBrush.redoStack.pop();
                    Iterator<BrushCanvas.BrushStroke> iterator = strokes.iterator();
                    while (iterator.hasNext()) {
                        activeBrush.strokes.push(iterator.next());
                    }
                    activeBrush.undoStack.push(strokes);
                    activeBrush.invalidate();
                }
                CanvasListener canvasListener = activeBrush.canvasListener;
                if (canvasListener != null) {
                    ((CanvasController) canvasListener).refreshBrush(activeBrush);
                }
                boolean redoEmpty = activeBrush.redoStack.empty();
                return;
            }
            return;
        }
        if (id == R.id.sa || id == R.id.s_) {
            // Undo mirrors redo. The last group leaves undoStack, goes onto redoStack, and all its
            // strokes leave strokes. For example, a group of two strokes disappears with one undo
            // and returns with one redo.
            BrushCanvas activeBrush = editorActivity.canvas.activeBrush;
            if (activeBrush != null) {
                if (!activeBrush.undoStack.empty()) {
                    List<BrushCanvas.BrushStroke> strokes = activeBrush.undoStack.pop();
                    activeBrush.redoStack.push(strokes);
                    // removeAll drops every element equal to one in the group, wherever it sits in
                    // strokes, not only from the top.
                    activeBrush.strokes.removeAll(strokes);
                    activeBrush.invalidate();
                }
                CanvasListener canvasListener = activeBrush.canvasListener;
                if (canvasListener != null) {
                    CanvasController controller = (CanvasController) canvasListener;
                    // Move the most recently added view to the redo list; brush views stay attached
                    if (controller.addedViews.size() > 0) {
                        ArrayList addedViews = controller.addedViews;
                        View removedView = (View) addedViews.remove(addedViews.size() - 1);
                        if (!(removedView instanceof BrushCanvas)) {
                            controller.parentView.removeView(removedView);
                        }
                        controller.redoViews.add(removedView);
                    }
                    if (controller.editorCallback != null) {
                        controller.addedViews.size();
                        EditorCallback editorCallback = controller.editorCallback;
                        ViewType viewType = ViewType.BRUSH_DRAWING;
                        controller.addedViews.size();
                        Objects.requireNonNull((PhotoEditorActivity) editorCallback);
                        Objects.toString(viewType);
                    }
                }
                boolean undoEmpty = activeBrush.undoStack.empty();
            }
            return;
        }
        if (id == R.id.qh || id == R.id.qi) {
            // Both ids only call clearPending on the canvas; the undo and redo stacks are left as
            // they are.
            editorActivity.canvas.clearPending();
        }
    }

    /**
     * Prepares the textPanel side for brush drawing. It hides eraserPanel, resets the option list
     * to its first item, puts the canvas in mode 1 and makes it interactive, and leaves only the
     * size bar and its label visible. ToolClickListener calls it before showing coloredToolPanel
     * and neonToolPanel.
     */
    public final void showBrushPanel() {
        eraserPanel.setVisibility(View.GONE);
        brushOptionList.setVisibility(View.VISIBLE);
        // Scrolling to 0 and setting selectedPosition 0 make the first option both visible and
        // marked. notifyDataSetChanged rebinds the rows, so a previously marked row loses its
        // mark.
        brushOptionList.scrollToPosition(0);
        OptionAdapter optionAdapter = (OptionAdapter) brushOptionList.getAdapter();
        if (optionAdapter != null) {
            optionAdapter.selectedPosition = 0;
        }
        if (optionAdapter != null) {
            optionAdapter.notifyDataSetChanged();
        }
        // Mode 1 is the canvas mode for this brush side; showEraserPanel uses 2.
        editorActivity.canvas.setMode(1);
        editorActivity.canvas.setInteractive(true);
        // If the bar is not already at 20, this fires its listener: an active brush gets size 25
        // and the label reads 20. If the bar is already at 20, the listener does not run.
        brushSizeSeekBar.setProgress(20);
        eraserSizeSeekBar.setVisibility(View.GONE);
        brushOpacitySeekBar.setVisibility(View.GONE);
        brushSizeSeekBar.setVisibility(View.VISIBLE);
        eraserSizeValue.setVisibility(View.GONE);
        brushSizeValue.setVisibility(View.VISIBLE);
        brushOpacityValue.setVisibility(View.GONE);
        // The label and all three icon images are set again each time the panel opens.
        brushLabel.setText("Brush");
        brushIcon.setImageResource(R.drawable.e4);
        eraserIcon.setImageResource(R.drawable.fx);
        neonSizeIcon.setImageResource(R.drawable.f4);
    }

    /**
     * Filter-panel counterpart of showBrushPanel. It hides brushPanelAlt, resets eraserOptionList
     * to its first item, puts the canvas in mode 2 and makes it interactive, and leaves
     * brushSizeSeekBarAlt and eraserSizeLabel as the only visible bar and label.
     */
    public final void showEraserPanel() {
        brushPanelAlt.setVisibility(View.GONE);
        eraserOptionList.setVisibility(View.VISIBLE);
        eraserOptionList.scrollToPosition(0);
        OptionAdapter optionAdapter = (OptionAdapter) eraserOptionList.getAdapter();
        if (optionAdapter != null) {
            optionAdapter.selectedPosition = 0;
        }
        if (optionAdapter != null) {
            optionAdapter.notifyDataSetChanged();
        }
        editorActivity.canvas.setMode(2);
        editorActivity.canvas.setInteractive(true);
        // Fires the alt bar's listener in the same way, unless the bar is already at 20: an active
        // brush gets size 25 and eraserSizeLabel reads 20.
        brushSizeSeekBarAlt.setProgress(20);
        eraserSizeSeekBarAlt.setVisibility(View.GONE);
        brushSizeSeekBarAlt.setVisibility(View.VISIBLE);
        eraserSizeValueText.setVisibility(View.GONE);
        eraserSizeLabel.setVisibility(View.VISIBLE);
        brushLabelText.setText("Brush");
        brushIconSmall.setImageResource(R.drawable.e4);
        eraserIconSmall.setImageResource(R.drawable.f4);
    }
}
