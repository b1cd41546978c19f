/*
 * Holds a sticker editing screen's views, including nested bindings for the rotate, status,
 * filter, text, crop, tab and bottom-bar panels. Fields are final and set once; getRoot returns
 * the FrameLayout root.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

import com.garnevio.photo.editor.PhotoEditorStickerView;

public final class StickerEditBinding implements LayoutBinding {
  public final FrameLayout rootView;
  public final RelativeLayout stickerHeader;
  public final ConstraintLayout mainLayout;
  public final ConstraintLayout toolbarLayout;
  public final Guideline splitGuide;
  public final ImageView closeButton;
  public final ImageView confirmButton;
  public final ImageView tipIcon;
  public final RotatePanelBinding rotatePanel;
  /**
   * Typed as AdResponse. Its getRoot casts its ads field to ConstraintLayout, so it must come from
   * the constructor that takes a root, a header and a RecyclerView.
   */
  public final AdResponse statusPanel;
  public final FilterPanelBinding filterPanel;
  public final TextPanelBinding textPanel;
  public final CropPanelBinding cropPanel;
  public final TabPanelBinding tabPanel;
  public final BottomBarBinding bottomBar;
  public final PhotoEditorStickerView stickerView;
  public final RecyclerView stickerList;
  public final TextView titleText;
  public final TextView doneText;

  /**
   * The nested bindings must already be built when this constructor runs. Adjacent parameters of
   * one type, such as mainLayout and toolbarLayout, the three ImageViews, and titleText with
   * doneText, bind by position only.
   */
  public StickerEditBinding(FrameLayout rootView, RelativeLayout stickerHeader,
      ConstraintLayout mainLayout, ConstraintLayout toolbarLayout, Guideline splitGuide,
      ImageView closeButton, ImageView confirmButton, ImageView tipIcon,
      RotatePanelBinding rotatePanel, AdResponse statusPanel, FilterPanelBinding filterPanel,
      TextPanelBinding textPanel, CropPanelBinding cropPanel, TabPanelBinding tabPanel,
      BottomBarBinding bottomBar, PhotoEditorStickerView stickerView,
      RecyclerView stickerList, TextView titleText, TextView doneText) {
    this.rootView = rootView;
    this.stickerHeader = stickerHeader;
    this.mainLayout = mainLayout;
    this.toolbarLayout = toolbarLayout;
    this.splitGuide = splitGuide;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.tipIcon = tipIcon;
    this.rotatePanel = rotatePanel;
    this.statusPanel = statusPanel;
    this.filterPanel = filterPanel;
    this.textPanel = textPanel;
    this.cropPanel = cropPanel;
    this.tabPanel = tabPanel;
    this.bottomBar = bottomBar;
    this.stickerView = stickerView;
    this.stickerList = stickerList;
    this.titleText = titleText;
    this.doneText = doneText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
