/*
 * A full-screen dialog fragment for editing a text sticker's settings. It works on edited, a copy
 * of config or a fresh StickerConfig, so config's own fields are not written. The seek bars, the
 * align button and the font and colour rows write into edited and preview the change on the text
 * field. done() measures the text to size the sticker before calling onDone. Because done() then
 * dismisses, onDismiss always follows onDone.
 */
package app.sticker2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lut.FontHelper;
import app.ui.TextEditBinding;

import com.garnevio.photo.editor.feature.text.PhotoEditText;
import com.garnevio.photo.editor.widget.CarouselPicker;

import java.util.Arrays;
import java.util.List;

import net.miterex.recorderx.R;

import util.DensityUtil;

/**
 * The text dialog of the photo editor ("TextFragment"): it edits a copy of {@link #config} (or a
 * new text when none is set): the text, font, colour, size, opacity, background, shadow and
 * alignment. Done hands the new config to {@link EditListener#onDone}; closing the dialog in any
 * way calls {@link EditListener#onDismiss}.
 */
public class StickerView extends DialogFragment {

    /** Receives the result of the dialog. */
    public interface EditListener {
        void onDismiss();

        void onDone(StickerConfig config);
    }

    /** The views that move up with the keyboard. */
    public static final class EditLayer {
        public final View contentView;
        public final View toolbarView;
        public final View handleView;
        public final View borderView;

        public EditLayer(View contentView, View toolbarView, View handleView, View borderView) {
            this.contentView = contentView;
            this.toolbarView = toolbarView;
            this.handleView = handleView;
            this.borderView = borderView;
        }
    }

    /** The bottom inset under the window (set while the keyboard is hidden). */
    public static int offset;
    /** The last bottom margin given to the options. */
    public static int appliedOffset;

    /**
     * The colour choices, boxed into an Integer list below for ChoiceAdapter.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY};

    public StickerConfig config;
    public EditListener editListener;
    public TextEditBinding binding;
    public EditLayer editLayer;
    /**
     * The working copy; it is null until onCreateView runs, so done() and the adapters depend on
     * the view having been created.
     */
    public StickerConfig edited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_editor_text_edit, container, false);
        binding = bind(view);
        editLayer = new EditLayer(binding.optionScroll, binding.optionRow, binding.inputFrame, binding.divider);
        // copy() shares the ShadowStyle and Shader objects with config. The shadow bar replaces
        // the shadow rather than changing it, so config's shadow stays as it was.
        edited = config != null ? config.copy() : new StickerConfig();
        final List<Integer> fonts = FontHelper.getFontIds();
        // 0 means the default font. It is swapped for the first id from FontHelper so that the
        // preview, the measuring in done() and the font row all work with a real resource id.
        if (edited.typefacePath == 0) {
            edited.typefacePath = fonts.get(0);
        }
        binding.textInput.setText(edited.text);
        binding.textInput.setTextColor(edited.textColor);
        FontHelper.applyFont(getContext(), binding.textInput, edited.typefacePath);

        binding.fontList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.fontList.setAdapter(new ChoiceAdapter(fonts, true));
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        Integer[] colors = new Integer[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            colors[i] = COLORS[i];
        }
        binding.colorList.setAdapter(new ChoiceAdapter(Arrays.asList(colors), false));

        // The size bar runs from 0 to 72 sp, and its start position truncates the size, so 24.5
        // shows as 24.
        binding.sizeBar.setMax(72);
        binding.sizeBar.setProgress((int) edited.textSize);
        binding.opacityBar.setMax(255);
        binding.opacityBar.setProgress(edited.alpha);
        binding.backgroundBar.setMax(255);
        // When hasBackground is false the bar starts at 0, whatever backgroundAlpha holds.
        binding.backgroundBar.setProgress(edited.hasBackground ? edited.backgroundAlpha : 0);
        binding.shadowBar.setMax(20);
        binding.shadowBar.setProgress(edited.shadow == null ? 0 : (int) edited.shadow.radius);
        // One listener tells the four bars apart by identity. It is attached after setProgress, so
        // the start positions above do not write to edited or the labels.
        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (bar == binding.sizeBar) {
                    // Text size has a floor of 8 sp while the label shows the raw progress:
                    // progress 3 shows "3" but gives 8 sp.
                    edited.textSize = Math.max(8, progress);
                    binding.sizeLabel.setText(String.valueOf(progress));
                } else if (bar == binding.opacityBar) {
                    edited.alpha = progress;
                    binding.opacityLabel.setText(String.valueOf(progress));
                } else if (bar == binding.backgroundBar) {
                    edited.backgroundAlpha = progress;
                    // hasBackground follows the alpha, so dragging the bar to 0 turns the
                    // background off.
                    edited.hasBackground = progress > 0;
                    binding.backgroundLabel.setText(String.valueOf(progress));
                } else if (bar == binding.shadowBar) {
                    // A radius of 0 clears the shadow. Any other value builds a new black
                    // ShadowStyle with offset (2, 2) instead of changing the existing one.
                    edited.shadow = progress == 0 ? null : new StickerConfig.ShadowStyle(progress, 2f, 2f, Color.BLACK);
                    binding.shadowLabel.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        binding.sizeBar.setOnSeekBarChangeListener(barListener);
        binding.opacityBar.setOnSeekBarChangeListener(barListener);
        binding.backgroundBar.setOnSeekBarChangeListener(barListener);
        binding.shadowBar.setOnSeekBarChangeListener(barListener);

        binding.alignIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 2 → 3 → 4 → 2; any value other than 4 moves up by one.
                edited.alignment = edited.alignment == 4 ? 2 : edited.alignment + 1;
                binding.alignLabel.setText(edited.alignment == 2 ? "Left" : edited.alignment == 3 ? "Right" : "Center");
            }
        });
        binding.confirmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        binding.cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /** Sizes the edited config to its text and hands it on; an empty text only closes the dialog. */
    public void done() {
        // A null Editable becomes an empty string.
        edited.text = binding.textInput.getText() == null ? "" : binding.textInput.getText().toString();
        // Blank or whitespace-only text closes without calling onDone; onDismiss still fires.
        if (edited.text.trim().isEmpty()) {
            dismiss();
            return;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // sp is turned into pixels with scaledDensity so the measurement respects the user's font
        // scale.
        paint.setTextSize(edited.textSize * getResources().getDisplayMetrics().scaledDensity);
        // The typeface is loaded by resource id, so typefacePath must name a font resource.
        paint.setTypeface(ResourcesCompat.getFont(requireContext(), edited.typefacePath));
        int padding = DensityUtil.dpToPx(getContext(), edited.paddingDp);
        // The width is the widest line, at least 1 px, capped at the screen width. StaticLayout
        // then wraps longer lines at that width, and its height includes the wrapped lines.
        int textWidth = 1;
        for (String line : edited.text.split("\n")) {
            textWidth = Math.max(textWidth, (int) Math.ceil(paint.measureText(line)));
        }
        textWidth = Math.min(textWidth, getResources().getDisplayMetrics().widthPixels);
        StaticLayout layout = new StaticLayout(edited.text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        // Padding is added on both sides: 8 dp at density 2 is 16 px, so a 100 px line gives a
        // width of 132.
        edited.width = textWidth + padding * 2;
        edited.height = layout.getHeight() + padding * 2;
        if (editListener != null) {
            editListener.onDone(edited);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window fills the screen over a black backdrop at about 80% opacity (0xCC of
            // 0xFF).
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xCC000000));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every close, including the dismiss() calls in done() and on the cancel button.
        super.onDismiss(dialog);
        if (editListener != null) {
            editListener.onDismiss();
        }
    }

    /**
     * Looks up each view by id for TextEditBinding; the argument order must match that
     * constructor's parameter order.
     */
    private static TextEditBinding bind(View view) {
        return new TextEditBinding((ConstraintLayout) view,
                (PhotoEditText) view.findViewById(R.id.te_input), (CheckBox) view.findViewById(R.id.te_bold),
                (FrameLayout) view.findViewById(R.id.te_input_frame), (ImageView) view.findViewById(R.id.te_align_icon),
                (ImageView) view.findViewById(R.id.te_background_icon), (ImageView) view.findViewById(R.id.te_cancel),
                (ImageView) view.findViewById(R.id.te_color_icon), (ImageView) view.findViewById(R.id.te_confirm),
                (ImageView) view.findViewById(R.id.te_font_icon), (ImageView) view.findViewById(R.id.te_keyboard_icon),
                (ImageView) view.findViewById(R.id.te_shadow_icon), (ImageView) view.findViewById(R.id.te_stroke_icon),
                (LinearLayout) view.findViewById(R.id.te_option_row), (RecyclerView) view.findViewById(R.id.te_color_list),
                (RecyclerView) view.findViewById(R.id.te_effect_list), (RecyclerView) view.findViewById(R.id.te_font_list),
                (RecyclerView) view.findViewById(R.id.te_style_list), (ScrollView) view.findViewById(R.id.te_option_scroll),
                (ScrollView) view.findViewById(R.id.te_preview_scroll), (LinearLayout) view.findViewById(R.id.te_style_row),
                (TextView) view.findViewById(R.id.te_align_label), (SeekBar) view.findViewById(R.id.te_background_bar),
                (TextView) view.findViewById(R.id.te_background_label), (SeekBar) view.findViewById(R.id.te_opacity_bar),
                (SeekBar) view.findViewById(R.id.te_shadow_bar), (TextView) view.findViewById(R.id.te_color_label),
                (SeekBar) view.findViewById(R.id.te_size_bar), (SeekBar) view.findViewById(R.id.te_spacing_bar),
                (SeekBar) view.findViewById(R.id.te_stroke_bar), (TextView) view.findViewById(R.id.te_font_label),
                (TextView) view.findViewById(R.id.te_opacity_label), (CarouselPicker) view.findViewById(R.id.te_carousel),
                (TextView) view.findViewById(R.id.te_shadow_label), (TextView) view.findViewById(R.id.te_size_label),
                (TextView) view.findViewById(R.id.te_spacing_label), (TextView) view.findViewById(R.id.te_stroke_label),
                view.findViewById(R.id.te_divider));
    }

    /** A row of fonts (shown as "Aa" in each font) or of colours; a tap applies it to the text. */
    private final class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds font resource ids when fonts is true, and colour ints otherwise.
         */
        private final List<Integer> values;
        private final boolean fonts;

        ChoiceAdapter(List<Integer> values, boolean fonts) {
            this.values = values;
            this.fonts = fonts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a 40 dp square TextView built in code, with no layout file.
            TextView item = new TextView(parent.getContext());
            int size = DensityUtil.dpToPx(parent.getContext(), 40);
            item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            item.setGravity(Gravity.CENTER);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView item = (TextView) holder.itemView;
            // fonts decides both how an item is drawn and what a tap writes: the font id into
            // typefacePath or the colour into textColor. The text field previews the change at
            // once.
            final int value = values.get(position);
            if (fonts) {
                item.setText("Aa");
                item.setTextColor(Color.WHITE);
                FontHelper.applyFont(item.getContext(), item, value);
            } else {
                item.setBackgroundColor(value);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fonts) {
                        edited.typefacePath = value;
                        FontHelper.applyFont(v.getContext(), binding.textInput, value);
                    } else {
                        edited.textColor = value;
                        binding.textInput.setTextColor(value);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
