/*
 * Shows a list of images waiting to be compressed and lets the user pick compression settings for
 * all of them at once or for each image. onCreate reads the static pendingImages list and shows
 * the images' combined size and count. It then wraps each image in a CompressImageOption kept in
 * compressItems and hands that list to ImageAdapter, which binds one card per item. The shared
 * settings object holds the global mode: toggleCompressAll rewrites it, calls updateViews to
 * redraw the global controls and rebinds every card, whose controls follow both the global
 * settings and the item's own mode. binding and adapter must be set before updateViews or
 * toggleCompressAll run, since both fail when those fields are null, and finish hands control to
 * InterstitialAds.show while superFinish calls the framework finish.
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
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import net.miterex.recorderx.R;

import app.actions.ImageOptionCheckListener;
import app.actions.ImageOptionRadioListener;
import app.actions.OptionClickListener;
import app.actions.CompressRadioListener;
import app.actions.CompressSeekBarListener;
import app.actions.CompressImageOption;
import app.actions.CompressImage;
import app.actions.CommonCompressImageOption;
import app.actions.ToolbarActionClickListener;
import app.actions.CompressActionClickListener;
import app.actions.OptionCheckListener;
import app.actions.SwitchClickListener;

import app.base.BaseProgressActivity;
import app.base.ActionRunnable;

import app.recorder.InterstitialAds;
import app.photofilter.ClickListener;
import app.ui.binding.CompressImageOptionsBinding;
import app.ui.binding.FormCardBinding;
import checks.Preconditions;
import format.FileSizeFormatter;
import views.ViewFinder;
import statusbar.StatusBar;

/**
 * Activity whose global choice lives in settings and whose per-image choices live in
 * compressItems, which ImageAdapter reads by position.
 */
public final class CompressImageOptionsActivity extends BaseProgressActivity {
  public static final Companion Companion = new Companion();
  /**
   * Static, so it is not tied to one instance: onCreate reads it as its input and onDestroy
   * empties it. Elements are cast to CompressImage when read, so it must hold only CompressImage
   * objects.
   */
  public static final ArrayList pendingImages = new ArrayList<>();
  public CompressImageOptionsBinding binding;
  public ImageAdapter adapter;
  /**
   * Global options shared by updateViews, toggleCompressAll and every bound card; its auto flag
   * picks the branch in updateViews and decides whether per-card mode controls are enabled.
   */
  public CommonCompressImageOption settings = new CommonCompressImageOption(true, 14);
  /**
   * One CompressImageOption per entry of pendingImages, in the same order; position i in the
   * RecyclerView is index i here.
   */
  public ArrayList compressItems = new ArrayList<>();

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    StatusBar statusBar = StatusBar.with(this);
    statusBar.transparentStatusBar();
    statusBar.statusBarDarkFont(true);
    statusBar.navigationBarDarkIcon(true);
    statusBar.navigationBarColor(R.color.tj);
    statusBar.init();

    // The layout is inflated with no parent, then each required view is looked up in turn. Every
    // lookup nests inside the previous one, so a null at any step skips straight to the exception
    // at the end.
    View inflate = getLayoutInflater().inflate(R.layout.a2, null, false);
    // i always holds the id currently being looked up, so when a lookup returns null the final
    // exception reports that view's resource name, e.g. R.id.ga if the ConstraintLayout is absent.
    int i = R.id.ca;
    FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(inflate, R.id.ca);
    if (frameLayout != null) {
      i = R.id.cz;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(inflate, R.id.cz);
      if (appBarLayout != null) {
        i = R.id.en;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewFinder.findView(inflate, R.id.en);
        if (appCompatCheckBox != null) {
          i = R.id.eo;
          AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) ViewFinder.findView(inflate, R.id.eo);
          if (appCompatCheckBox2 != null) {
            i = R.id.ga;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(inflate, R.id.ga);
            if (constraintLayout != null) {
              i = R.id.a0l;
              RadioButton radioButton = (RadioButton) ViewFinder.findView(inflate, R.id.a0l);
              if (radioButton != null) {
                i = R.id.a0n;
                RadioButton radioButton2 = (RadioButton) ViewFinder.findView(inflate, R.id.a0n);
                if (radioButton2 != null) {
                  i = R.id.a1q;
                  RadioGroup radioGroup = (RadioGroup) ViewFinder.findView(inflate, R.id.a1q);
                  if (radioGroup != null) {
                    i = R.id.a2j;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(inflate, R.id.a2j);
                    if (recyclerView != null) {
                      i = R.id.a32;
                      SeekBar seekBar = (SeekBar) ViewFinder.findView(inflate, R.id.a32);
                      if (seekBar != null) {
                        i = R.id.a85;
                        Toolbar toolbar = (Toolbar) ViewFinder.findView(inflate, R.id.a85);
                        if (toolbar != null) {
                          i = R.id.a9j;
                          TextView textView = (TextView) ViewFinder.findView(inflate, R.id.a9j);
                          if (textView != null) {
                            i = R.id.a9n;
                            TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.a9n);
                            if (textView2 != null) {
                              i = R.id.a9o;
                              TextView textView3 = (TextView) ViewFinder.findView(inflate, R.id.a9o);
                              if (textView3 != null) {
                                i = R.id.aa4;
                                TextView textView4 = (TextView) ViewFinder.findView(inflate, R.id.aa4);
                                if (textView4 != null) {
                                  i = R.id.aa9;
                                  TextView textView5 = (TextView) ViewFinder.findView(inflate, R.id.aa9);
                                  if (textView5 != null) {
                                    i = R.id.aap;
                                    TextView textView6 = (TextView) ViewFinder.findView(inflate, R.id.aap);
                                    if (textView6 != null) {
                                      // The binding receives thirteen views; appBarLayout,
                                      // constraintLayout, textView2, textView3 and textView4 are
                                      // only checked for presence.
                                      this.binding = new CompressImageOptionsBinding((ConstraintLayout) inflate, frameLayout, appCompatCheckBox, appCompatCheckBox2, radioButton, radioButton2, radioGroup, recyclerView, seekBar, toolbar, textView, textView5, textView6);
                                      // The inflated root becomes the content view only after
                                      // every lookup has succeeded.
                                      setContentView((ConstraintLayout) inflate);
                                      CompressImageOptionsBinding activityBinding = this.binding;
                                      // throwUninitialized is called and, if it returns, throw
                                      // null raises a NullPointerException, so a null binding
                                      // never gets past this point. The same guard repeats before
                                      // each use of binding below.
                                      if (activityBinding == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      setSupportActionBar(activityBinding.toolbar);
                                      ActionBar supportActionBar = getSupportActionBar();
                                      if (supportActionBar != null) {
                                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                                      }
                                      CompressImageOptionsBinding activityBinding2 = this.binding;
                                      if (activityBinding2 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding2.toolbar.setNavigationOnClickListener(new ClickListener(this, 1));
                                      CompressImageOptionsBinding activityBinding3 = this.binding;
                                      if (activityBinding3 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding3.rvImages.setLayoutManager(new LinearLayoutManager(this));
                                      // adapter is assigned here, ahead of the toggleCompressAll
                                      // call further down, because toggleCompressAll fails when
                                      // adapter is null.
                                      ImageAdapter adapter = new ImageAdapter();
                                      this.adapter = adapter;
                                      CompressImageOptionsBinding activityBinding4 = this.binding;
                                      if (activityBinding4 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding4.rvImages.setAdapter(adapter);
                                      // The total is the plain sum of each image's size field;
                                      // with an empty list it stays 0 and the count shown is 0.
                                      // For images of size 1000 and 2500 the formatter receives
                                      // 3500.
                                      ArrayList list = pendingImages;
                                      long j = 0;
                                      for (Object obj : list) {
                                        j += ((CompressImage) obj).size;
                                      }
                                      String format = FileSizeFormatter.format(j);
                                      CompressImageOptionsBinding activityBinding5 = this.binding;
                                      if (activityBinding5 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      // String resource dd takes the formatted total first and the
                                      // image count second.
                                      activityBinding5.tvCompress.setText(StringUtils.getString(R.string.dd, format, Integer.valueOf(list.size())));
                                      CompressImageOptionsBinding activityBinding6 = this.binding;
                                      if (activityBinding6 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      // The global radio is set from settings.auto before
                                      // ImageOptionRadioListener is attached below, so this
                                      // initial check reaches no listener set by this class.
                                      if (this.settings.auto) {
                                        activityBinding6.rgMode.check(activityBinding6.rbAuto.getId());
                                      } else {
                                        activityBinding6.rgMode.check(activityBinding6.rbCustom.getId());
                                      }
                                      // Runs while compressItems is still empty, so its per-item
                                      // loop touches nothing; here it only resets the global flags
                                      // from settings.auto and draws the global controls.
                                      toggleCompressAll();
                                      CompressImageOptionsBinding activityBinding7 = this.binding;
                                      if (activityBinding7 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding7.toolbar.setNavigationOnClickListener(new ToolbarActionClickListener(this, 0));
                                      CompressImageOptionsBinding activityBinding8 = this.binding;
                                      if (activityBinding8 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding8.rgMode.setOnCheckedChangeListener(new ImageOptionRadioListener(this));
                                      CompressImageOptionsBinding activityBinding9 = this.binding;
                                      if (activityBinding9 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding9.cbQuality.setOnCheckedChangeListener(new ImageOptionCheckListener(this));
                                      CompressImageOptionsBinding activityBinding10 = this.binding;
                                      if (activityBinding10 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding10.cbResolution.setOnCheckedChangeListener(new OptionCheckListener(this, 0));
                                      CompressImageOptionsBinding activityBinding11 = this.binding;
                                      if (activityBinding11 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding11.sbQuality.setOnSeekBarChangeListener(new CompressSeekBarListener(this));
                                      CompressImageOptionsBinding activityBinding12 = this.binding;
                                      if (activityBinding12 == null) {
                                        Preconditions.throwUninitialized("binding");
                                        throw null;
                                      }
                                      activityBinding12.tvCompress.setOnClickListener(new CompressActionClickListener(this, 0));
                                      // Items are built after the listeners and after
                                      // toggleCompressAll, one per pending image in list order,
                                      // with the image's width and height passed twice.
                                      for (Object obj : list) {
                                        CompressImage image = (CompressImage) obj;
                                        int i2 = image.width;
                                        this.compressItems.add(new CompressImageOption(image, i2, image.height, i2, image.height));
                                      }
                                      ImageAdapter adapter2 = this.adapter;
                                      if (adapter2 == null) {
                                        Preconditions.throwUninitialized("adapter");
                                        throw null;
                                      }
                                      // A full refresh is needed because the items were added
                                      // after the adapter was attached and no insertion was
                                      // signalled.
                                      adapter2.notifyDataSetChanged();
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
    // Reached only when some lookup above returned null; i then names that missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
  }

  /**
   * Redraws the global option controls from settings. The two branches differ only in their first
   * five calls: custom mode hides the auto hint (GONE), enables both checkboxes and shows the
   * quality label and seek bar. Auto mode shows the hint, disables both checkboxes and makes the
   * label and seek bar INVISIBLE. The last four calls are the same in both branches.
   */
  public final void updateViews() {
    if (!this.settings.auto) {
      CompressImageOptionsBinding activityBinding = this.binding;
      if (activityBinding != null) {
        activityBinding.tvAutoHint.setVisibility(View.GONE);
        CompressImageOptionsBinding activityBinding2 = this.binding;
        if (activityBinding2 != null) {
          activityBinding2.cbQuality.setEnabled(true);
          CompressImageOptionsBinding activityBinding3 = this.binding;
          if (activityBinding3 != null) {
            activityBinding3.cbResolution.setEnabled(true);
            CompressImageOptionsBinding activityBinding4 = this.binding;
            if (activityBinding4 != null) {
              activityBinding4.tvQuality.setVisibility(View.VISIBLE);
              CompressImageOptionsBinding activityBinding5 = this.binding;
              if (activityBinding5 != null) {
                activityBinding5.sbQuality.setVisibility(View.VISIBLE);
                CompressImageOptionsBinding activityBinding6 = this.binding;
                if (activityBinding6 != null) {
                  // The quality checkbox mirrors qualityEnabled, and the seek bar is enabled only
                  // when that flag is true.
                  activityBinding6.cbQuality.setChecked(this.settings.qualityEnabled);
                  CompressImageOptionsBinding activityBinding7 = this.binding;
                  if (activityBinding7 != null) {
                    activityBinding7.sbQuality.setEnabled(this.settings.qualityEnabled);
                    CompressImageOptionsBinding activityBinding8 = this.binding;
                    if (activityBinding8 != null) {
                      // The seek bar shows the stored quality only while quality is enabled and
                      // otherwise shows 100; with qualityEnabled false and quality 40 it shows
                      // 100.
                      activityBinding8.sbQuality.setProgress(this.settings.qualityEnabled ? this.settings.quality : 100);
                      CompressImageOptionsBinding activityBinding9 = this.binding;
                      if (activityBinding9 != null) {
                        activityBinding9.cbResolution.setChecked(this.settings.resolutionEnabled);
                        return;
                      }
                      // Each of these trailing blocks pairs with one binding null check above, in
                      // reverse nesting order; any null binding ends in one of them with an
                      // exception.
                      Preconditions.throwUninitialized("binding");
                      throw null;
                    }
                    Preconditions.throwUninitialized("binding");
                    throw null;
                  }
                  Preconditions.throwUninitialized("binding");
                  throw null;
                }
                Preconditions.throwUninitialized("binding");
                throw null;
              }
              Preconditions.throwUninitialized("binding");
              throw null;
            }
            Preconditions.throwUninitialized("binding");
            throw null;
          }
          Preconditions.throwUninitialized("binding");
          throw null;
        }
        Preconditions.throwUninitialized("binding");
        throw null;
      }
      Preconditions.throwUninitialized("binding");
      throw null;
    } else {
      CompressImageOptionsBinding activityBinding10 = this.binding;
      if (activityBinding10 != null) {
        activityBinding10.tvAutoHint.setVisibility(View.VISIBLE);
        CompressImageOptionsBinding activityBinding11 = this.binding;
        if (activityBinding11 != null) {
          activityBinding11.cbQuality.setEnabled(false);
          CompressImageOptionsBinding activityBinding12 = this.binding;
          if (activityBinding12 != null) {
            activityBinding12.cbResolution.setEnabled(false);
            CompressImageOptionsBinding activityBinding13 = this.binding;
            if (activityBinding13 != null) {
              // INVISIBLE rather than GONE keeps the label's and seek bar's space in the layout,
              // so the card does not change height when the mode flips.
              activityBinding13.tvQuality.setVisibility(View.INVISIBLE);
              CompressImageOptionsBinding activityBinding14 = this.binding;
              if (activityBinding14 != null) {
                activityBinding14.sbQuality.setVisibility(View.INVISIBLE);
                CompressImageOptionsBinding activityBinding15 = this.binding;
                if (activityBinding15 != null) {
                  activityBinding15.cbQuality.setChecked(this.settings.qualityEnabled);
                  CompressImageOptionsBinding activityBinding16 = this.binding;
                  if (activityBinding16 != null) {
                    activityBinding16.sbQuality.setEnabled(this.settings.qualityEnabled);
                    CompressImageOptionsBinding activityBinding17 = this.binding;
                    if (activityBinding17 != null) {
                      activityBinding17.sbQuality.setProgress(this.settings.qualityEnabled ? this.settings.quality : 100);
                      CompressImageOptionsBinding activityBinding18 = this.binding;
                      if (activityBinding18 != null) {
                        activityBinding18.cbResolution.setChecked(this.settings.resolutionEnabled);
                        return;
                      }
                      Preconditions.throwUninitialized("binding");
                      throw null;
                    }
                    Preconditions.throwUninitialized("binding");
                    throw null;
                  }
                  Preconditions.throwUninitialized("binding");
                  throw null;
                }
                Preconditions.throwUninitialized("binding");
                throw null;
              }
              Preconditions.throwUninitialized("binding");
              throw null;
            }
            Preconditions.throwUninitialized("binding");
            throw null;
          }
          Preconditions.throwUninitialized("binding");
          throw null;
        }
        Preconditions.throwUninitialized("binding");
        throw null;
      }
      Preconditions.throwUninitialized("binding");
      throw null;
    }
  }

  /**
   * Resets the global options from settings.auto, redraws the global controls and rebinds every
   * card. With auto true, qualityEnabled and resolutionEnabled become true and quality 0, so
   * updateViews checks the quality box and sets the seek bar to 0. With auto false, both flags
   * become false and quality 100, so the box is unchecked and the seek bar is disabled at 100. Any
   * earlier quality or resolution choice is overwritten.
   */
  public final void toggleCompressAll() {
    this.settings.qualityEnabled = this.settings.auto;
    this.settings.resolutionEnabled = this.settings.auto;
    this.settings.quality = this.settings.auto ? 0 : 100;
    updateViews();
    // Only a switch to auto touches the items: every item is forced into auto mode, while a switch
    // to custom leaves each item's isAutoMode as it was.
    if (this.settings.auto) {
      Iterator it = this.compressItems.iterator();
      while (it.hasNext()) {
        ((CompressImageOption) it.next()).isAutoMode = true;
      }
    }
    // Cards read settings when they are bound, so all of them are rebound here; a null adapter
    // makes this call fail.
    ImageAdapter imageAdapter = this.adapter;
    if (imageAdapter != null) {
      imageAdapter.notifyDataSetChanged();
    } else {
      Preconditions.throwUninitialized("adapter");
      throw null;
    }
  }

  // Finishes the activity directly, bypassing the ad shown by finish().
  public static void finishWithoutAd(CompressImageOptionsActivity activity) {
    Preconditions.checkNotNullParameter(activity, "this$0");
    activity.superFinish();
  }

  // Shows an interstitial ad before the activity is closed.
  @Override
  public final void finish() {
    InterstitialAds.show(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new ActionRunnable(this, 3));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // pendingImages is static and outlives the activity. This runs on every destroy but the one of
    // a rotation, so any later launch must refill the list first.
    if (!isChangingConfigurations()) {
      pendingImages.clear();
    }
  }

  /**
   * Binds compressItems to cards. Listeners and watchers are rebuilt on every bind because a
   * holder is reused for different positions, and each listener captures the item and position it
   * was bound with.
   */
  public final class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Starts true and reads false only during the setText call inside setTextWithoutWatcher.
     */
    public boolean ignoreTextChanges = true;

    @Override
    public final int getItemCount() {
      // The count follows compressItems directly, so changes to that list show only after a notify
      // call.
      return CompressImageOptionsActivity.this.compressItems.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      Preconditions.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because RecyclerView adds the card to the list itself.
      View inflate = LayoutInflater.from(CompressImageOptionsActivity.this.getApplicationContext()).inflate(R.layout.db, parent, false);
      Preconditions.checkExpressionValueIsNotNull(inflate, "from(\n                  \u2026e_options, parent, false)");
      return new ImageViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
      Preconditions.checkNotNullParameter(imageViewHolder, "holder");
      // The item is read by position, so i must be a valid index into compressItems.
      CompressImageOption compressImageOption = (CompressImageOption) CompressImageOptionsActivity.this.compressItems.get(i);
      // The mode listener is attached before rbAuto and rbCustom are set further down, so those
      // setChecked calls can reach it when the checked button changes.
      imageViewHolder.binding.rgMode.setOnCheckedChangeListener(new CompressRadioListener(imageViewHolder, compressImageOption, this, i));
      // Aspect ratio is width over height in float and is given to both resolution watchers; e.g.
      // 1920 by 1080 gives about 1.778. A height of 0 gives Infinity, or NaN for 0 by 0, rather
      // than an exception.
      float f = (1.0f * ((float) compressImageOption.width)) / ((float) compressImageOption.height);
      // Attached before setProgress below, so that call reaches this listener with fromUser false
      // whenever the value changes.
      imageViewHolder.binding.sbQuality.setOnSeekBarChangeListener(new QualitySeekBarListener(compressImageOption, imageViewHolder));
      ResolutionWidthWatcher resolutionWidthWatcher = new ResolutionWidthWatcher(this, imageViewHolder, f, compressImageOption);
      net.miterex.recorderx.activity.ResolutionHeightWatcher resolutionHeightWatcher = new net.miterex.recorderx.activity.ResolutionHeightWatcher(this, imageViewHolder, f, compressImageOption);
      // Watchers from the holder's previous bind are removed before the new ones are stored and
      // added, so a reused card's fields do not keep watchers built for the item it showed before.
      // The holder fields exist to make this removal possible.
      imageViewHolder.binding.etResolutionWidth.removeTextChangedListener(imageViewHolder.widthWatcher);
      imageViewHolder.binding.etResolutionHeight.removeTextChangedListener(imageViewHolder.heightWatcher);
      imageViewHolder.widthWatcher = resolutionWidthWatcher;
      imageViewHolder.heightWatcher = resolutionHeightWatcher;
      imageViewHolder.binding.etResolutionWidth.addTextChangedListener(resolutionWidthWatcher);
      imageViewHolder.binding.etResolutionHeight.addTextChangedListener(resolutionHeightWatcher);
      imageViewHolder.binding.tvOption.setOnClickListener(new OptionClickListener(compressImageOption, this, imageViewHolder, 0));
      imageViewHolder.binding.tvSwitch.setOnClickListener(new SwitchClickListener(compressImageOption, CompressImageOptionsActivity.this, imageViewHolder, 0));
      // While the global mode is auto, the per-card mode group and both of its buttons are
      // disabled, so an item's mode cannot be changed from its card.
      imageViewHolder.binding.rgMode.setEnabled(!CompressImageOptionsActivity.this.settings.auto);
      imageViewHolder.binding.rbAuto.setEnabled(!CompressImageOptionsActivity.this.settings.auto);
      imageViewHolder.binding.rbCustom.setEnabled(!CompressImageOptionsActivity.this.settings.auto);
      imageViewHolder.binding.rbAuto.setChecked(compressImageOption.isAutoMode);
      imageViewHolder.binding.rbCustom.setChecked(!compressImageOption.isAutoMode);
      // 8 is View.GONE and 0 is View.VISIBLE: the label and seek bar are hidden for an auto item
      // and shown for a custom one.
      imageViewHolder.binding.tvQuality.setVisibility(compressImageOption.isAutoMode ? 8 : 0);
      imageViewHolder.binding.sbQuality.setVisibility(!compressImageOption.isAutoMode ? 0 : 8);
      // Quality availability comes from the global settings, not the item; with qualityEnabled
      // false the bar is disabled and shows 100 whatever the item holds.
      imageViewHolder.binding.sbQuality.setEnabled(CompressImageOptionsActivity.this.settings.qualityEnabled);
      imageViewHolder.binding.sbQuality.setProgress(CompressImageOptionsActivity.this.settings.qualityEnabled ? compressImageOption.quality : 100);
      // Resolution controls need both a custom item and the global resolutionEnabled. For example,
      // after the global mode is switched to custom, resolutionEnabled is false, so all three stay
      // disabled on every card.
      imageViewHolder.binding.cbResolution.setEnabled(!compressImageOption.isAutoMode && CompressImageOptionsActivity.this.settings.resolutionEnabled);
      imageViewHolder.binding.etResolutionWidth.setEnabled(!compressImageOption.isAutoMode && CompressImageOptionsActivity.this.settings.resolutionEnabled);
      imageViewHolder.binding.etResolutionHeight.setEnabled(!compressImageOption.isAutoMode && CompressImageOptionsActivity.this.settings.resolutionEnabled);
      EditText editText = imageViewHolder.binding.etResolutionWidth;
      Preconditions.checkExpressionValueIsNotNull(editText, "holder.binding.etResolutionWidth");
      // The watchers are already attached, so the text goes through setTextWithoutWatcher, which
      // flips ignoreTextChanges around the write.
      setTextWithoutWatcher(editText, String.valueOf(compressImageOption.width));
      EditText editText2 = imageViewHolder.binding.etResolutionHeight;
      Preconditions.checkExpressionValueIsNotNull(editText2, "holder.binding.etResolutionHeight");
      setTextWithoutWatcher(editText2, String.valueOf(compressImageOption.height));
      CompressImage compressImage = compressImageOption.image;
      // The item must carry an image; a null one fails here before its path is read.
      Preconditions.checkNotNull(compressImage);
      File file = new File(compressImage.path);
      // Glide is tied to the thumbnail view and decodes the file into it as a bitmap; the
      // file-name label uses the same File.
      com.bumptech.glide.Glide.with(imageViewHolder.binding.ivThumbnail).asBitmap().load(file).into(imageViewHolder.binding.ivThumbnail);
      imageViewHolder.binding.tvFileName.setText(file.getName());
    }

    // Sets the text while the flag tells the text watchers to skip the change.
    public final void setTextWithoutWatcher(EditText editText, String str) {
      Preconditions.checkNotNullParameter(str, "text");
      this.ignoreTextChanges = false;
      editText.setText(str);
      this.ignoreTextChanges = true;
    }
  }

  /**
   * Holds one card's views and the two text watchers last attached to its width and height fields.
   */
  public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final FormCardBinding binding;
    /**
     * Kept so the next onBindViewHolder can remove this watcher before adding the one for the new
     * item.
     */
    public TextWatcher widthWatcher;
    public TextWatcher heightWatcher;

    public ImageViewHolder(View view) {
      super(view);
      // Same lookup scheme as onCreate: i tracks the id being checked, so the exception at the end
      // names the first missing view.
      int i = R.id.et;
      CheckBox checkBox = (CheckBox) ViewFinder.findView(view, R.id.et);
      if (checkBox != null) {
        i = R.id.jt;
        EditText editText = (EditText) ViewFinder.findView(view, R.id.jt);
        if (editText != null) {
          i = R.id.ju;
          EditText editText2 = (EditText) ViewFinder.findView(view, R.id.ju);
          if (editText2 != null) {
            i = R.id.r2;
            ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.r2);
            if (imageView != null) {
              i = R.id.a0l;
              RadioButton radioButton = (RadioButton) ViewFinder.findView(view, R.id.a0l);
              if (radioButton != null) {
                i = R.id.a0n;
                RadioButton radioButton2 = (RadioButton) ViewFinder.findView(view, R.id.a0n);
                if (radioButton2 != null) {
                  i = R.id.a1q;
                  RadioGroup radioGroup = (RadioGroup) ViewFinder.findView(view, R.id.a1q);
                  if (radioGroup != null) {
                    i = R.id.a32;
                    SeekBar seekBar = (SeekBar) ViewFinder.findView(view, R.id.a32);
                    if (seekBar != null) {
                      i = R.id.a_b;
                      TextView textView = (TextView) ViewFinder.findView(view, R.id.a_b);
                      if (textView != null) {
                        i = R.id.aa4;
                        TextView textView2 = (TextView) ViewFinder.findView(view, R.id.aa4);
                        if (textView2 != null) {
                          i = R.id.aad;
                          TextView textView3 = (TextView) ViewFinder.findView(view, R.id.aad);
                          if (textView3 != null) {
                            i = R.id.aap;
                            TextView textView4 = (TextView) ViewFinder.findView(view, R.id.aap);
                            if (textView4 != null) {
                              i = R.id.aaq;
                              TextView textView5 = (TextView) ViewFinder.findView(view, R.id.aaq);
                              if (textView5 != null) {
                                i = R.id.ab2;
                                TextView textView6 = (TextView) ViewFinder.findView(view, R.id.ab2);
                                if (textView6 != null) {
                                  i = R.id.ab3;
                                  TextView textView7 = (TextView) ViewFinder.findView(view, R.id.ab3);
                                  if (textView7 != null) {
                                    i = R.id.ab5;
                                    TextView textView8 = (TextView) ViewFinder.findView(view, R.id.ab5);
                                    if (textView8 != null) {
                                      i = R.id.ab6;
                                      TextView textView9 = (TextView) ViewFinder.findView(view, R.id.ab6);
                                      if (textView9 != null) {
                                        i = R.id.ab7;
                                        TextView textView10 = (TextView) ViewFinder.findView(view, R.id.ab7);
                                        if (textView10 != null) {
                                          // Thirteen views go into the binding; textView,
                                          // textView2, textView5, textView8, textView9 and
                                          // textView10 are only checked for presence.
                                          this.binding = new FormCardBinding((CardView) view, checkBox, editText, editText2, imageView, radioButton, radioButton2, radioGroup, seekBar, textView3, textView4, textView6, textView7);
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
      // Reached only when one of the lookups above returned null.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
  }

  public static final class Companion {
  }

  /**
   * Calls the framework finish, skipping this class's finish override; finishWithoutAd reaches it
   * from a static context.
   */
  private void superFinish() {
    super.finish();
  }
}
