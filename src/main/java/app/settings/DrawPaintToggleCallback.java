/*
 * Acts as a pending action that flips the draw-paint overlay. It reads the stored show_draw_paint
 * flag and sends MediaProjectionService a foreground-service intent to hide or show the overlay.
 * Then it lets the fragment toggle the matching checkbox and flag.
 */
package app.settings;

import android.content.Intent;

import com.common.lib.layer.data.ApplicationConfig;

import compat.ColorResources;
import app.contract.PendingAction;
import permission.OverlayPermissionHelper;
import net.miterex.recorderx.service.MediaProjectionService;

public final class DrawPaintToggleCallback implements PendingAction {
   public final SettingsFragment fragment;

   public DrawPaintToggleCallback(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // When the flag was never stored, the default false sends control to the show branch.
      if (ApplicationConfig.getBoolean("show_draw_paint", false)) {
         Intent intent = new Intent(this.fragment.getContext(), MediaProjectionService.class);
         intent.setAction("net.miterex.recorderx.ACTION_HIDE_DRAW_PAINT");
         ColorResources.startForegroundService(this.fragment.getContext(), intent);
      } else {
         Intent intent = new Intent(this.fragment.getContext(), MediaProjectionService.class);
         intent.setAction("net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT");
         // The show intent is sent before the permission check, so it goes out whether or not the
         // toggle below happens.
         ColorResources.startForegroundService(this.fragment.getContext(), intent);
         // Keep the setting off until the overlay permission is granted
         if (!OverlayPermissionHelper.get().isGranted(this.fragment.getContext())) {
            return;
         }
      }

      SettingsFragment fragment = this.fragment;
      // Reached after hiding, or after showing with the permission granted. It passes the check
      // section's third checkbox and the show_draw_paint key to toggleConfig together.
      fragment.toggleConfig(fragment.binding.checkSection.thirdCheckBox, "show_draw_paint");
   }
}
