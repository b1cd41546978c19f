package app.settings;

import com.blankj.utilcode.util.PermissionUtils;

import app.events.StoragePermissionEvent;

/**
 * Like InitPermissionCallback, but after setup it also hands a StoragePermissionEvent to
 * EventBus.getDefault().post. VideoAlbumFragment reloads videos on that event type.
 */
public final class PermissionGrantedCallback implements PermissionUtils.SimpleCallback {
   public final SettingsFragment fragment;

   public PermissionGrantedCallback(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDenied() {
   }

   @Override
   public final void onGranted() {
      SettingsFragment fragment = this.fragment;
      fragment.initViews();
      org.greenrobot.eventbus.EventBus.getDefault().post(new StoragePermissionEvent());
   }
}
