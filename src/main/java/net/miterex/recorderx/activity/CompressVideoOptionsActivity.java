/*
 * Shows one card per video in the static selectedVideos list and lets the user set shared
 * compression options (remove audio, quality, resolution) and per-video values. onCreate inflates
 * and checks the layout, totals the selected file sizes for a summary line, and resets the shared
 * options. It then wires listeners to the top-level controls, builds one ItemCompressVideoOption
 * per selected video and tells the adapter to redraw. Each card bind reads both its own item and
 * the shared options object, so a change to the options reaches the cards only when they are bound
 * again. Closing the screen first goes through an interstitial ad, and leaving it for good clears
 * the shared selection.
 */
package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import app.actions.ActionClickListener2;
import app.actions.AdapterItemCheckedListener;
import app.actions.CommonCompressVideoOption;
import app.actions.CompressVideoQualityListener;
import app.actions.CompressVideoResolutionListener;
import app.actions.CompressVideoSeekBarListener;
import app.actions.ItemCompressVideoOption;
import app.actions.OptionCheckListener;
import app.actions.OptionClickListener;
import app.actions.OptionsClickListener;
import app.actions.SwitchClickListener;
import app.actions.VideoItem;
import app.recorder.InterstitialAds;
import app.base.BaseProgressActivity;
import app.ui.binding.ActivityCompressVideoOptionsBinding;
import app.ui.binding.ItemCompressVideoOptionsBinding;
import format.FileSizeFormatter;
import app.photofilter.ClickListener;
import statusbar.StatusBar;
import views.ViewFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import net.miterex.recorderx.R;

/**
 * The activity owns items, options and binding. The inner adapter and holder read them through
 * CompressVideoOptionsActivity.this, so they live only as long as this instance.
 */
public final class CompressVideoOptionsActivity extends BaseProgressActivity {

    /**
     * Holds an instance of the empty nested Companion class; it carries no state.
     */
    public static final Companion companion = new Companion();
    /**
     * A raw static list shared by every instance and read in onCreate as VideoItem elements, so
     * any other element type fails with a ClassCastException during the size total. It outlives a
     * rotation and is emptied only in onDestroy.
     */
    public static final ArrayList selectedVideos = new ArrayList();

    /**
     * Assigned in onCreate just before the rows are built, and null until then.
     */
    public VideoAdapter adapter;
    public ActivityCompressVideoOptionsBinding binding;
    /**
     * Shared settings applied to every card. onCreate resets them to no audio removal, no quality
     * compression, no resolution change and quality 100 before the top controls are drawn.
     */
    public CommonCompressVideoOption options = new CommonCompressVideoOption();

    /**
     * One entry per selected video, in selection order; a row's adapter position is its index
     * here.
     */
    public ArrayList<ItemCompressVideoOption> items = new ArrayList();

    public final class VideoAdapter extends RecyclerView.Adapter {
        /**
         * Starts true and is false only while setTextSilently runs. Both text watchers are built
         * with this adapter, which gives them a way to see the flag and to tell typed text from
         * text the bind code writes.
         */
        public boolean suppressCallbacks = true;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the application context means the card views take the application's
            // theme, not this activity's.
            LayoutInflater inflater = LayoutInflater.from(CompressVideoOptionsActivity.this.getApplicationContext());
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View view = inflater.inflate(R.layout.dd, viewGroup, false);
            return new VideoViewHolder(view);
        }

        // Sets the text while the flag read by the text watchers is cleared.
        public final void setTextSilently(EditText editText, String str) {
            // The flag is cleared before setText because setText calls the attached watchers at
            // once, before it returns. It is set back right after, so later typing is treated as
            // user input again.
            this.suppressCallbacks = false;
            editText.setText(str);
            this.suppressCallbacks = true;
        }

        @Override
        public final int getItemCount() {
            // The count follows items directly, so after items changes, notifyDataSetChanged must
            // be called before the list shows the new rows.
            return CompressVideoOptionsActivity.this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            ItemCompressVideoOption item = (ItemCompressVideoOption) CompressVideoOptionsActivity.this.items.get(i);
            ItemCompressVideoOptionsBinding itemCompressVideoOptionsBinding = holder.binding;
            // A new listener is made on every bind and keeps the position i it was bound at, so it
            // acts on the row currently shown in this holder.
            itemCompressVideoOptionsBinding.radioGroup.setOnCheckedChangeListener(new AdapterItemCheckedListener(this, i));
            // The int width is cast to float before dividing, so the ratio keeps its fraction:
            // 1920x1080 gives about 1.778 instead of 1. A height of 0 gives Infinity, or NaN when
            // the width is also 0, and no exception.
            float ratio = (float) item.width / item.height;
            itemCompressVideoOptionsBinding.sbQuality.setOnSeekBarChangeListener(new QualitySeekBarListener(item, holder));
            EditText widthInput = itemCompressVideoOptionsBinding.etResolutionWidth;
            EditText heightInput = itemCompressVideoOptionsBinding.etResolutionHeight;
            // The watchers take this row's ratio and item, so they are rebuilt on each bind rather
            // than once per holder.
            WidthTextWatcher widthWatcher = new WidthTextWatcher(this, holder, ratio, item);
            HeightTextWatcher heightWatcher = new HeightTextWatcher(this, holder, ratio, item);
            // A recycled holder's fields still carry the watchers from its last bind. Removing
            // them first stops an edit here from also reaching the item that used this holder
            // before. On a fresh holder both stored watchers are null.
            widthInput.removeTextChangedListener(holder.widthWatcher);
            heightInput.removeTextChangedListener(holder.heightWatcher);
            holder.widthWatcher = widthWatcher;
            holder.heightWatcher = heightWatcher;
            widthInput.addTextChangedListener(widthWatcher);
            heightInput.addTextChangedListener(heightWatcher);
            // The option handler is given the adapter, while the switch handler below is given the
            // activity itself.
            itemCompressVideoOptionsBinding.tvOption.setOnClickListener(new OptionClickListener(item, this, holder, 1));
            itemCompressVideoOptionsBinding.tvSwitch.setOnClickListener(new SwitchClickListener(item, CompressVideoOptionsActivity.this, holder, 1));
            itemCompressVideoOptionsBinding.tvQuality.setVisibility(View.VISIBLE);
            itemCompressVideoOptionsBinding.sbQuality.setVisibility(View.VISIBLE);
            // The per-card quality bar can be moved only when shared quality compression is on.
            // While it is off the bar shows 100 whatever the item holds: an item at 60 shows 100
            // until compressQuality becomes true.
            itemCompressVideoOptionsBinding.sbQuality.setEnabled(CompressVideoOptionsActivity.this.options.compressQuality);
            itemCompressVideoOptionsBinding.sbQuality.setProgress(CompressVideoOptionsActivity.this.options.compressQuality ? item.quality : 100);
            // The resolution checkbox and both size fields follow the shared changeResolution
            // flag, so a card cannot edit its size while the shared option is off.
            itemCompressVideoOptionsBinding.cbResolution.setEnabled(CompressVideoOptionsActivity.this.options.changeResolution);
            itemCompressVideoOptionsBinding.etResolutionWidth.setEnabled(CompressVideoOptionsActivity.this.options.changeResolution);
            itemCompressVideoOptionsBinding.etResolutionHeight.setEnabled(CompressVideoOptionsActivity.this.options.changeResolution);
            // Audio removal shows as checked when either the shared option or this item's own
            // disableAudio flag is set.
            itemCompressVideoOptionsBinding.cbRemoveAudio.setChecked(CompressVideoOptionsActivity.this.options.removeAudio || item.disableAudio);
            // The text is written after the new watchers are attached, so setTextSilently is what
            // keeps this bind-time value from being handled as if the user had typed it.
            setTextSilently(widthInput, String.valueOf(item.width));
            setTextSilently(heightInput, String.valueOf(item.height));
            // The thumbnail is read straight from the video file. Loading into the view through
            // Glide replaces any earlier request on that recycled ImageView, so an old row's image
            // does not arrive late.
            File file = new File(item.video.path);
            Glide.with(itemCompressVideoOptionsBinding.ivThumbnail).asBitmap().load(file).into(itemCompressVideoOptionsBinding.ivThumbnail);
            itemCompressVideoOptionsBinding.tvFileName.setText(file.getName());
        }
    }

    /**
     * Keeps the card's view binding plus the two watchers now attached to its size fields, so the
     * next bind can detach exactly those.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ItemCompressVideoOptionsBinding binding;
        public TextWatcher widthWatcher;
        public TextWatcher heightWatcher;

        public VideoViewHolder(View view) {
            // Checks each required child in a fixed order, with i holding the ID being checked.
            // The first one missing is the one named in the exception. Some children are only
            // checked for presence and are not passed to the binding.
            super(view);
            int i = R.id.eq;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, R.id.eq);
            if (checkBox != null) {
                i = R.id.et;
                CheckBox checkBox2 = (CheckBox) ViewFinder.findChildViewById(view, R.id.et);
                if (checkBox2 != null) {
                    i = R.id.jt;
                    EditText editText = (EditText) ViewFinder.findChildViewById(view, R.id.jt);
                    if (editText != null) {
                        i = R.id.ju;
                        EditText editText2 = (EditText) ViewFinder.findChildViewById(view, R.id.ju);
                        if (editText2 != null) {
                            i = R.id.sd;
                            ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.sd);
                            if (imageView != null) {
                                i = R.id.a0l;
                                if (((RadioButton) ViewFinder.findChildViewById(view, R.id.a0l)) != null) {
                                    i = R.id.a0n;
                                    if (((RadioButton) ViewFinder.findChildViewById(view, R.id.a0n)) != null) {
                                        i = R.id.a1q;
                                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.a1q);
                                        if (radioGroup != null) {
                                            i = R.id.a32;
                                            SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(view, R.id.a32);
                                            if (seekBar != null) {
                                                i = R.id.a_3;
                                                if (((TextView) ViewFinder.findChildViewById(view, R.id.a_3)) != null) {
                                                    i = R.id.a_b;
                                                    if (((TextView) ViewFinder.findChildViewById(view, R.id.a_b)) != null) {
                                                        i = R.id.aa4;
                                                        if (((TextView) ViewFinder.findChildViewById(view, R.id.aa4)) != null) {
                                                            i = R.id.aad;
                                                            TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.aad);
                                                            if (textView != null) {
                                                                i = R.id.aap;
                                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.aap);
                                                                if (textView2 != null) {
                                                                    i = R.id.aaq;
                                                                    if (((TextView) ViewFinder.findChildViewById(view, R.id.aaq)) != null) {
                                                                        i = R.id.ab2;
                                                                        TextView textView3 = (TextView) ViewFinder.findChildViewById(view, R.id.ab2);
                                                                        if (textView3 != null) {
                                                                            i = R.id.ab3;
                                                                            TextView textView4 = (TextView) ViewFinder.findChildViewById(view, R.id.ab3);
                                                                            if (textView4 != null) {
                                                                                i = R.id.ab5;
                                                                                if (((TextView) ViewFinder.findChildViewById(view, R.id.ab5)) != null) {
                                                                                    i = R.id.ab6;
                                                                                    if (((TextView) ViewFinder.findChildViewById(view, R.id.ab6)) != null) {
                                                                                        i = R.id.ab7;
                                                                                        if (((TextView) ViewFinder.findChildViewById(view, R.id.ab7)) != null) {
                                                                                            // The root view is cast to CardView, so the card
                                                                                            // layout's root must be a CardView or this throws a
                                                                                            // ClassCastException.
                                                                                            this.binding = new ItemCompressVideoOptionsBinding((CardView) view, checkBox, checkBox2, editText, editText2, imageView, radioGroup, seekBar, textView, textView2, textView3, textView4);
                                                                                            return;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. i still holds that view's ID, and
            // getResourceName turns it into the full resource name for the message.
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Static entry used by the ad callback in finish(). It calls superFinish, not finish(),
     * because the overridden finish() would show the ad again and never close.
     */
    public static void finishAfterAd(CompressVideoOptionsActivity activity) {
        activity.superFinish();
    }

    /**
     * A static method cannot call super.finish() directly, so this instance method passes the call
     * through to the base class.
     */
    private void superFinish() {
        super.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The settings are set on one StatusBar object, and init() is called last, after all of
        // them.
        StatusBar statusBar = StatusBar.with(this);
        statusBar.transparentStatusBar();
        statusBar.statusBarDarkFont(true);
        statusBar.navigationBarDarkIcon(true);
        statusBar.navigationBarColor(R.color.tj);
        statusBar.init();
        // Inflated with no parent because setContentView attaches the root further down.
        View inflate = getLayoutInflater().inflate(R.layout.a4, null, false);
        // Same presence check as in the card holder. i tracks the ID being checked so the final
        // exception names the first view that is missing.
        int i = R.id.ca;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.ca);
        if (frameLayout != null) {
            i = R.id.cz;
            if (((AppBarLayout) ViewFinder.findChildViewById(inflate, R.id.cz)) != null) {
                i = R.id.en;
                AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewFinder.findChildViewById(inflate, R.id.en);
                if (appCompatCheckBox != null) {
                    i = R.id.eo;
                    AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) ViewFinder.findChildViewById(inflate, R.id.eo);
                    if (appCompatCheckBox2 != null) {
                        i = R.id.eq;
                        AppCompatCheckBox appCompatCheckBox3 = (AppCompatCheckBox) ViewFinder.findChildViewById(inflate, R.id.eq);
                        if (appCompatCheckBox3 != null) {
                            i = R.id.ga;
                            if (((ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.ga)) != null) {
                                i = R.id.a0l;
                                if (((RadioButton) ViewFinder.findChildViewById(inflate, R.id.a0l)) != null) {
                                    i = R.id.a0n;
                                    if (((RadioButton) ViewFinder.findChildViewById(inflate, R.id.a0n)) != null) {
                                        i = R.id.a1q;
                                        if (((RadioGroup) ViewFinder.findChildViewById(inflate, R.id.a1q)) != null) {
                                            i = R.id.a2j;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(inflate, R.id.a2j);
                                            if (recyclerView != null) {
                                                i = R.id.a32;
                                                SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(inflate, R.id.a32);
                                                if (seekBar != null) {
                                                    i = R.id.a85;
                                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(inflate, R.id.a85);
                                                    if (toolbar != null) {
                                                        i = R.id.a9j;
                                                        View overlay = ViewFinder.findChildViewById(inflate, R.id.a9j);
                                                        if (overlay != null) {
                                                            i = R.id.a9n;
                                                            if (((TextView) ViewFinder.findChildViewById(inflate, R.id.a9n)) != null) {
                                                                i = R.id.a9o;
                                                                if (((TextView) ViewFinder.findChildViewById(inflate, R.id.a9o)) != null) {
                                                                    i = R.id.a_3;
                                                                    if (((TextView) ViewFinder.findChildViewById(inflate, R.id.a_3)) != null) {
                                                                        i = R.id.aa4;
                                                                        if (((TextView) ViewFinder.findChildViewById(inflate, R.id.aa4)) != null) {
                                                                            i = R.id.aa9;
                                                                            TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.aa9);
                                                                            if (textView != null) {
                                                                                i = R.id.aap;
                                                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.aap);
                                                                                if (textView2 != null) {
                                                                                    // The layout root must be a ConstraintLayout for
                                                                                    // this cast and for setContentView below.
                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                                    this.binding = new ActivityCompressVideoOptionsBinding(constraintLayout, frameLayout, appCompatCheckBox, appCompatCheckBox2, appCompatCheckBox3, recyclerView, seekBar, toolbar, overlay, textView, textView2);
                                                                                    setContentView(constraintLayout);
                                                                                    setSupportActionBar(this.binding.toolbar);
                                                                                    ActionBar supportActionBar = getSupportActionBar();
                                                                                    if (supportActionBar != null) {
                                                                                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                                                    }
                                                                                    // A toolbar holds one navigation listener, so the
                                                                                    // one set on the same toolbar further down replaces
                                                                                    // this one and is the one in effect.
                                                                                    this.binding.toolbar.setNavigationOnClickListener(new ActionClickListener2(this, 0));
                                                                                    this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                                                                    // The adapter is attached while items is still
                                                                                    // empty, so getItemCount returns 0 until the rows
                                                                                    // are added at the end of this method.
                                                                                    VideoAdapter videoAdapter = new VideoAdapter();
                                                                                    this.adapter = videoAdapter;
                                                                                    this.binding.recyclerView.setAdapter(videoAdapter);
                                                                                    ArrayList arrayList = selectedVideos;
                                                                                    Iterator it = arrayList.iterator();
                                                                                    // Adds up the byte sizes of all selected videos.
                                                                                    // Videos of 10, 20 and 5 MB total 35 MB, which is
                                                                                    // then formatted for display. An empty selection
                                                                                    // gives 0 bytes and a count of 0.
                                                                                    long totalBytes = 0;
                                                                                    while (it.hasNext()) {
                                                                                        totalBytes += ((VideoItem) it.next()).size;
                                                                                    }
                                                                                    String totalSize = FileSizeFormatter.format(totalBytes);
                                                                                    // The string resource takes two arguments, the
                                                                                    // formatted total and then the number of videos.
                                                                                    this.binding.tvSummary.setText(StringUtils.getString(R.string.dd, new Object[]{totalSize, Integer.valueOf(arrayList.size())}));
                                                                                    CommonCompressVideoOption commonCompressVideoOption = this.options;
                                                                                    // The shared options are reset before
                                                                                    // refreshControls, so the top controls are drawn
                                                                                    // from these defaults. The change listeners are
                                                                                    // attached only after that call, so its setChecked
                                                                                    // and setProgress calls do not trigger them here.
                                                                                    commonCompressVideoOption.removeAudio = false;
                                                                                    commonCompressVideoOption.compressQuality = false;
                                                                                    commonCompressVideoOption.changeResolution = false;
                                                                                    commonCompressVideoOption.quality = 100;
                                                                                    refreshControls();
                                                                                    // items is still empty at this point, so this redraw
                                                                                    // shows no rows.
                                                                                    this.adapter.notifyDataSetChanged();
                                                                                    this.binding.toolbar.setNavigationOnClickListener(new OptionsClickListener(this, 0));
                                                                                    this.binding.cbRemoveAudio.setOnCheckedChangeListener(new OptionCheckListener(this, 1));
                                                                                    this.binding.cbQuality.setOnCheckedChangeListener(new CompressVideoQualityListener(this));
                                                                                    this.binding.cbResolution.setOnCheckedChangeListener(new CompressVideoResolutionListener(this));
                                                                                    this.binding.sbQuality.setOnSeekBarChangeListener(new CompressVideoSeekBarListener(this));
                                                                                    this.binding.tvSummary.setOnClickListener(new ClickListener(this, 2));
                                                                                    // Builds one row per selected video, starting with
                                                                                    // the width and height from the video's info.
                                                                                    // Selection order decides row order.
                                                                                    Iterator it2 = arrayList.iterator();
                                                                                    while (it2.hasNext()) {
                                                                                        VideoItem videoItem = (VideoItem) it2.next();
                                                                                        ItemCompressVideoOption option = new ItemCompressVideoOption(videoItem, videoItem.info.width, videoItem.info.height);
                                                                                        this.items.add(option);
                                                                                    }
                                                                                    // Redraws once all rows exist, so each card binds
                                                                                    // against the shared options reset above.
                                                                                    this.adapter.notifyDataSetChanged();
                                                                                    return;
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
                            }
                        }
                    }
                }
            }
        }
        // Reached if any required view in the activity layout is missing; the message names the
        // resource i was checking.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Brings the top-level controls in line with the shared options: it hides the overlay, enables
     * both option checkboxes and shows the quality row. It does not rebind the cards, so callers
     * that change options must also notify the adapter for the cards to match. Once onCreate has
     * attached its listeners, the setChecked calls here fire them whenever the checked state
     * actually changes.
     */
    public final void refreshControls() {
        this.binding.overlay.setVisibility(View.GONE);
        this.binding.cbQuality.setEnabled(true);
        this.binding.cbResolution.setEnabled(true);
        this.binding.tvQuality.setVisibility(View.VISIBLE);
        this.binding.sbQuality.setVisibility(View.VISIBLE);
        this.binding.cbQuality.setChecked(this.options.compressQuality);
        this.binding.sbQuality.setEnabled(this.options.compressQuality);
        // The seek bar is held as a ProgressBar, which works because SeekBar extends ProgressBar.
        // With compressQuality on and quality 70 the bar shows 70; with it off it shows 100.
        ProgressBar progressBar = this.binding.sbQuality;
        CommonCompressVideoOption commonCompressVideoOption = this.options;
        progressBar.setProgress(!commonCompressVideoOption.compressQuality ? 100 : commonCompressVideoOption.quality);
        this.binding.cbResolution.setChecked(this.options.changeResolution);
        this.binding.cbRemoveAudio.setChecked(this.options.removeAudio);
    }

    @Override
    public final void finish() {
        // The real super.finish() runs only from the callback passed here, through finishAfterAd,
        // so the screen stays open until InterstitialAds calls that callback.
        InterstitialAds.show(this, "ca-app-pub-0000000000000000/0000000000", () -> finishAfterAd(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Empties the shared static selection when the screen is left, but not when it is rebuilt
        // for a rotation. Whatever fills selectedVideos must do so before every launch of this
        // activity, or the screen starts with no rows and a zero total.
        if (!isChangingConfigurations()) {
            selectedVideos.clear();
        }
    }

    public static final class Companion {
    }
}
