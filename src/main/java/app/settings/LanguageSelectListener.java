/*
 * Handles a pick in the language list: the chosen index selects a Locale from
 * AndroidApplication.supportedLocales. A locale that differs from the current one is applied and
 * the hosting activity recreated.
 */
package app.settings;

import java.util.Locale;

import app.recorder.ChoiceDialogs;
import app.recorder.LocaleHelper;
import net.miterex.recorderx.AndroidApplication;

public final class LanguageSelectListener implements ChoiceDialogs.ChoiceListener {
   public final SettingsFragment fragment;

   public LanguageSelectListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChoice(int choice) {
      // choice must be a valid index into supportedLocales, or this array access throws.
      Locale locale = AndroidApplication.supportedLocales[choice];
      // Recreate the activity only when the locale actually changes
      if (!LocaleHelper.isCurrentLocale(this.fragment.getContext(), locale)) {
         LocaleHelper.applyLocale(this.fragment.getContext(), locale);
         this.fragment.getActivity().recreate();
      }

   }
}
