/*
 * Pending action that, when run, hands the check section's sixth checkbox and the
 * disable_watermark key to the fragment's toggleConfig.
 */
package app.settings;

import app.contract.PendingAction;

public final class WatermarkToggleCallback implements PendingAction {
   public final SettingsFragment fragment;

   public WatermarkToggleCallback(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      SettingsFragment fragment = this.fragment;
      fragment.toggleConfig(fragment.binding.checkSection.sixthCheckBox, "disable_watermark");
   }
}
