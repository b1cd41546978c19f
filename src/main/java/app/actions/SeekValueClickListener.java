/*
 * On click, writes a preset width into secondInputText and a height into inputText, the pairing
 * CompressConfirmClickListener parses back; width 320 and height 240 become the texts "320" and
 * "240".
 */
package app.actions;

import android.view.View;

import app.ui.binding.BubbleSeekBarFormBinding;

public final class SeekValueClickListener implements android.view.View.OnClickListener {
    public final BubbleSeekBarFormBinding binding;
    public final int         width;
    public final int         height;

    public SeekValueClickListener(BubbleSeekBarFormBinding binding, int width, int height) {
        this.binding = binding;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View view) {
        BubbleSeekBarFormBinding binding = this.binding;
        int             preset1 = this.width;
        int             preset2    = this.height;
        // Concatenating with an empty string gives the plain decimal form of the int.
        String widthText = "" + preset1;
        binding.secondInputText.setText(widthText);
        String heightText = "" + preset2;
        binding.inputText.setText(heightText);
    }
}
