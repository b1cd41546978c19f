/*
 * Hosts a page of seven panels. createBinding inflates the layout and checks that all required
 * views exist. initViews registers the media picker and attaches one click listener to each panel.
 * The shared pickerLauncher takes a pair of picker options and a callback, and PickResultHandler
 * reads that pair back from the result, so each request decides its own follow-up. On first resume
 * below API 30, storage permissions are requested when missing.
 */
package app.settings;

import android.Manifest;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.Arrays;

import app.actions.WifiTransferClickListener;
import app.base.BasePresenterFragment;
import app.base.Presenter;
import app.callback.CaptureClickListener;
import app.callback.DurationClickListener;
import app.callback.RecordClickListener;
import app.callback.ResolutionClickListener;
import app.callback.SwitchClickListener;
import app.draw.ViewClickListener;
import app.recorder.InterstitialAds;
import app.recorder.PermissionDialogCallback;
import app.recorder.RationaleMessage;
import app.ui.binding.ConstraintGroupBinding;
import binding.LayoutBinding;
import org.greenrobot.eventbus.Subscribe;
import app.events.StoragePermissionEvent;
import net.miterex.recorderx.R;
import permissions.PermissionChecker;
import picker.ImageListResult;
import picker.PickerOptions;
import views.ViewFinder;

public class MediaPickFragment extends BasePresenterFragment {
    /**
     * These are checked and requested in onFirstResume, and a copy of the array is passed to the
     * request.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Assigned only when every required view is found, and initViews reads it, so createBinding
     * must run before initViews.
     */
    public ConstraintGroupBinding binding;

    @Override
    public final LayoutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the view itself is the layout root and is later
        // cast to ConstraintLayout as the binding root.
        View view = inflater.inflate(R.layout.constraint_group, container, false);
        // Set to each id just before its lookup, so a break out of the labelled block leaves the
        // id of the first view not found. For example, if third_panel is missing, the first two
        // lookups succeed, the third breaks with missingId = R.id.third_panel, and the exception
        // names that resource.
        int missingId;
        // 依次查找布局中必需的控件，缺少任何一个都会报告其资源名
        bind:
        {
            missingId = R.id.first_panel;
            ConstraintLayout firstPanel = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (firstPanel == null) break bind;
            missingId = R.id.second_panel;
            ConstraintLayout secondPanel = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (secondPanel == null) break bind;
            missingId = R.id.third_panel;
            ConstraintLayout thirdPanel = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (thirdPanel == null) break bind;
            missingId = R.id.fourth_panel;
            ConstraintLayout fourthPanel = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (fourthPanel == null) break bind;
            missingId = R.id.fifth_panel;
            ConstraintLayout fifthPanel = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (fifthPanel == null) break bind;
            missingId = R.id.sixth_panel;
            ConstraintLayout sixthPanel = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (sixthPanel == null) break bind;
            missingId = R.id.seventh_panel;
            ConstraintLayout seventhPanel = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (seventhPanel == null) break bind;
            // Icons and titles are only checked for presence, and they are not kept in the
            // binding.
            missingId = R.id.first_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.second_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.third_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.fourth_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.fifth_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.sixth_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.seventh_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.first_title;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.second_title;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.third_title;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.fourth_title;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.fifth_title;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.sixth_title;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            missingId = R.id.seventh_title;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break bind;
            // The binding keeps the root and the seven panels, which initViews later wires up.
            binding = new ConstraintGroupBinding((ConstraintLayout) view, firstPanel, secondPanel, thirdPanel,
                    fourthPanel, fifthPanel, sixthPanel, seventhPanel);
            return this.binding;
        }
        // getResourceName yields the full "package:type/entry" name, which is appended to the
        // exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final int getLayoutId() {
        return R.drawable.indicator_dot;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isResumed();
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        // AndroidX requires registerForActivityResult before the fragment is started, and this
        // launcher is the one the dialog listeners call launch on.
        this.pickerLauncher = this.registerForActivityResult(new PickerOptions.PickContract(), new PickResultHandler());

        final ConstraintGroupBinding binding = this.binding;

        // Each panel receives a listener built from this fragment and the number shown, which is
        // passed to the listener as given.
        binding.thirdPanel.setOnClickListener(new WifiTransferClickListener(this, 2));
        binding.fourthPanel.setOnClickListener(new ResolutionClickListener(this, 4));
        binding.fifthPanel.setOnClickListener(new DurationClickListener(this, 4));
        binding.firstPanel.setOnClickListener(new SwitchClickListener(this, 4));
        binding.sixthPanel.setOnClickListener(new RecordClickListener(this, 5));
        binding.secondPanel.setOnClickListener(new CaptureClickListener(this, 4));
        binding.seventhPanel.setOnClickListener(new ViewClickListener(this, 3));
    }

    @Override
    public final void onFirstResume() {
        // Below API 30 only; on newer releases no storage request is made here.
        if (Build.VERSION.SDK_INT < 30) {
            // The request runs only when at least one of the permissions is missing.
            if (!PermissionChecker.hasPermissions(this.getActivity(), PERMISSIONS)) {
                FragmentActivity activity = this.getActivity();
                // The denied callback wraps this fragment and is passed to
                // PermissionDialogCallback with the activity and the same rationale string used
                // for the rationale message.
                PermissionDeniedCallback callback = new PermissionDeniedCallback(this);
                String[] permissions = Arrays.copyOf(PERMISSIONS, PERMISSIONS.length);
                PermissionUtils.permission(permissions).rationale(new RationaleMessage(R.string.storage_permission_rationale)).callback(new PermissionDialogCallback(callback, activity, R.string.storage_permission_rationale)).request();
            }
        }
    }

    @Subscribe
    public void hasStoragePermission(StoragePermissionEvent event) {

    }

    public final void loadBannerAd() {
        InterstitialAds.load("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    /**
     * It stays null until initViews registers it, and its input pairs the picker options with the
     * callback to run on the result.
     */
    public ActivityResultLauncher<Pair<PickerOptions, PickerOptions.ImagesSelectedCallback>> pickerLauncher;

    /**
     * This handler is static and holds no fragment reference, so dispatch depends entirely on the
     * callback carried back inside the result.
     */
    public static final class PickResultHandler implements ActivityResultCallback {
        @Override
        public final void onActivityResult(Object it) {
            ImageListResult result = (ImageListResult) it;

            // A null result is ignored, so no callback runs.
            if (result != null) {
                // The second element of the pair is the callback that was passed to launch with
                // these options.
                result.optionsAndCallback.second.onImagesSelected(result);
            }
        }
    }
}
