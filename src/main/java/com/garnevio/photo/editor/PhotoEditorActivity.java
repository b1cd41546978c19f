/*
 * Builds its view binding by hand from one inflated layout. It decodes the photo named by the
 * "PARAM_PHOTO_PATH" extra at a sample size that fits the screen. It then sets up a
 * CanvasController, six panel controllers and the tool and preset lists around the sticker view. A
 * tap in the tool list reaches openTool, which stores the tool code in mode and shows a panel, a
 * dialog or another activity. Results come back through applyBitmap or onActivityResult, and
 * closeCurrentTool returns mode to 1. Back presses go to the panels first, then close the open
 * tool, then ask before leaving an edited photo. SaveTask and ShareTask write the rendered photo
 * away from the main thread.
 */
package com.garnevio.photo.editor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CaptureClickListener;
import app.callback.DurationClickListener;
import app.callback.EditorCallback;
import app.callback.EditorTouchListener;
import app.callback.ImageSaver;
import app.callback.MenuClickListener;
import app.callback.ProgressActivity;
import app.callback.RecordClickListener;
import app.callback.ResolutionClickListener;
import app.callback.ResultClickListener;
import app.callback.ScrollToTopConsumer;
import app.callback.SeekBarProgressListener;
import app.callback.StickerEditListener;
import app.callback.StorageInitCallback;
import app.callback.SwitchClickListener;
import app.draw.EraserToolPanel;
import app.editor.ratio.RatioPanelController;
import app.photofilter.FilterController;
import app.progress.ProgressDialogs;
import app.recorder.ShareUtils;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker2.StickerConfig;
import app.sticker2.StickerView;
import app.sticker2.TextSticker;
import app.storage.AppLog;
import app.ui.AdResponse;
import app.ui.BottomBarBinding;
import app.ui.CropPanelBinding;
import app.ui.FilterPanelBinding;
import app.ui.RotatePanelBinding;
import app.ui.StickerEditBinding;
import app.ui.TabPanelBinding;
import app.ui.TextPanelBinding;

import callbacks.BitmapCallback;

import colorfilter.ColorFilterDialog;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;
import com.garnevio.photo.editor.feature.blur.BlurEditorActivity;

import cropper.CropPresenter;

import gallery.StickerPanel;

import imaging.BitmapFilters;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import net.miterex.recorderx.R;

import org.wysaid.nativePort.CGENativeLibrary;

import panel.PanelListener;

import zennerel.CurveTool;

/**
 * The photo editor screen: shows the photo with its stickers and drawing, offers the editing tools
 * (crop, adjust, ratio, curves, draw, stickers, text) and saves or shares the result. It is opened
 * with the String extra "PARAM_PHOTO_PATH".
 */
public class PhotoEditorActivity extends ProgressActivity implements EditorCallback, ImageSaver.SaveToken {
    public static int REQUEST_CODE;

    public StickerEditBinding binding;
    /** The drawing and filter controller over binding.stickerView. */
    public CanvasController canvas;
    /** The current tool, as an EditorMode code (1 is the main tool list). */
    public int mode = 1;
    /** The text editor dialog while it is open. */
    public StickerView textEditor;
    /**
     * Set to 1 once SaveTask has written the photo to the gallery.
     */
    public int resultState;
    /** Hides the filtered preview while pressed, to compare with the original. */
    public View.OnTouchListener touchListener;
    /** The main tool list's adapter. */
    public EditorToolAdapter toolAdapter;
    /** The filter preset list's adapter. */
    public LutPresetAdapter presetAdapter;
    /**
     * Each of these six controllers is created in onCreate and bound once. Each is also placed in
     * panels, whose order decides which of them gets a back press first.
     */
    public FilterController filterController;
    public CropPresenter cropPresenter;
    public RatioPanelController ratioController;
    public StickerPanel stickerPanel;
    public EraserToolPanel drawPanel;
    public CurveTool curveTool;
    /** The image sticker that the sticker eraser works on. */
    public DrawableSticker erasingSticker;
    /** Every panel, in the order they are offered a back press. */
    public PanelListener[] panels;

    /** Shows a panel, sliding it in from below. */
    public void viewSlideUp(View view) {
        // Visibility goes on before the offset is set. The offset equals the view's current
        // height, so the panel starts just below its place and then slides up over 200 ms.
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(200).start();
    }

    /** Slides a panel out downwards, then hides it. */
    public void viewSlideDown(final View view) {
        // The view stays visible while it slides. The end action hides it and clears the offset,
        // so the next viewSlideUp starts from a clean translation.
        view.animate().translationY(view.getHeight()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setTranslationY(0);
            }
        }).start();
    }

    /** Drops the sticker selection. */
    public void clearSelection() {
        binding.stickerView.setHandlingSticker(null);
    }

    /** Lays the panels out again after they were shown or hidden. */
    public void refreshPanels() {
        binding.mainLayout.requestLayout();
    }

    /** Redraws the sticker view. */
    public void refreshStickers() {
        binding.stickerView.invalidate();
    }

    /** Sets the header for the current state. */
    public void updateToolbar() {
        // Done and title both need a photo, so they stay disabled while the sticker view has no
        // current bitmap.
        binding.doneText.setEnabled(binding.stickerView.getCurrentBitmap() != null);
        binding.titleText.setEnabled(binding.stickerView.getCurrentBitmap() != null);
        updateUndoRedo();
    }

    /** Puts the header back as the main tool list shows it. */
    public void restoreToolbar() {
        binding.toolbarLayout.setVisibility(View.VISIBLE);
        resetPhotoArea();
        updateToolbar();
    }

    /** The photo ends at the split line again, after a draw tool laid it out above its panel. */
    private void resetPhotoArea() {
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.mainLayout);
        // Reconnects the photo area's bottom edge to the top of the split guide. Cloning the
        // layout first keeps every other constraint as it was; only this one link is replaced.
        set.connect(binding.stickerHeader.getId(), ConstraintSet.BOTTOM, binding.splitGuide.getId(), ConstraintSet.TOP);
        set.applyTo(binding.mainLayout);
    }

    /** Enables the undo and redo icons from the image history. */
    public void updateUndoRedo() {
        PhotoEditorStickerView view = binding.stickerView;
        // historyIndex is the position in the image history. Undo (confirmButton) needs an earlier
        // entry, so index > 0; redo (tipIcon) needs a later one, so index + 1 < size. Example: a
        // history of 3 at index 2 enables undo and dims redo to alpha 0.4.
        binding.confirmButton.setEnabled(view.historyIndex > 0);
        binding.confirmButton.setAlpha(view.historyIndex > 0 ? 1f : 0.4f);
        binding.tipIcon.setEnabled(view.historyIndex + 1 < view.history.size());
        binding.tipIcon.setAlpha(view.historyIndex + 1 < view.history.size() ? 1f : 0.4f);
    }

    /** Hides the menus before a tool panel opens. */
    public void hideMenus() {
        ((View) binding.statusPanel.common).setVisibility(View.GONE);
        binding.cropPanel.cropHeader.setVisibility(View.GONE);
    }

    /** Hides the edit tools of a closed panel. */
    public void hideEditTools() {
        binding.tabPanel.tabBar.setVisibility(View.GONE);
    }

    /** Deselects the row of the tool that was closed. */
    public void resetToolSelection() {
        toolAdapter.selected = -1;
        toolAdapter.notifyDataSetChanged();
    }

    /** Ends the drawing session of the brush tools: drawing stops and strokes not taken are dropped. */
    public void commitEdits() {
        // Drawing stops first, so no touch can add a stroke while the layer is cleared.
        // clearDrawing then also drops the brush layer's entries from the undo lists, and the
        // photo area goes back to the split line.
        canvas.setBrushDrawingMode(false);
        canvas.clearDrawing();
        resetPhotoArea();
    }

    /** Leaves the current tool for the main tool list (mode 1). */
    public void closeCurrentTool() {
        // With mode back at 1, later back presses and dialog closes see the tool list and do not
        // close a tool again. Clearing the filter removes any preset preview that is still
        // showing.
        mode = 1;
        canvas.setFilter("");
        hideMenus();
        binding.stickerList.setVisibility(View.VISIBLE);
        restoreToolbar();
        resetToolSelection();
    }

    /** Takes a tool's result as the new photo and returns to the main tool list. */
    public void applyBitmap(Bitmap bitmap) {
        // The result replaces the photo before the tool closes, so the header restored by
        // closeCurrentTool already sees the new bitmap.
        binding.stickerView.setImageSource(bitmap);
        closeCurrentTool();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = (FrameLayout) getLayoutInflater().inflate(R.layout.photo_editor_activity, null);
        // Every editor view is found by id under this one root and grouped into panel bindings.
        // Argument order must match each binding's constructor, because views of the same type can
        // be swapped without a compile error.
        binding = new StickerEditBinding(root, root.findViewById(R.id.editor_photo_frame),
                root.findViewById(R.id.editor_main), root.findViewById(R.id.editor_toolbar),
                root.findViewById(R.id.editor_split), root.findViewById(R.id.editor_close),
                root.findViewById(R.id.editor_undo), root.findViewById(R.id.editor_redo),
                new RotatePanelBinding(root.findViewById(R.id.editor_adjust_panel),
                        root.findViewById(R.id.editor_adjust_header), root.findViewById(R.id.editor_compare),
                        root.findViewById(R.id.editor_adjust_list), root.findViewById(R.id.editor_adjust_ruler)),
                new AdResponse((ConstraintLayout) root.findViewById(R.id.editor_draw_panel),
                        (ConstraintLayout) root.findViewById(R.id.editor_draw_header),
                        (RecyclerView) root.findViewById(R.id.editor_draw_tools)),
                new FilterPanelBinding(root.findViewById(R.id.editor_neon_row),
                        root.findViewById(R.id.editor_neon_controls), root.findViewById(R.id.editor_neon_header),
                        root.findViewById(R.id.editor_neon_row), root.findViewById(R.id.editor_neon_eraser),
                        root.findViewById(R.id.editor_neon_brush), root.findViewById(R.id.s_),
                        root.findViewById(R.id.rq), root.findViewById(R.id.oj),
                        root.findViewById(R.id.editor_neon_colors), root.findViewById(R.id.editor_neon_erase_value),
                        root.findViewById(R.id.editor_neon_erase_size), root.findViewById(R.id.editor_neon_size),
                        root.findViewById(R.id.editor_neon_size_value), root.findViewById(R.id.editor_neon_label),
                        root.findViewById(R.id.editor_neon_eraser_panel)),
                new TextPanelBinding(root.findViewById(R.id.editor_paint_row), root.findViewById(R.id.rp),
                        root.findViewById(R.id.editor_paint_opacity), root.findViewById(R.id.editor_paint_eraser),
                        root.findViewById(R.id.editor_paint_brush), root.findViewById(R.id.ru),
                        root.findViewById(R.id.sa), root.findViewById(R.id.editor_paint_controls),
                        root.findViewById(R.id.editor_paint_header), root.findViewById(R.id.editor_paint_row),
                        root.findViewById(R.id.editor_paint_colors), root.findViewById(R.id.editor_paint_alpha),
                        root.findViewById(R.id.editor_paint_alpha_value), root.findViewById(R.id.editor_paint_size),
                        root.findViewById(R.id.editor_paint_size_value), root.findViewById(R.id.editor_paint_erase_size),
                        root.findViewById(R.id.editor_paint_erase_value), root.findViewById(R.id.editor_paint_label),
                        root.findViewById(R.id.editor_paint_eraser_panel)),
                new CropPanelBinding(root.findViewById(R.id.editor_preset_panel),
                        root.findViewById(R.id.editor_preset_close), root.findViewById(R.id.editor_preset_header),
                        root.findViewById(R.id.editor_preset_list), root.findViewById(R.id.editor_preset_intensity)),
                new TabPanelBinding(root.findViewById(R.id.editor_sticker_panel),
                        root.findViewById(R.id.editor_sticker_frame), root.findViewById(R.id.editor_sticker_confirm),
                        root.findViewById(R.id.editor_sticker_content), root.findViewById(R.id.editor_sticker_header),
                        root.findViewById(R.id.editor_sticker_tools), root.findViewById(R.id.editor_sticker_alpha),
                        root.findViewById(R.id.editor_sticker_pager), root.findViewById(R.id.editor_sticker_tabs)),
                new BottomBarBinding(root.findViewById(R.id.editor_bottom_bar),
                        root.findViewById(R.id.editor_bar_header), root.findViewById(R.id.editor_bar_controls),
                        root.findViewById(R.id.editor_bar_row)),
                root.findViewById(R.id.editor_photo), root.findViewById(R.id.editor_tools),
                root.findViewById(R.id.editor_share), root.findViewById(R.id.editor_save));
        setContentView(root);

        // Lets the native filter library load images by name. A copy in the app's files directory
        // wins over the asset of the same name, and an asset that cannot be opened gives null.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                File copied = new File(getFilesDir(), name);
                if (copied.exists()) {
                    return BitmapFactory.decodeFile(copied.getPath());
                }
                try (InputStream in = getAssets().open(name)) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                // Each bitmap is recycled as soon as the library reports it loaded, so it must not
                // be used after this.
                bmp.recycle();
            }
        }, null);
        // Marks this activity as ImageSaver's lock holder. onDestroy clears the lock only if this
        // instance still holds it.
        ImageSaver.saveLock = this;
        // The controller adds its brush layer to the sticker view when it is built, so it has to
        // come after the binding exists.
        canvas = new CanvasController(this, binding.stickerView);
        touchListener = new EditorTouchListener(this);
        binding.stickerView.setStickerViewListener(new StickerEditListener(this));
        // Every change of the image history refreshes the undo and redo icons.
        binding.stickerView.historyListener = new Runnable() {
            @Override
            public void run() {
                updateUndoRedo();
            }
        };
        new ProgressDialogs(this, new SeekBarProgressListener(this));

        filterController = new FilterController(this);
        cropPresenter = new CropPresenter(this);
        ratioController = new RatioPanelController(this);
        stickerPanel = new StickerPanel(this);
        drawPanel = new EraserToolPanel(this);
        curveTool = new CurveTool(this);
        panels = new PanelListener[]{filterController, cropPresenter, ratioController, stickerPanel, drawPanel, curveTool};
        // Each panel wires its own views once, in the order of the panels array, after all six
        // exist.
        for (PanelListener panel : panels) {
            panel.bindViews();
        }
        // A tool's dialog closed without a result leaves the tool for the tool list, as back does (text does so itself).
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager manager, Fragment fragment) {
                // Only dialogs count here. A DialogFragment other than the text editor that is
                // destroyed while a tool is open sends the editor back to the tool list.
                if (fragment instanceof DialogFragment && !(fragment instanceof StickerView) && mode != 1) {
                    closeCurrentTool();
                }
            }
        }, false);
        findViewById(R.id.nq).setOnClickListener(filterController);
        findViewById(R.id.ob).setOnClickListener(filterController);
        findViewById(R.id.ql).setOnClickListener(stickerPanel);
        findViewById(R.id.rv).setOnClickListener(stickerPanel);
        // All six drawing-panel buttons share the one drawPanel listener, which receives the
        // clicked view.
        for (int id : new int[]{R.id.ru, R.id.rp, R.id.sa, R.id.oj, R.id.rq, R.id.s_}) {
            findViewById(id).setOnClickListener(drawPanel);
        }
        binding.cropPanel.cropIcon.setOnClickListener(new CaptureClickListener(this, 0));
        presetAdapter = new LutPresetAdapter(this);
        binding.cropPanel.cropList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.cropPanel.cropList.setAdapter(presetAdapter);
        findViewById(R.id.editor_preset_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset 0 is "none", so there is nothing to apply and the tool simply closes,
                // which also drops the preview. Any other preset renders the sticker view's
                // result, and that bitmap becomes the new photo.
                if (presetAdapter.selected == 0) {
                    closeCurrentTool();
                    return;
                }
                binding.stickerView.getResultBitmap(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        applyBitmap(bitmap);
                    }
                });
            }
        });

        binding.closeButton.setOnClickListener(new CaptureClickListener(this, 0));
        binding.confirmButton.setOnClickListener(new SwitchClickListener(this, 0));
        binding.tipIcon.setOnClickListener(new RecordClickListener(this, 0));
        binding.doneText.setOnClickListener(new DurationClickListener(this, 0));
        binding.titleText.setOnClickListener(new ResolutionClickListener(this, 0));

        // A missing extra or an unreadable file gives null. The editor then shows a message and
        // finishes before the lists and timers are set up.
        Bitmap photo = decodeSampled(getIntent().getStringExtra("PARAM_PHOTO_PATH"));
        if (photo == null) {
            Toast.makeText(this, R.string.b8, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.stickerView.setImageSource(photo);

        // The tool list starts scrolled to its end and then scrolls slowly back, to hint that it scrolls.
        toolAdapter = new EditorToolAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.stickerList.setLayoutManager(layoutManager);
        binding.stickerList.setAdapter(toolAdapter);
        // Starts at the last row, index 10 of 11 tools.
        layoutManager.scrollToPosition(toolAdapter.getItemCount() - 1);
        // Emits once after one second on the main thread, so the consumer can move the list's
        // layout manager safely.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new ScrollToTopConsumer(this, layoutManager));
        // The storage setup runs on an I/O thread and is observed on the main thread. Nothing is
        // done with its result here.
        Observable.create(new StorageInitCallback(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
        // Runs last, so the header and the undo and redo icons reflect the photo that was just
        // set.
        restoreToolbar();
    }

    /** Decodes the photo at {@code path}, halving it until it fits the screen; null if it is no image. */
    private Bitmap decodeSampled(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that is not a decodable image leaves the width or height at -1, so no bitmap is
        // decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        int sample = 1;
        // Doubles the sample while the long side, divided by the next sample, still reaches the
        // screen's long side. With a 2400-pixel screen, an 8000-pixel image gives 8000/2 = 4000 ≥
        // 2400, so sample becomes 2; then 8000/4 = 2000 < 2400, so it stops and decodes at 4000
        // pixels.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Asks for a mutable bitmap instead of the default immutable one.
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Opens the tool of a main tool list row; {@code code} is its EditorMode code. */
    public void openTool(int code) {
        // mode is set before dispatch. Codes 3, 5, 6, 8 and 10 therefore also count as an open
        // tool for back presses and dialog closes.
        mode = code;
        switch (code) {
            case 2:
                cropPresenter.showPanel();
                break;
            case 4:
                filterController.showPanel();
                break;
            case 7:
                ratioController.showPanel();
                break;
            case 9:
                stickerPanel.showPanel();
                break;
            case 11:
                drawPanel.showPanel();
                break;
            case 17:
                curveTool.showPanel();
                break;
            default:
                // Codes with no panel class go to openEditorTool. A code it does not handle sets
                // mode but opens nothing.
                openEditorTool(code);
                break;
        }
    }

    /** Opens the tools that have no panel class: filter presets, text, colour filter and blur. */
    private void openEditorTool(int code) {
        // The current photo is read once here and is used by the colour filter and blur branches.
        final Bitmap current = binding.stickerView.getCurrentBitmap();
        // The preset list restarts at "none" each time and slides in while the tool list slides
        // away.
        if (code == 3) {
            presetAdapter.selected = 0;
            presetAdapter.notifyDataSetChanged();
            viewSlideDown(binding.stickerList);
            viewSlideUp(binding.cropPanel.cropHeader);
        } else if (code == 5) {
            // Each open builds a fresh text dialog with a default config. onDone adds one text
            // sticker, and onDismiss returns to the tool list; the fragment callback skips this
            // dialog type, so it closes the tool only here.
            textEditor = new StickerView();
            textEditor.config = new StickerConfig();
            textEditor.editListener = new StickerView.EditListener() {
                @Override
                public void onDismiss() {
                    closeCurrentTool();
                }

                @Override
                public void onDone(StickerConfig config) {
                    binding.stickerView.addSticker(new TextSticker(PhotoEditorActivity.this, config));
                }
            };
            textEditor.show(getSupportFragmentManager(), "TextFragment");
        } else if (code == 6) {
            ColorFilterDialog dialog = new ColorFilterDialog();
            dialog.sourceBitmap = current;
            dialog.listener = new ColorFilterDialog.ColorSelectionListener() {
                @Override
                public void onApply(Bitmap bitmap) {
                    applyBitmap(bitmap);
                }
            };
            dialog.show(getSupportFragmentManager(), "ColorFilterFragment");
        } else if (code == 10) {
            Sticker sticker = binding.stickerView.getCurrentSticker();
            // The eraser needs a selected image sticker. With no selection, or a sticker of
            // another kind, the tool closes at once.
            if (!(sticker instanceof DrawableSticker)) {
                closeCurrentTool();
                return;
            }
            erasingSticker = (DrawableSticker) sticker;
            Drawable drawable = erasingSticker.drawable;
            // Draws the sticker's drawable into a new ARGB bitmap at the sticker's size. The
            // bitmap reaches the eraser screen through a static field, and the request code is the
            // tool code, 10.
            Bitmap bitmap = Bitmap.createBitmap(erasingSticker.getWidth(), erasingSticker.getHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            StickerEraseActivity.sourceBitmap = bitmap;
            startActivityForResult(new Intent(this, StickerEraseActivity.class), code);
        } else if (code == 8) {
            // The blur screen gets the original, a copy blurred with radius 8 and the screen width
            // through static fields. Its result is read back from originalBitmap.
            BlurEditorActivity.originalBitmap = current;
            BlurEditorActivity.blurredBitmap = BitmapFilters.blur(current, 8.0f);
            BlurEditorActivity.displayWidth = getResources().getDisplayMetrics().widthPixels;
            startActivityForResult(new Intent(this, BlurEditorActivity.class), code);
        }
    }

    /** The blur brush and sticker eraser screens answer: their result is taken, or the tool closes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request 8 takes the blur screen's bitmap as the new photo, and request
        // 10 swaps the selected sticker's drawable for the erased bitmap. Any other result of
        // either request just returns to the tool list.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            applyBitmap(BlurEditorActivity.originalBitmap);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            erasingSticker.drawable = new BitmapDrawable(getResources(), StickerEraseActivity.sourceBitmap);
            binding.stickerView.invalidate();
            closeCurrentTool();
        } else if (requestCode == 8 || requestCode == 10) {
            closeCurrentTool();
        }
    }

    @Override
    public void onDestroy() {
        // The lock is cleared only if this instance still holds it and the activity is not being
        // recreated for a configuration change.
        if (ImageSaver.saveLock == this && !isChangingConfigurations()) {
            ImageSaver.saveLock = null;
        }
        super.onDestroy();
    }

    /** Offers the back press to each panel; at the main tool list, edits ask before the editor closes. */
    @Override
    public void onBackPressed() {
        // The first panel that handles the press ends it, so the order of panels decides which one
        // wins.
        for (PanelListener panel : panels) {
            if (panel.onBackPressed()) {
                return;
            }
        }
        if (mode != 1) {
            closeCurrentTool();
            return;
        }
        // A history of one entry with no stickers means nothing was edited, so the editor closes
        // without asking.
        if (binding.stickerView.history.size() <= 1 && binding.stickerView.getStickers().isEmpty()) {
            finish();
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.photo_editor_exit);
        dialog.findViewById(R.id.editor_exit_cancel).setOnClickListener(new MenuClickListener(dialog, 0));
        dialog.findViewById(R.id.editor_exit_discard).setOnClickListener(new ResultClickListener(this, dialog, 0));
        dialog.show();
    }

    /** Writes the photo with its stickers to {@code file}; returns its path, or null when it failed. */
    public String saveTo(File file) {
        try {
            // Success is judged by whether the file exists after saveBitmap, not by the result of
            // mkdirs. An IOException is printed and gives null.
            file.getParentFile().mkdirs();
            ImageSaver.saveBitmap(binding.stickerView.getBitmapWithStickers(), file.getPath());
            return file.exists() ? file.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the edited photo to the gallery. */
    public final class SaveTask extends AsyncTask<Void, Void, String> {
        public final boolean flag;

        public SaveTask(boolean flag) {
            this.flag = flag;
        }

        @Override
        protected void onPreExecute() {
            // The progress indicator shows on the main thread before the write. onPostExecute
            // dismisses it on both success and failure.
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            // saveTo runs on the background thread and writes a timestamped PNG to the file that
            // AppLog gives for this name.
            return saveTo(AppLog.fileFor("Photo_" + AppLog.timestamp() + ".png"));
        }

        @Override
        protected void onPostExecute(String path) {
            dismissProgress();
            if (path == null) {
                Toast.makeText(PhotoEditorActivity.this, R.string.photo_editor_save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a written file is scanned and sets resultState to 1; a failure shows a message
            // and returns first.
            AppLog.scanFile(path);
            resultState = 1;
            Toast.makeText(PhotoEditorActivity.this, R.string.photo_editor_saved, Toast.LENGTH_SHORT).show();
        }
    }

    /** Saves the edited photo to a file and shares it. */
    public final class ShareTask extends AsyncTask<Void, Void, String> {
        public final boolean flag;

        public ShareTask(boolean flag) {
            this.flag = flag;
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The share copy goes under "share/" in the app's files directory, which saveTo
            // creates if it is missing.
            return saveTo(new File(getFilesDir(), "share/Photo_" + AppLog.timestamp() + ".png"));
        }

        @Override
        protected void onPostExecute(String path) {
            dismissProgress();
            if (path == null) {
                Toast.makeText(PhotoEditorActivity.this, R.string.photo_editor_save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Shares the single saved file as a one-item list with an image MIME type.
            ShareUtils.shareFiles(PhotoEditorActivity.this, Collections.singletonList(path), "image/*");
        }
    }
}
