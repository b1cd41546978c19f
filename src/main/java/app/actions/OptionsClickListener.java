/*
 * Runs one of five click actions, picked by the constructor's id, and casts the shared target to
 * the type each case needs. Case 0 closes the compress activity. Case 1 opens the system file
 * picker filtered by the selector's media type. Case 2 builds a GIF options bottom sheet seeded
 * from the player's video size and frame rate. Case 3 toggles a record's selection and mirrors it
 * into the selector's picked files. Any other id opens the terms page in a web screen. The
 * bottom-sheet case binds its inflated views and wires listeners that share one pending-keys list.
 */
package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;

import app.recorder.RecorderUtils;
import app.settings.SettingsFragment;
import app.ui.binding.BubbleSeekBarFormBinding;
import model.RecordItem;
import modes.EditorMode;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressVideoOptionsActivity;
import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.activity.VideoToGifActivity;
import net.miterex.recorderx.activity.WebActivity;
import net.miterex.recorderx.adapter.RecordListAdapter;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;
import toast.ToastHelper;
import views.ViewFinder;

public final class OptionsClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public OptionsClickListener(Object target, int id) {
        this.caseId = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // If the target's runtime type does not match the chosen case, the cast throws
        // ClassCastException.
        switch (caseId) {
            case 0:
                CompressVideoOptionsActivity activity = (CompressVideoOptionsActivity) target;
                activity.finish();
                return;

            case 1:
                SelectorActivity activity2 = (SelectorActivity) target;
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    StringBuffer mimeTypes = new StringBuffer();
                    switch (EditorMode.ordinal(activity2.config.mediaType)) {
                        case 0:
                            mimeTypes.append("image/*");
                            break;
                        case 1:
                            mimeTypes.append("video/*");
                            break;
                        case 2:
                            mimeTypes.append("*/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
                            break;
                    }
                    intent.setType(
                            TextUtils.isEmpty(mimeTypes.toString()) ? "*/*" : mimeTypes.toString());

                    // The picked content comes back to the activity's onActivityResult under
                    // request code 2222.
                    activity2.startActivityForResult(intent, 2222);
                } catch (Throwable e) {
                    e.printStackTrace();
                    FirebaseAnalyticsUtil.logEvent("error_opensaf", "msg", e.getMessage());
                    ToastHelper.create(activity2,
                            "An error occurred while running the File Manager, please try another way").show();
                }
                return;

            case 2:
                VideoToGifActivity activity3 = (VideoToGifActivity) target;
                // Without a player there is no video format to seed the sheet from, so the click
                // does nothing.
                if (activity3.player == null) {
                    return;
                }

                // The size of the video track the player read (the rendered size stays 0x0 until a
                // first frame is drawn).
                int videoWidth = activity3.player.getVideoFormat().width;
                int videoHeight = activity3.player.getVideoFormat().height;

                // The frame rate has a floor of 10: a reported 8 fps, or anything not above 10,
                // uses 10. A rate of 29.97 becomes 29 after the int cast.
                float rate = 10.0F;
                if (activity3.player.getVideoFormat().frameRate > 10.0F) {
                    rate = activity3.player.getVideoFormat().frameRate;
                }
                final int frameRate = (int) rate;

                // The layout is inflated without a parent, and every required child is looked up
                // before any dialog is created.
                View rootView = LayoutInflater.from(activity3).inflate(
                        R.layout.ci, null,
                        false
                );

                // on a missing view, missingId holds the id that was not found
                int missingId = R.id.et;
                // Each lookup stores its id in missingId first, so breaking out of this block
                // leaves the id of the first view not found for the exception below. Several views
                // are only checked for presence and are not kept.
                findViews:
                {
                    CheckBox enabledCheckBox = (CheckBox) ViewFinder.findChildViewById(rootView, missingId);
                    if (enabledCheckBox == null) {
                        break findViews;
                    }
                    missingId = R.id.jr;
                    EditText heightInput = (EditText) ViewFinder.findChildViewById(rootView, missingId);
                    if (heightInput == null) {
                        break findViews;
                    }
                    missingId = R.id.js;
                    EditText widthInput = (EditText) ViewFinder.findChildViewById(rootView, missingId);
                    if (widthInput == null) {
                        break findViews;
                    }
                    missingId = R.id.a31;
                    BubbleSeekBar seekBar = (BubbleSeekBar) ViewFinder.findChildViewById(rootView, missingId);
                    if (seekBar == null) {
                        break findViews;
                    }
                    missingId = R.id.a_4;
                    TextView submitButton = (TextView) ViewFinder.findChildViewById(rootView, missingId);
                    if (submitButton == null) {
                        break findViews;
                    }
                    missingId = R.id.a_b;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.a_e;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.a_f;
                    TextView infoText = (TextView) ViewFinder.findChildViewById(rootView, missingId);
                    if (infoText == null) {
                        break findViews;
                    }
                    missingId = R.id.a_k;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.a_l;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.a_m;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.ab4;
                    TextView seekValueButton = (TextView) ViewFinder.findChildViewById(rootView, missingId);
                    if (seekValueButton == null) {
                        break findViews;
                    }
                    missingId = R.id.abt;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.ac1;
                    TextView heightValue = (TextView) ViewFinder.findChildViewById(rootView, missingId);
                    if (heightValue == null) {
                        break findViews;
                    }
                    missingId = R.id.ac2;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }
                    missingId = R.id.ac3;
                    TextView widthValue = (TextView) ViewFinder.findChildViewById(rootView, missingId);
                    if (widthValue == null) {
                        break findViews;
                    }
                    missingId = R.id.ac4;
                    if ((TextView) ViewFinder.findChildViewById(rootView, missingId) == null) {
                        break findViews;
                    }

                    // The inflated root is cast to ConstraintLayout, which throws if the layout's
                    // root is of another type.
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    BubbleSeekBarFormBinding bindings = new BubbleSeekBarFormBinding(root,
                            enabledCheckBox, heightInput, widthInput, seekBar,
                            submitButton, infoText, seekValueButton,
                            heightValue, widthValue);

                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity3);
                    bottomSheetDialog.setCancelable(false);
                    // A touch outside the sheet cancels it, which runs the cancel listener set
                    // below.
                    bottomSheetDialog.setCanceledOnTouchOutside(true);
                    bottomSheetDialog.setContentView(root);

                    bottomSheetDialog.setOnCancelListener(new DismissCancelListener(bottomSheetDialog));

                    // The seek bar starts at 1000 / frameRate, the milliseconds per frame. For
                    // example, 30 fps gives 33, and the floor of 10 fps gives at most 100.
                    seekBar.setProgress(1000 / frameRate);
                    // The read-only labels and the editable inputs all start at the video track's
                    // own width and height.
                    widthValue.setText(videoWidth + "");
                    heightValue.setText(videoHeight + "");
                    widthInput.setText(videoWidth + "");
                    heightInput.setText(videoHeight + "");
                    seekBar.setOnProgressChangedListener(
                            new BubbleProgressListener(frameRate, bindings));
                    enabledCheckBox.setOnCheckedChangeListener(
                            new SeekTextCheckListener(bindings, videoWidth, videoHeight));
                    seekValueButton.setOnClickListener(
                            new SeekValueClickListener(bindings, videoWidth, videoHeight));

                    // Both ratio watchers share this list and pass keys through it to mark edits
                    // made in code. The width watcher takes the size as (height, width), the
                    // reverse of the height watcher's (width, height).
                    ArrayList pendingKeys = new ArrayList();
                    widthInput.addTextChangedListener(
                            new WidthRatioWatcher(pendingKeys, bindings, videoHeight, videoWidth));
                    heightInput.addTextChangedListener(
                            new AspectRatioWatcher(
                                    pendingKeys, bindings, videoWidth, videoHeight));
                    // The confirm button gets the activity, the bound views, the frame rate and
                    // the dialog, so it can read the chosen values and close the sheet.
                    submitButton.setOnClickListener(
                            new CompressConfirmClickListener(activity3, bindings, frameRate,
                                    bottomSheetDialog));

                    // The peek height is set on the behaviour of the content's parent, the sheet
                    // container, to the height RecorderUtils.getDialogHeight computes.
                    BottomSheetBehavior
                            .from((View) root.getParent())
                            .setPeekHeight(RecorderUtils.getDialogHeight(activity3));

                    bottomSheetDialog.show();
                    return;
                }
                // This is reached only when a lookup broke out early. Resolving the stored id to
                // its resource name makes the error name the missing view.
                String resourceName = rootView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

            case 3:
                RecordListAdapter.RecordViewHolder holder = (RecordListAdapter.RecordViewHolder) target;
                FirebaseAnalyticsUtil.logSimpleEvent("p_image_album_page_check_pressed");

                // The clicked view's current selected state decides the new state. A selected view
                // hides the overlay and becomes unselected; an unselected one shows it and becomes
                // selected. The new state is written to the thumbnail and to the item.
                boolean isSelected = false;
                ImageView checkView;
                if (view.isSelected()) {
                    holder.selectedOverlay.setVisibility(View.INVISIBLE);
                    checkView = holder.thumbnailView;
                } else {
                    holder.selectedOverlay.setVisibility(View.VISIBLE);
                    checkView = holder.thumbnailView;
                    isSelected = true;
                }
                checkView.setSelected(isSelected);

                RecordItem item = holder.item;
                item.selected = isSelected;

                // The selector is reached through the adapter listener's activity;
                // any other listener type throws ClassCastException.
                SelectorActivity selector = ((SelectorActivityAdapterListener) ((RecordListAdapter) holder.getBindingAdapter()).listener).activity;
                // Items are added as objects but removed by path, the key the picked-files list
                // matches its entries by.
                if (item.selected) {
                    selector.fileAdapter.addItem(item);
                } else {
                    selector.fileAdapter.removeItem(item.path());
                }
                // The selector is refreshed after every toggle, whether an item was added or
                // removed.
                selector.refreshSelection();
                return;
            // Any id other than 0 to 3 opens the terms page, so in that case the target must be a
            // SettingsFragment.
            default:
                Fragment fragment = (SettingsFragment) target;
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_terms_pressed");
                Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
                intent.putExtra("extra_web_title", fragment.getString(R.string.a2));
                intent.putExtra(
                        "extra_web_url", "https://app.example/terms-conditions");
                fragment.startActivity(intent);
        }
    }
}
