/*
 * Pending action that, when run, hands the check section's fourth checkbox and the
 * unlimited_duration key to the fragment's toggleConfig.
 */
package app.settings;

import app.contract.PendingAction;

public final class UnlimitedDurationCallback implements PendingAction {
   public final SettingsFragment fragment;

   public UnlimitedDurationCallback(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      SettingsFragment fragment = this.fragment;
      fragment.toggleConfig(fragment.binding.checkSection.fourthCheckBox, "unlimited_duration");
   }
}
