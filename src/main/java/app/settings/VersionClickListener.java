/*
 * Stateless click listener shared through the single static instance; a tap on the version row
 * only logs an analytics event.
 */
package app.settings;

import android.view.View;

import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class VersionClickListener implements View.OnClickListener {
   public static final VersionClickListener instance = new VersionClickListener();

   @Override
   public final void onClick(View vi) {
      FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_version_pressed");
   }
}
