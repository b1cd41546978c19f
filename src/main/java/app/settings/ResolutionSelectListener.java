/*
 * Handles a choice in the resolution picker. It stores the index under resolution and shows the
 * matching entry of the R.array.o string array in labelSix. Then it logs the label's text with an
 * analytics event. Choice 0 is handed to the presenter's runChecked instead of being applied at
 * once.
 */
package app.settings;

import android.os.Bundle;

import com.common.lib.layer.data.ApplicationConfig;

import app.base.BasePresenterFragment;
import app.contract.PendingAction;
import settings.SettingsView;
import app.recorder.ChoiceDialogs;
import net.miterex.recorderx.R;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class ResolutionSelectListener implements ChoiceDialogs.ChoiceListener {
   public final SettingsFragment fragment;

   public ResolutionSelectListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChoice(int choice) {
      // The first resolution is applied only after the presenter lets it through
      if(choice == 0) {
         BasePresenterFragment baseFragment = this.fragment;

         ((SettingsView)baseFragment.presenter).runChecked(new PendingAction() {

            @Override
            public final void run() {
               ApplicationConfig.putInt("resolution", choice);
               fragment.binding.textSection.labelSix.setText(fragment.getResources().getStringArray(R.array.o)[choice]);
            }
         });
      } else {
         // Any other index is stored and shown at once; it must lie within R.array.o, or the
         // lookup throws.
         ApplicationConfig.putInt("resolution", choice);
         this.fragment.binding.textSection.labelSix.setText(this.fragment.getResources().getStringArray(R.array.o)[choice]);
      }

      Bundle bundle = new Bundle();
      bundle.putString("param1", this.fragment.binding.textSection.labelSix.getText().toString());
      FirebaseAnalyticsUtil.logBundleEvent("p_settings_page_resolution_selected", bundle);
   }
}
