/*
 * Permission callback for the video album: when storage access is granted it loads the video list
 * through the fragment's loadVideos, and a denial does nothing.
 */
package app.settings;

import com.blankj.utilcode.util.PermissionUtils;

public final class VideoStoragePermissionCallback implements PermissionUtils.SimpleCallback {
   public final VideoAlbumFragment fragment;

   public VideoStoragePermissionCallback(VideoAlbumFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDenied() {
   }

   @Override
   public final void onGranted() {
      VideoAlbumFragment fragment = this.fragment;
      fragment.loadVideos();
   }
}
