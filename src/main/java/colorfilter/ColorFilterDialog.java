/*
 * Shows a full-screen dialog where the user tunes a selective-color adjustment of a bitmap, one
 * color at a time, and returns the result. onCreateView inflates the layout, checks that every
 * required child view exists, wraps the used ones in a SeekBarPanelBinding and wires the
 * listeners. Dragging any of the four sliders runs applyFilter, which stores the slider values
 * under the checked color in settingsByColor. It then re-renders the preview from sourceBitmap
 * with one "@selcolor" effect string that covers every color adjusted so far. Switching the color
 * radio group loads that color's saved values, or zeros, back into the sliders. Confirm passes the
 * preview's bitmap to listener and dismisses, and the R.id.ny view dismisses without calling it.
 */
package colorfilter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;

import views.ViewFinder;

import app.ui.SeekBarPanelBinding;

import seekbar.SeekChangeListener;

import com.warkiz.widget.IndicatorSeekBar;

import java.util.HashMap;
import java.util.Iterator;

import net.miterex.recorderx.R;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Input and output travel through public fields, so a caller assigns sourceBitmap and listener on
 * a new instance before showing it; nothing here receives them through arguments.
 */
public class ColorFilterDialog extends DialogFragment {

    /**
     * The unfiltered input. Every applyFilter call filters this bitmap, not the preview, so moving
     * a slider back and forth never stacks effects on top of earlier output.
     */
    public Bitmap sourceBitmap;
    /**
     * Invoked once per confirm tap with no null check, so it must be assigned before the user can
     * tap the R.id.ok view.
     */
    public ColorFilterDialog.ColorSelectionListener listener;
    /**
     * Assigned in onCreateView just before any listener is registered. applyFilter and every
     * handler read views through it, so none of them can run before the view exists.
     */
    public SeekBarPanelBinding binding;
    /**
     * Maps a color name to the last slider values saved for it. applyFilter adds or overwrites
     * entries and nothing removes them, so earlier colors keep contributing to the filter after
     * the user switches to another color.
     */
    public HashMap<String, ColorSettings> settingsByColor = new HashMap<>();

    /**
     * Implemented by the caller; its only method is the sole way the filtered result leaves this
     * dialog.
     */
    public interface ColorSelectionListener {
        // Receives the filtered bitmap when the user confirms.
        void onApply(Bitmap bitmap);
    }

    /**
     * Raw progress of the four sliders in slider order (first to fourth). applyFilter divides each
     * by 100 to form a filter argument, so a progress of 35 becomes 0.35 in the effect string.
     */
    public final class ColorSettings {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public ColorSettings(int first, int second, int third, int fourth) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }
    }

    /**
     * Each required child id is looked up in a fixed order, and i is set to the id about to be
     * checked. If any lookup returns null, control falls out of the nesting to the throw at the
     * end, which names that id. Views used later are kept in locals; the others are only checked
     * for presence.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // viewGroup only supplies layout parameters.
        View viewInflate = layoutInflater.inflate(R.layout.ba, viewGroup, false);
        int i = R.id.m;
        if (((ConstraintLayout) ViewFinder.findChildById(viewInflate, R.id.m)) != null) {
            i = R.id.di;
            if (((RadioButton) ViewFinder.findChildById(viewInflate, R.id.di)) != null) {
                i = R.id.gq;
                if (((LinearLayout) ViewFinder.findChildById(viewInflate, R.id.gq)) != null) {
                    i = R.id.gu;
                    RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildById(viewInflate, R.id.gu);
                    if (radioGroup != null) {
                        i = R.id.h9;
                        if (((RelativeLayout) ViewFinder.findChildById(viewInflate, R.id.h9)) != null) {
                            i = R.id.h_;
                            if (((ConstraintLayout) ViewFinder.findChildById(viewInflate, R.id.h_)) != null) {
                                i = R.id.i8;
                                if (((RadioButton) ViewFinder.findChildById(viewInflate, R.id.i8)) != null) {
                                    i = R.id.mb;
                                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildById(viewInflate, R.id.mb);
                                    if (frameLayout != null) {
                                        i = R.id.mr;
                                        if (((RadioButton) ViewFinder.findChildById(viewInflate, R.id.mr)) != null) {
                                            i = R.id.mx;
                                            if (((Guideline) ViewFinder.findChildById(viewInflate, R.id.mx)) != null) {
                                                i = R.id.ny;
                                                if (((ImageView) ViewFinder.findChildById(viewInflate, R.id.ny)) != null) {
                                                    i = R.id.o8;
                                                    ImageView imageView = (ImageView) ViewFinder.findChildById(viewInflate, R.id.o8);
                                                    if (imageView != null) {
                                                        // At this check i still holds R.id.o8, so the else
                                                        // branch below sets R.id.ok to make a missing
                                                        // confirm view report its own id.
                                                        if (((ImageView) ViewFinder.findChildById(viewInflate, R.id.ok)) != null) {
                                                            i = R.id.t7;
                                                            if (((ConstraintLayout) ViewFinder.findChildById(viewInflate, R.id.t7)) != null) {
                                                                i = R.id.x1;
                                                                if (((RadioButton) ViewFinder.findChildById(viewInflate, R.id.x1)) != null) {
                                                                    i = R.id.a19;
                                                                    if (((RadioButton) ViewFinder.findChildById(viewInflate, R.id.a19)) != null) {
                                                                        i = R.id.a2v;
                                                                        IndicatorSeekBar indicatorSeekBar = (IndicatorSeekBar) ViewFinder.findChildById(viewInflate, R.id.a2v);
                                                                        if (indicatorSeekBar != null) {
                                                                            i = R.id.a2w;
                                                                            IndicatorSeekBar indicatorSeekBar2 = (IndicatorSeekBar) ViewFinder.findChildById(viewInflate, R.id.a2w);
                                                                            if (indicatorSeekBar2 != null) {
                                                                                i = R.id.a2x;
                                                                                IndicatorSeekBar indicatorSeekBar3 = (IndicatorSeekBar) ViewFinder.findChildById(viewInflate, R.id.a2x);
                                                                                if (indicatorSeekBar3 != null) {
                                                                                    i = R.id.a30;
                                                                                    IndicatorSeekBar indicatorSeekBar4 = (IndicatorSeekBar) ViewFinder.findChildById(viewInflate, R.id.a30);
                                                                                    if (indicatorSeekBar4 != null) {
                                                                                        i = R.id.abt;
                                                                                        if (((TextView) ViewFinder.findChildById(viewInflate, R.id.abt)) != null) {
                                                                                            i = R.id.adh;
                                                                                            if (((RadioButton) ViewFinder.findChildById(viewInflate, R.id.adh)) != null) {
                                                                                                i = R.id.ady;
                                                                                                if (((RadioButton) ViewFinder.findChildById(viewInflate, R.id.ady)) != null) {
                                                                                                    // The cast requires the root of R.layout.ba to be a
                                                                                                    // ConstraintLayout; the same root is what this
                                                                                                    // method returns.
                                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                                                                                    // Built only after every lookup above succeeded, so
                                                                                                    // none of the views passed in is null.
                                                                                                    this.binding = new SeekBarPanelBinding(constraintLayout, radioGroup, frameLayout, imageView, indicatorSeekBar, indicatorSeekBar2, indicatorSeekBar3, indicatorSeekBar4);
                                                                                                    // The preview starts with the unfiltered input and
                                                                                                    // stays that way until the first slider movement
                                                                                                    // calls applyFilter.
                                                                                                    imageView.setImageBitmap(this.sourceBitmap);
                                                                                                    // Closes the dialog without calling listener, so the
                                                                                                    // adjusted image is discarded. settingsByColor keeps
                                                                                                    // its entries in this instance.
                                                                                                    constraintLayout.findViewById(R.id.ny).setOnClickListener(new View.OnClickListener() {
                                                                                                        @Override
                                                                                                        public final void onClick(View view) {
                                                                                                            ColorFilterDialog.this.dismiss();
                                                                                                        }
                                                                                                    });
                                                                                                    // Confirm: reports the current preview, then closes.
                                                                                                    constraintLayout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                                                                                                        @Override
                                                                                                        public final void onClick(View view) {
                                                                                                            ColorFilterDialog colorFilterDialog = ColorFilterDialog.this;
                                                                                                            ColorSelectionListener selectionListener = colorFilterDialog.listener;
                                                                                                            // The cast relies on the preview holding a
                                                                                                            // BitmapDrawable, which is what setImageBitmap
                                                                                                            // installs. After any slider movement this is the
                                                                                                            // latest applyFilter output.
                                                                                                            Bitmap bitmap = ((BitmapDrawable) colorFilterDialog.binding.previewImage.getDrawable()).getBitmap();
                                                                                                            // The listener runs before dismiss, so it receives
                                                                                                            // the bitmap while the dialog is still showing.
                                                                                                            selectionListener.onApply(bitmap);
                                                                                                            ColorFilterDialog.this.dismiss();
                                                                                                        }
                                                                                                    });
                                                                                                    // Only onSeeking reacts, and the touch start and
                                                                                                    // stop callbacks are empty, so the preview is
                                                                                                    // re-filtered on every progress change during a drag
                                                                                                    // rather than once on release.
                                                                                                    this.binding.firstSeekBar.setOnSeekChangeListener(new SeekChangeListener() {
                                                                                                        @Override
                                                                                                        public final void onSeeking() {
                                                                                                            ColorFilterDialog.this.applyFilter();
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStartTrackingTouch() {
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStopTrackingTouch() {
                                                                                                        }
                                                                                                    });
                                                                                                    // Same wiring as the first slider; each of the four
                                                                                                    // sliders feeds the same applyFilter call.
                                                                                                    this.binding.secondSeekBar.setOnSeekChangeListener(new SeekChangeListener() {
                                                                                                        @Override
                                                                                                        public final void onSeeking() {
                                                                                                            ColorFilterDialog.this.applyFilter();
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStartTrackingTouch() {
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStopTrackingTouch() {
                                                                                                        }
                                                                                                    });
                                                                                                    this.binding.thirdSeekBar.setOnSeekChangeListener(new SeekChangeListener() {
                                                                                                        @Override
                                                                                                        public final void onSeeking() {
                                                                                                            ColorFilterDialog.this.applyFilter();
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStartTrackingTouch() {
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStopTrackingTouch() {
                                                                                                        }
                                                                                                    });
                                                                                                    // When the checked color changes, the four sliders
                                                                                                    // are reloaded with that color's saved values so the
                                                                                                    // user continues from where they left that color.
                                                                                                    this.binding.colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                                                        @Override
                                                                                                        public final void onCheckedChanged(RadioGroup group, int checkedId) {
                                                                                                            ColorFilterDialog colorFilterDialog = ColorFilterDialog.this;
                                                                                                            // Zeros remain when the newly checked color has no
                                                                                                            // saved entry or when the checked id matches none of
                                                                                                            // the seven buttons below.
                                                                                                            ColorSettings colorSettings = new ColorSettings(0, 0, 0, 0);
                                                                                                            // The id-to-name pairs in this chain must match
                                                                                                            // those in applyFilter exactly (R.id.a19 red,
                                                                                                            // R.id.mr green, R.id.di blue, R.id.x1 magenta,
                                                                                                            // R.id.ady yellow, R.id.i8 cyan, R.id.adh white).
                                                                                                            // Otherwise values saved under one key would be
                                                                                                            // restored from another.
                                                                                                            if (colorFilterDialog.binding.colorGroup.getCheckedRadioButtonId() == R.id.a19) {
                                                                                                                HashMap<String, ColorSettings> map = ColorFilterDialog.this.settingsByColor;
                                                                                                                String str = "red";
                                                                                                                // The containsKey guard keeps the zero default for a
                                                                                                                // color never adjusted, instead of replacing it with
                                                                                                                // the null that get would return.
                                                                                                                if (map.containsKey("red")) {
                                                                                                                    colorSettings = ColorFilterDialog.this.settingsByColor.get(str);
                                                                                                                }
                                                                                                            } else if (ColorFilterDialog.this.binding.colorGroup.getCheckedRadioButtonId() == R.id.mr) {
                                                                                                                HashMap<String, ColorSettings> map2 = ColorFilterDialog.this.settingsByColor;
                                                                                                                String str2 = "green";
                                                                                                                if (map2.containsKey("green")) {
                                                                                                                    colorSettings = ColorFilterDialog.this.settingsByColor.get(str2);
                                                                                                                }
                                                                                                            } else if (ColorFilterDialog.this.binding.colorGroup.getCheckedRadioButtonId() == R.id.di) {
                                                                                                                HashMap<String, ColorSettings> map3 = ColorFilterDialog.this.settingsByColor;
                                                                                                                String str3 = "blue";
                                                                                                                if (map3.containsKey("blue")) {
                                                                                                                    colorSettings = ColorFilterDialog.this.settingsByColor.get(str3);
                                                                                                                }
                                                                                                            } else if (ColorFilterDialog.this.binding.colorGroup.getCheckedRadioButtonId() == R.id.x1) {
                                                                                                                HashMap<String, ColorSettings> map4 = ColorFilterDialog.this.settingsByColor;
                                                                                                                String str4 = "magenta";
                                                                                                                if (map4.containsKey("magenta")) {
                                                                                                                    colorSettings = ColorFilterDialog.this.settingsByColor.get(str4);
                                                                                                                }
                                                                                                            } else if (ColorFilterDialog.this.binding.colorGroup.getCheckedRadioButtonId() == R.id.ady) {
                                                                                                                HashMap<String, ColorSettings> map5 = ColorFilterDialog.this.settingsByColor;
                                                                                                                String str5 = "yellow";
                                                                                                                if (map5.containsKey("yellow")) {
                                                                                                                    colorSettings = ColorFilterDialog.this.settingsByColor.get(str5);
                                                                                                                }
                                                                                                            } else if (ColorFilterDialog.this.binding.colorGroup.getCheckedRadioButtonId() == R.id.i8) {
                                                                                                                HashMap<String, ColorSettings> map6 = ColorFilterDialog.this.settingsByColor;
                                                                                                                String str6 = "cyan";
                                                                                                                if (map6.containsKey("cyan")) {
                                                                                                                    colorSettings = ColorFilterDialog.this.settingsByColor.get(str6);
                                                                                                                }
                                                                                                            } else if (ColorFilterDialog.this.binding.colorGroup.getCheckedRadioButtonId() == R.id.adh) {
                                                                                                                HashMap<String, ColorSettings> map7 = ColorFilterDialog.this.settingsByColor;
                                                                                                                String str7 = "white";
                                                                                                                if (map7.containsKey("white")) {
                                                                                                                    colorSettings = ColorFilterDialog.this.settingsByColor.get(str7);
                                                                                                                }
                                                                                                            }
                                                                                                            // The four values go back in the same
                                                                                                            // first-to-fourth order that applyFilter reads them,
                                                                                                            // so each slider gets back its own value.
                                                                                                            colorFilterDialog.binding.firstSeekBar.setProgress(colorSettings.first);
                                                                                                            colorFilterDialog.binding.secondSeekBar.setProgress(colorSettings.second);
                                                                                                            colorFilterDialog.binding.thirdSeekBar.setProgress(colorSettings.third);
                                                                                                            colorFilterDialog.binding.fourthSeekBar.setProgress(colorSettings.fourth);
                                                                                                        }
                                                                                                    });
                                                                                                    // The fourth slider is wired like the other three;
                                                                                                    // its value becomes the fourth argument of each
                                                                                                    // color's group in the effect string.
                                                                                                    this.binding.fourthSeekBar.setOnSeekChangeListener(new SeekChangeListener() {
                                                                                                        @Override
                                                                                                        public final void onSeeking() {
                                                                                                            ColorFilterDialog.this.applyFilter();
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStartTrackingTouch() {
                                                                                                        }

                                                                                                        @Override
                                                                                                        public final void onStopTrackingTouch() {
                                                                                                        }
                                                                                                    });
                                                                                                    // The root ConstraintLayout is the fragment's view
                                                                                                    // and the dialog's content.
                                                                                                    return constraintLayout;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            i = R.id.ok;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; getResourceName turns the id held in
        // i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    /**
     * Saves the current slider values under the checked color, then rebuilds the whole effect from
     * all saved colors and shows the result in the preview. Called from each slider's onSeeking,
     * so it runs many times per drag.
     */
    public final void applyFilter() {
        // A fresh object is stored each time, so later slider moves never mutate an entry already
        // saved for another color.
        ColorSettings colorSettings = new ColorSettings(this.binding.firstSeekBar.getProgress(), this.binding.secondSeekBar.getProgress(), this.binding.thirdSeekBar.getProgress(), this.binding.fourthSeekBar.getProgress());
        // Overwrites any earlier entry for the checked color. If no listed button is checked,
        // nothing is stored and the map is used as it stands.
        if (this.binding.colorGroup.getCheckedRadioButtonId() == R.id.a19) {
            this.settingsByColor.put("red", colorSettings);
        } else if (this.binding.colorGroup.getCheckedRadioButtonId() == R.id.mr) {
            this.settingsByColor.put("green", colorSettings);
        } else if (this.binding.colorGroup.getCheckedRadioButtonId() == R.id.di) {
            this.settingsByColor.put("blue", colorSettings);
        } else if (this.binding.colorGroup.getCheckedRadioButtonId() == R.id.x1) {
            this.settingsByColor.put("magenta", colorSettings);
        } else if (this.binding.colorGroup.getCheckedRadioButtonId() == R.id.ady) {
            this.settingsByColor.put("yellow", colorSettings);
        } else if (this.binding.colorGroup.getCheckedRadioButtonId() == R.id.i8) {
            this.settingsByColor.put("cyan", colorSettings);
        } else if (this.binding.colorGroup.getCheckedRadioButtonId() == R.id.adh) {
            this.settingsByColor.put("white", colorSettings);
        }
        // The map is empty only when no slider has moved while one of the seven colors was
        // checked. The preview is then left untouched rather than filtered with an empty effect
        // list.
        if (this.settingsByColor.size() == 0) {
            return;
        }
        // Example: red saved as 50,0,0,0 and cyan as 0,20,0,0 yield "@selcolor
        // red(0.5,0.0,0.0,0.0) cyan(0.0,0.2,0.0,0.0) ". The order of the color groups follows
        // HashMap iteration, not the order the colors were adjusted.
        StringBuffer buffer = StringBufferHelper.newBuffer("@selcolor ");
        Iterator<String> it = this.settingsByColor.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            ColorSettings colorSettings2 = this.settingsByColor.get(next);
            // Each value is divided by 100.0f, so progress becomes a float fraction. The trailing
            // space separates one color group from the next.
            buffer.append(next + "(" + (colorSettings2.first / 100.0f) + "," + (colorSettings2.second / 100.0f) + "," + (colorSettings2.third / 100.0f) + "," + (colorSettings2.fourth / 100.0f) + ") ");
        }
        // The filter always starts from sourceBitmap with an intensity of 1.0f. The returned
        // bitmap replaces the preview, so the last call always shows every saved color applied
        // once.
        this.binding.previewImage.setImageBitmap(CGENativeLibrary.filterImage_MultipleEffects(this.sourceBitmap, buffer.toString(), 1.0f));
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Uses getDialog() without a null check, unlike onStart, and sets the window's enter and
        // exit animations from the style resource R.style.p.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.p;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance, with settingsByColor, listener and sourceBitmap, across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the bitmap reference along with the fragment.
        this.sourceBitmap = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, so the window
        // changes are skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window spans the full width
            // and height rather than wrapping its content.
            dialog.getWindow().setLayout(-1, -1);
            // Replaces the default dialog window background with a ColorDrawable of the given ARGB
            // value.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
