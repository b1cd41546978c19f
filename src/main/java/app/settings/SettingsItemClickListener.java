/*
 * Lets one class serve two settings rows: the mode fixed at construction picks the branch, and
 * each branch logs its own analytics event before acting. One branch passes sectionOne's second
 * checkbox and the hide_floating_ball key to toggleConfig. The other passes the activity, a title,
 * the R.array.m options, the orientation key and labelFour to ChoiceDialogs.showChoiceDialog.
 */
package app.settings;

import android.view.View;

import java.util.Objects;

import app.recorder.ChoiceDialogs;
import net.miterex.recorderx.R;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class SettingsItemClickListener implements View.OnClickListener {
   public final SettingsFragment settings;
   // 0 toggles the floating ball, any other value opens the orientation picker
   public final int mode;

   public SettingsItemClickListener(SettingsFragment settings, int mode) {
      this.mode = mode;
      this.settings = settings;
   }

   @Override
   public final void onClick(View view) {
      SettingsFragment settings;
      switch (this.mode) {
         case 0:
            settings = this.settings;
            Objects.requireNonNull(settings);
            FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_floating_ball_pressed");
            settings.toggleConfig(settings.binding.sectionOne.secondCheckBox, "hide_floating_ball");
            return;
         default:
            settings = this.settings;
            Objects.requireNonNull(settings);
            FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_orientation_pressed");
            ChoiceDialogs.showChoiceDialog(settings.getActivity(), R.string.gz, R.array.m, "orientation", settings.binding.textSection.labelFour);
      }
   }

}
