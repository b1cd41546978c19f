/*
 * Save handler for the segment-size sheet: it reads the seek bar's value, stores it as
 * segment_size, shows the size in labelSeven and dismisses the sheet.
 */
package app.settings;

import android.view.View;

import com.common.lib.layer.data.ApplicationConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xw.repo.BubbleSeekBar;

import java.util.Locale;
import java.util.Objects;

public final class SegmentSizeClickListener implements View.OnClickListener {
   public final SettingsFragment fragment;
   public final BubbleSeekBar seekBar;
   public final BottomSheetDialog dialog;

   public SegmentSizeClickListener(SettingsFragment fragment, BubbleSeekBar seekBar, BottomSheetDialog dialog) {
      this.fragment = fragment;
      this.seekBar = seekBar;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      SettingsFragment fragment = this.fragment;
      BubbleSeekBar seekBar = this.seekBar;
      BottomSheetDialog dialog = this.dialog;
      Objects.requireNonNull(fragment);
      float progressFloat = seekBar.getProgressFloat();
      ApplicationConfig.prefs.putFloat("segment_size", progressFloat);
      // The label reads the value back through getSegmentSize rather than using progressFloat. It
      // is formatted with one decimal and a G suffix in the English locale; if getSegmentSize
      // returns 2.5, the label reads 2.5G.
      fragment.binding.textSection.labelSeven.setText(String.format(Locale.ENGLISH, "%.1fG", ApplicationConfig.getSegmentSize()));
      dialog.dismiss();
   }

}
