/*
 * Shows the list of recorded videos with a native ad and a storage summary, and offers a rating
 * sheet. initViews creates the ad loader and the adapter, so onPause, onResume, updateEmptyState
 * and the event handlers need it to have run first. onFirstResume asks for storage permission
 * where needed, then calls loadVideos, which hands one shared list to MediaUtils.runWithCallback.
 * EventBus subscribers reload the list on result and permission events, and update or insert
 * progress entries on compress events. The ad loader's requested flag is cleared on pause or when
 * the fragment is hidden, and loadAd is called on resume and when it becomes visible.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tasks.LoadVideosTask;
import app.tasks.RatingPromptTask;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ToolbarActionClickListener;
import app.base.BasePresenterFragment;
import app.base.Presenter;
import binding.LayoutBinding;
import app.contract.VideoAlbumView;
import app.events.ResultEvent;
import app.events.StoragePermissionEvent;
import app.events.VideoCompressEvent;
import model.VideoEntry;
import permissions.PermissionChecker;
import app.recorder.MediaUtils;
import app.recorder.NativeAdLoader;
import app.recorder.PermissionDialogCallback;
import app.recorder.RationaleMessage;
import app.recorder.control.BlankRecordController;
import app.tasks.IndexedTask;
import app.ui.binding.NativeAdTextBinding;
import app.storage.AppLog;
import views.ViewFinder;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import net.miterex.recorderx.AndroidApplication;
import net.miterex.recorderx.R;
import net.miterex.recorderx.adapter.VideoAdapter;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import org.apache.log4j.Logger;

public class VideoAlbumFragment extends BasePresenterFragment implements VideoAlbumView {
   /**
    * Both permissions are requested together; copyOf with length 2 passes the whole array.
    */
   public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
   /**
    * Created in initViews; videoCompressing edits its items list directly and then notifies it.
    */
   public VideoAdapter adapter;
   /**
    * Created in initViews; onDestroy is the only place that checks it for null.
    */
   public NativeAdLoader adLoader;
   /**
    * Set by createBinding; holds the ad view, the video list, the empty-state title and the
    * storage text.
    */
   public NativeAdTextBinding binding;

   public VideoAlbumFragment() {
   }

   /**
    * Builds the rating bottom sheet, returning early if the activity is gone or finishing, or no
    * inflater is available.
    */
   public final void showRatingSheet() {
      if (this.getActivity() != null && !this.getActivity().isFinishing()) {
         LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
         if (inflater == null) { return; }

         View view = inflater.inflate(R.layout.cl, null, false);
         BottomSheetDialog dialog = new BottomSheetDialog(this.getActivity());
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(true);
         dialog.setContentView(view);
         dialog.setOnCancelListener(new SettingsSheetCancelListener(dialog));
         // The close view gets a ToolbarActionClickListener with argument 7, while all eight
         // rating views share one RatingDialogClickListener that maps each id to a score.
         view.findViewById(R.id.qk).setOnClickListener(new ToolbarActionClickListener(dialog, 7));
         RatingDialogClickListener listener = new RatingDialogClickListener(this, dialog);
         view.findViewById(R.id.aar).setOnClickListener(listener);
         view.findViewById(R.id.aas).setOnClickListener(listener);
         view.findViewById(R.id.aat).setOnClickListener(listener);
         view.findViewById(R.id.aau).setOnClickListener(listener);
         view.findViewById(R.id.aav).setOnClickListener(listener);
         view.findViewById(R.id.aax).setOnClickListener(listener);
         view.findViewById(R.id.aay).setOnClickListener(listener);
         view.findViewById(R.id.aaw).setOnClickListener(listener);
         // The content view only has a parent after setContentView, so this lookup must stay after
         // that call.
         BottomSheetBehavior behavior = BottomSheetBehavior.from((View)view.getParent());
         int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
         // Peek height is three quarters of the screen height; on a 2000-pixel display, 2000 - 500
         // gives 1500 pixels.
         int value = heightPixels - heightPixels / 4;
         behavior.setPeekHeight(value);
         dialog.show();
      }
   }

   @Override
   public final void onPause() {
      // Same reset that setUserVisibleHint does when the fragment is hidden.
      this.adLoader.requested = false;
      super.onPause();
   }

   /**
    * Looks up the four required views in order. viewId tracks the one being looked up, so the
    * first missing view is named in the exception.
    */
   @Override
   public final LayoutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.d9, container, false);
      int viewId = R.id.y5;
      TemplateView adView = (TemplateView) ViewFinder.findChild(view, R.id.y5);
      if (adView != null) {
         viewId = R.id.a14;
         RecyclerView itemList = (RecyclerView) ViewFinder.findChild(view, R.id.a14);
         if (itemList != null) {
            viewId = R.id.a_6;
            TextView titleText = (TextView) ViewFinder.findChild(view, R.id.a_6);
            if (titleText != null) {
               viewId = R.id.abm;
               TextView bodyText = (TextView) ViewFinder.findChild(view, R.id.abm);
               // Stores the binding in the field as well as returning it.
               if (bodyText != null) return this.binding = new NativeAdTextBinding((LinearLayout)view, adView, itemList, titleText, bodyText);
            }
         }
      }
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onFirstResume() {
      // Storage permissions are only requested below Android 11
      if (Build.VERSION.SDK_INT < 30) {
         if (!PermissionChecker.hasPermissions(this.getActivity(), storagePermissions)) {
            FragmentActivity activity = this.getActivity();
            VideoStoragePermissionCallback callback = new VideoStoragePermissionCallback(this);
            // On grant, the request reaches loadVideos through VideoStoragePermissionCallback.
            PermissionUtils.permission(Arrays.copyOf(storagePermissions, 2)).rationale(new RationaleMessage(R.string.hw)).callback(new PermissionDialogCallback(callback, activity, R.string.hw)).request();
         } else {
            this.loadVideos();
         }
      } else {
         this.loadVideos();
      }
      // The storage summary is filled in without waiting for the permission answer.
      TextView text = this.binding.bodyText;
      Object[] args = new Object[2];
      args[0] = AppLog.storageText();
      File file = Environment.getExternalStorageDirectory();
      StatFs stat = new StatFs(file.getPath());
      long blockSize = stat.getBlockSizeLong();
      long totalBlocks = stat.getBlockCountLong();
      // Total size is block count times block size in bytes; 1,000,000 blocks of 4096 bytes give
      // 4,096,000,000 bytes, which Formatter turns into a readable string.
      args[1] = Formatter.formatFileSize(AppLog.appContext, totalBlocks * blockSize);
      // The hv string receives AppLog.storageText() as its first argument and the total size as
      // its second.
      text.setText(this.getString(R.string.hv, args));
   }

   @org.greenrobot.eventbus.Subscribe
   public void videoCompressing(VideoCompressEvent event) {
      Logger logger = this.logger;
      Objects.toString(Thread.currentThread());
      Objects.requireNonNull(logger);

      // Update the matching item of type 1001, or insert a new one at the top
      boolean handled = false;
      for(int i = 0; i < this.adapter.getItemCount(); ++i) {
         VideoEntry item = this.adapter.items.get(i);
         // Only entries of type 1001 can match; entries of other types with the same id are passed
         // over.
         if (item.type == 1001 && item.id.equals(event.id)) {
            item.progress = event.progress;
            this.adapter.notifyItemChanged(i);
            Objects.requireNonNull(System.out);
            handled = true;
            break;
         }
      }

      // No entry matched, for example on the first event for an id, so a new one is built from the
      // event's file, progress and id.
      if (!handled) {
         File file = new File(event.filePath);

         VideoEntry item = new VideoEntry(AppLog.readVideo(file), event.progress, event.id);

         VideoAdapter videoAdapter = adapter;
         // Inserted at position 0 with a scroll, so the newest compression shows at the top of the
         // list.
         videoAdapter.items.add(0, item);
         videoAdapter.notifyItemInserted(0);
         binding.itemList.scrollToPosition(0);
      }
   }

   /**
    * Static bridge used as the rating alert's OK handler; the button argument is ignored.
    */
   public static void onRatePositive(VideoAlbumFragment fragment, DialogInterface d, int w) {
      fragment.rateOnPlayStore(d);
   }

   /**
    * Informs the application before leaving, logs rating5_play and opens this app's store page by
    * package name through a market URI. A failure to start the activity is caught and printed, and
    * the dialog is dismissed either way.
    */
   private void rateOnPlayStore(DialogInterface d) {
      AndroidApplication.instance.onExternalActivityLaunch();
      FirebaseAnalyticsUtil.logSimpleEvent("rating5_play");

      try {
         this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getContext().getPackageName())));
      } catch (Throwable t) {
         t.printStackTrace();
      }

      d.dismiss();
   }

   public final void updateEmptyState() {
      // An empty adapter shows the title instead of the list; INVISIBLE keeps the list's space in
      // the layout.
      if (this.adapter.getItemCount() == 0) {
         this.binding.itemList.setVisibility(View.INVISIBLE);
         this.binding.titleText.setVisibility(View.VISIBLE);
      } else {
         this.binding.itemList.setVisibility(View.VISIBLE);
         this.binding.titleText.setVisibility(View.GONE);
         // An ad is requested only while the fragment is resumed and the inherited resumed flag is
         // also set.
         if (this.isResumed() && this.resumed) {
            this.adLoader.loadAd();
         }
      }
   }

   @org.greenrobot.eventbus.Subscribe
   public void hasStoragePermission(StoragePermissionEvent event) {
      // Reloads the whole list on each storage-permission event.
      this.loadVideos();
   }

   @Override
   public final void onDestroy() {
      // adLoader stays null until initViews runs, hence the check.
      if (this.adLoader != null) {
         this.adLoader.release();
      }

      super.onDestroy();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // resumed is the inherited flag, separate from isResumed().
      if(resumed)
         adLoader.loadAd();
      // Each resume schedules a RatingPromptTask with argument 3 half a second later; getView must
      // be non-null at this point.
      getView().postDelayed(new RatingPromptTask(this, 3), 500L);
   }

   @org.greenrobot.eventbus.Subscribe
   public void refreshVideoListEvent(ResultEvent event) {
      Logger logger = this.logger;
      Objects.toString(Thread.currentThread());
      Objects.requireNonNull(logger);
      // Reloads the whole list on every ResultEvent.
      this.loadVideos();
   }

   @Override
   public final int getLayoutId() {
      return R.drawable.pq;
   }

   @Override
   public final void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);

      // Acts only while resumed: becoming visible asks for an ad, becoming hidden clears requested
      // as onPause does.
      if (this.isResumed()) {
         if (isVisibleToUser) {
            this.adLoader.loadAd();
         } else {
            this.adLoader.requested = false;
         }
      }

   }

   @Override
   public final Presenter createPresenter() {
      // The presenter is a BlankRecordController bound to this fragment.
      return new BlankRecordController(this);
   }

   @Override
   public final void initViews() {
      // The loader is tied to the videoAlbum placement and the binding's ad view, so the binding
      // must exist before this runs.
      this.adLoader = new NativeAdLoader(this.getActivity(), "videoAlbum", "ca-app-pub-0000000000000000/0000000000", this.binding.adView);
      this.binding.itemList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      this.adapter = new VideoAdapter(this);
      this.binding.itemList.setAdapter(this.adapter);
   }

   public final void loadVideos() {
      ArrayList videos = new ArrayList<>();

      // A fresh list is shared by LoadVideosTask (argument 3) and IndexedTask (argument 4) and
      // passed with the activity to MediaUtils.runWithCallback, so each call starts from an empty
      // list.
      MediaUtils.runWithCallback(this.getActivity(), new LoadVideosTask(videos, 3), new IndexedTask(this, videos, 4));
   }
}
