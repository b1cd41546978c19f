/*
 * Routes a click to one of five actions chosen by kind, and casts target to the type that the
 * chosen branch expects. Kind 0 handles a tap on a draw-tool row: it stores the tool's raw code as
 * the editor mode, opens the matching sub-panel or starts a bitmap task, and then clears sticker
 * handling. Kinds 1 and 2 finish an activity, kind 3 opens a bottom sheet for a fragment, and any
 * other kind dispatches a settings callback. Callers must pair kind and target correctly, since a
 * mismatch fails at the cast.
 */
package app.draw;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.actions.DismissCancelListener;
import app.recorder.RecorderUtils;
import app.settings.DrawPaintToggleCallback;
import app.settings.SettingsFragment;

import gallery.ClickDispatcher;
import modes.EditorMode;
import settings.SettingsView;
import app.selector.SelectorFragment;

import java.util.Objects;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.activity.VideoToGifActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class ToolClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 each have a case, and any other value takes the
     * default.
     */
    public final int kind;
    /**
     * The object the branch casts: a ToolViewHolder, SelectorActivity, VideoToGifActivity,
     * SelectorFragment or SettingsFragment.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ToolAdapter.ToolViewHolder viewHolder = (ToolAdapter.ToolViewHolder) target;
                ToolAdapter toolAdapter = viewHolder.adapter;
                ToolAdapter.ToolListener listener = toolAdapter.listener;
                // getLayoutPosition gives the row's position at tap time, so the item is looked up
                // as it is now, not as it was when the holder was built.
                int editorMode = ((ToolAdapter.ToolItem) toolAdapter.items.get(viewHolder.getLayoutPosition())).mode;
                EraserToolPanel eraserToolPanel = (EraserToolPanel) listener;
                // mode stores the raw code. Only the switch uses the translated value.
                eraserToolPanel.editorActivity.mode = editorMode;
                // Only four translated values have cases. Any other value still keeps the new mode
                // and reaches setHandlingSticker(null) below.
                switch (EditorMode.ordinal(editorMode)) {
                    default:
                        break;
                    case 12: {
                        // The tool sheet is hidden now. The dialog opens later, when the task's
                        // onPostExecute runs; onBackPressed's case 12 and case 14 close it through
                        // closeCurrentTool.
                        eraserToolPanel.new ColoredTask().execute(new Void[0]);
                        eraserToolPanel.brushPanel.setVisibility(View.GONE);
                        eraserToolPanel.editorActivity.clearSelection();
                        break;
                    }
                    case 14: {
                        eraserToolPanel.new MosaicTask().execute(new Void[0]);
                        eraserToolPanel.brushPanel.setVisibility(View.GONE);
                        eraserToolPanel.editorActivity.clearSelection();
                        break;
                    }
                    // Opens the eraser side. showEraserPanel prepares the filterPanel views, then
                    // coloredPanel and mosaicPanel are shown, the sticker list and the tool sheet
                    // are hidden, and the six draw icons become visible.
                    case 13: {
                        eraserToolPanel.showEraserPanel();
                        eraserToolPanel.editorActivity.canvas.setInteractive(true);
                        eraserToolPanel.editorActivity.binding.stickerList.setVisibility(View.GONE);
                        eraserToolPanel.coloredPanel.setVisibility(View.VISIBLE);
                        eraserToolPanel.brushPanel.setVisibility(View.GONE);
                        eraserToolPanel.editorActivity.refreshPanels();
                        eraserToolPanel.mosaicPanel.setVisibility(View.VISIBLE);
                        eraserToolPanel.editorActivity.canvas.clearPending();
                        eraserToolPanel.editorActivity.canvas.setInteractive(false);
                        eraserToolPanel.editorActivity.refreshPanels();
                        eraserToolPanel.setDrawIconsVisible(true);
                        // ConstraintSet's side constants are LEFT 1, RIGHT 2, TOP 3 and BOTTOM 4.
                        // So stickerHeader is pinned to mainLayout's left and right, and its
                        // bottom rests on the top of brushToolPanel, keeping it above the open
                        // filter row.
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(eraserToolPanel.editorActivity.binding.mainLayout);
                        int viewId = eraserToolPanel.editorActivity.binding.stickerHeader.getId();
                        constraintSet.connect(viewId, 1, eraserToolPanel.editorActivity.binding.mainLayout.getId(), 1);
                        viewId = eraserToolPanel.editorActivity.binding.stickerHeader.getId();
                        constraintSet.connect(viewId, 4, eraserToolPanel.brushToolPanel.getId(), 3);
                        viewId = eraserToolPanel.editorActivity.binding.stickerHeader.getId();
                        constraintSet.connect(viewId, 2, eraserToolPanel.editorActivity.binding.mainLayout.getId(), 2);
                        constraintSet.applyTo(eraserToolPanel.editorActivity.binding.mainLayout);
                        // Ends in canvas mode 2, the same mode that showEraserPanel set.
                        eraserToolPanel.editorActivity.canvas.setMode(2);
                        eraserToolPanel.editorActivity.updateToolbar();
                        break;
                    }
                    // Brush-side counterpart of case 13. showBrushPanel runs first, then
                    // coloredToolPanel and neonToolPanel are shown. stickerHeader's bottom is
                    // attached to the top of mosaicToolPanel instead, and the canvas ends in mode
                    // 1.
                    case 11: {
                        eraserToolPanel.showBrushPanel();
                        eraserToolPanel.editorActivity.canvas.setInteractive(true);
                        eraserToolPanel.coloredToolPanel.setVisibility(View.VISIBLE);
                        eraserToolPanel.editorActivity.binding.stickerList.setVisibility(View.GONE);
                        eraserToolPanel.brushPanel.setVisibility(View.GONE);
                        eraserToolPanel.editorActivity.refreshPanels();
                        eraserToolPanel.coloredToolPanel.setVisibility(View.VISIBLE);
                        eraserToolPanel.neonToolPanel.setVisibility(View.VISIBLE);
                        eraserToolPanel.editorActivity.canvas.clearPending();
                        eraserToolPanel.editorActivity.canvas.setInteractive(false);
                        eraserToolPanel.editorActivity.refreshPanels();
                        eraserToolPanel.setDrawIconsVisible(true);
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(eraserToolPanel.editorActivity.binding.mainLayout);
                        int viewId = eraserToolPanel.editorActivity.binding.stickerHeader.getId();
                        constraintSet.connect(viewId, 1, eraserToolPanel.editorActivity.binding.mainLayout.getId(), 1);
                        viewId = eraserToolPanel.editorActivity.binding.stickerHeader.getId();
                        constraintSet.connect(viewId, 4, eraserToolPanel.mosaicToolPanel.getId(), 3);
                        viewId = eraserToolPanel.editorActivity.binding.stickerHeader.getId();
                        constraintSet.connect(viewId, 2, eraserToolPanel.editorActivity.binding.mainLayout.getId(), 2);
                        constraintSet.applyTo(eraserToolPanel.editorActivity.binding.mainLayout);
                        eraserToolPanel.editorActivity.canvas.setMode(1);
                        eraserToolPanel.editorActivity.updateToolbar();
                        break;
                    }
                }
                // Runs after every tool branch, including values that have no case.
                eraserToolPanel.editorActivity.binding.stickerView.setHandlingSticker(null);
                return;
            }
            // Kinds 1 and 2 only finish the activity that was passed as target.
            case 1: {
                Activity activitySelectorActivity = (SelectorActivity) target;
                int requestCode = SelectorActivity.REQUEST_CODE;
                activitySelectorActivity.finish();
                return;
            }
            case 2: {
                Activity activityVideoToGifActivity = (VideoToGifActivity) target;
                int requestCode = VideoToGifActivity.REQUEST_CODE;
                activityVideoToGifActivity.finish();
                return;
            }
            case 3: {
                Fragment fragmentSelectorFragment = (SelectorFragment) target;
                int requestCode = SelectorFragment.REQUEST_CODE;
                // Inflated with a null root, so the sheet container that setContentView supplies
                // becomes the view's parent.
                View contentView = LayoutInflater.from(fragmentSelectorFragment.getActivity()).inflate(R.layout.cj, null, false);
                BottomSheetDialog dialog = new BottomSheetDialog(fragmentSelectorFragment.getContext());
                dialog.setCancelable(false);
                // Coming second, this turns cancelling back on, so a touch outside cancels and
                // DismissCancelListener runs.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(contentView);
                dialog.setOnCancelListener(new DismissCancelListener(dialog));
                contentView.findViewById(R.id.qk).setOnClickListener(new ClickDispatcher(dialog, 3));
                // getParent returns the sheet container only after setContentView has placed the
                // view. BottomSheetBehavior.from needs that container, so this step has to come
                // after setContentView.
                View parentView = (View) contentView.getParent();
                BottomSheetBehavior.from(parentView).setPeekHeight(RecorderUtils.getDialogHeight(fragmentSelectorFragment.getContext()));
                // The peek height is set before show, so the sheet first opens at that height.
                dialog.show();
                return;
            }
            // Any kind outside 0 to 3 lands here, so target must then be a SettingsFragment.
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;
                // A null target throws NullPointerException here, before the event is logged.
                Objects.requireNonNull(settingsFragment);
                // The event is logged first; then the presenter, cast to SettingsView, receives a
                // DrawPaintToggleCallback built on the fragment.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_draw_paint_pressed");
                ((SettingsView) settingsFragment.presenter).dispatch(new DrawPaintToggleCallback(settingsFragment));
                return;
            }
        }
    }

    /**
     * Both arguments are stored without checks; a wrong pairing fails only when onClick casts
     * target.
     */
    public ToolClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
