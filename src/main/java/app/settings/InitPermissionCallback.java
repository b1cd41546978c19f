/*
 * Builds the settings fragment's views through initViews once the requested permission is granted;
 * a denial leaves initViews uncalled.
 */
package app.settings;

import com.blankj.utilcode.util.PermissionUtils;

public final class InitPermissionCallback implements PermissionUtils.SimpleCallback {
   public final SettingsFragment fragment;

   public InitPermissionCallback(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDenied() {
   }

   @Override
   public final void onGranted() {
      SettingsFragment fragment = this.fragment;
      fragment.initViews();
   }
}
