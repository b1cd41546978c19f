/*
 * Fragment that lists device images in a three-column grid under a native ad. Images load on first
 * resume once storage access is settled, and reload on storage-permission, image-list and
 * compression EventBus events. Each load builds a fresh list through MediaUtils.runWithCallback
 * and hands it back through ThumbnailUpdateRunnable. The ad loads only when the fragment is
 * resumed and visible and the adapter has items; pausing or hiding clears the loader's requested
 * flag. createBinding must run before initViews, because initViews reads binding.
 */
package app.settings;

import android.Manifest;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;

import model.ImageItem;
import views.ViewFinder;
import app.actions.ActionClickListener;
import app.actions.CompressActionClickListener;
import app.actions.ActionClickListener2;
import app.actions.ThumbnailUpdateRunnable;
import app.base.ActionRunnable;
import app.base.BasePresenterFragment;
import app.base.Presenter;
import app.recorder.MediaUtils;
import app.recorder.NativeAdLoader;
import app.recorder.PermissionDialogCallback;
import app.recorder.RationaleMessage;
import app.ui.binding.NativeAdListBinding;
import net.miterex.recorderx.R;
import net.miterex.recorderx.adapter.ImageAlbumAdapter;
import org.greenrobot.eventbus.Subscribe;
import binding.LayoutBinding;
import permissions.PermissionChecker;
import events.CompressDoneEvent;
import events.ImageListEvent;
import app.events.StoragePermissionEvent;

public class ImageAlbumFragment extends BasePresenterFragment {

    /**
     * These runtime storage permissions are checked and requested only below API level R.
     */
    public static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public NativeAdListBinding binding;
    public ImageAlbumAdapter adapter;
    public NativeAdLoader adManager;

    // Binds the inflated layout, failing with the name of the first missing view
    @Override
    public final LayoutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Lookups run in a fixed order, and missingId is set before each one, so the exception
        // names the first view not found; for example, if the header and the ad view exist but the
        // list does not, the message names R.id.a14.
        View view = inflater.inflate(R.layout.d0, container, false);
        int missingId = R.id.un;
        LinearLayout headerLayout = (LinearLayout) ViewFinder.findById(view, R.id.un);
        if (headerLayout != null) {
            missingId = R.id.y5;
            TemplateView adView = (TemplateView) ViewFinder.findById(view, R.id.y5);
            if (adView != null) {
                missingId = R.id.a14;
                RecyclerView itemList = (RecyclerView) ViewFinder.findById(view, R.id.a14);
                if (itemList != null) {
                    missingId = R.id.a_0;
                    TextView titleText = (TextView) ViewFinder.findById(view, R.id.a_0);
                    if (titleText != null) {
                        missingId = R.id.a_6;
                        TextView bodyText = (TextView) ViewFinder.findById(view, R.id.a_6);
                        if (bodyText != null) {
                            missingId = R.id.a_8;
                            TextView ctaText = (TextView) ViewFinder.findById(view, R.id.a_8);
                            if (ctaText != null) {
                                missingId = R.id.abi;
                                TextView priceText = (TextView) ViewFinder.findById(view, R.id.abi);
                                if (priceText != null) {
                                    // The binding is stored on the fragment as well as returned,
                                    // so that initViews and clearSelection can reach its views.
                                    return binding = new NativeAdListBinding((LinearLayout) view, headerLayout,
                                            adView, itemList, titleText, bodyText, ctaText, priceText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getLayoutId() {
        return R.drawable.nj;
    }

    @Override
    public final void initViews() {
        // The loader renders into the ad template view taken from the binding.
        adManager = new NativeAdLoader(getActivity(),
                "imageAlbum",
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", binding.adView);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        binding.itemList.setLayoutManager(layoutManager);

        // The listener leads the adapter back to this fragment for the selection header.
        adapter = new ImageAlbumAdapter(getContext(), new ArrayList<>(), new SelectionListener(this));
        binding.itemList.setAdapter(adapter);

        binding.priceText.setOnClickListener(new ActionClickListener2(this, 2));
        binding.titleText.setOnClickListener(new ActionClickListener(this, 1));
        binding.ctaText.setOnClickListener(new CompressActionClickListener(this, 1));
    }

    @Override
    public final void onFirstResume() {
        //check if user has the storage permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!PermissionChecker.hasPermissions(getActivity(), STORAGE_PERMISSIONS)) {
                PermissionUtils.permission(STORAGE_PERMISSIONS)
                        .rationale(new RationaleMessage(R.string.hw))
                        .callback(new PermissionDialogCallback(new StoragePermissionCallback(this),
                                getActivity(), R.string.hw)).request();
                return;
            }
        }
        loadImages();
    }

    @Subscribe
    public void hasStoragePermission(StoragePermissionEvent event) {
        loadImages();
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void onPause() {
        // Matches the hidden branch of setUserVisibleHint, which clears the same flag.
        adManager.requested = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The ad loads only after the inherited resumed flag is set and at least one image is
        // listed, so an empty album makes no ad request.
        if (resumed && adapter.getItemCount() != 0) {
            adManager.loadAd();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes that arrive before the fragment is resumed are ignored here; onResume
        // applies its own checks later.
        if (isResumed()) {
            if (isVisibleToUser) {
                if (adapter.getItemCount() != 0) {
                    adManager.loadAd();
                }
            } else {
                adManager.requested = false;
            }
        }
    }

    @Subscribe
    public void refreshImageListEvent(ImageListEvent event) {
        loadImages();
    }

    /** Compressed images replaced their originals or were saved as copies. */
    @Subscribe
    public void compressDone(CompressDoneEvent event) {
        loadImages();
    }

    /**
     * Clears only the selected items and notifies just their positions, then hides the selection
     * header.
     */
    public final void clearSelection() {
        ImageAlbumAdapter imageAdapter = adapter;
        for (int i = 0; i < imageAdapter.items.size(); i++) {
            if (imageAdapter.items.get(i).selected) {
                imageAdapter.items.get(i).selected = false;
                imageAdapter.notifyItemChanged(i);
            }
        }
        binding.headerLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        // adManager is still null if initViews never ran, and release is skipped in that case.
        NativeAdLoader nativeAdLoader = adManager;
        if (nativeAdLoader != null) {
            nativeAdLoader.release();
        }
        super.onDestroy();
    }

    public final void loadImages() {
        // Each load starts from a new list that is shared by the work runnable and the update
        // runnable passed to MediaUtils.runWithCallback.
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        MediaUtils.runWithCallback(getActivity(),
                new ActionRunnable(items, 5),
                new ThumbnailUpdateRunnable(this, items, 1));
    }
}
