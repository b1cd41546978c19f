/*
 * Treats a bubble seek bar's progress as a percentage of maxValue, floors the result at 1 and
 * shows it in brackets in the form's value text on every progress change.
 */
package app.actions;

import com.xw.repo.BubbleSeekBar;

import app.ui.binding.BubbleSeekBarFormBinding;

public final class BubbleProgressListener extends BubbleSeekBar.OnProgressChangedListenerAdapter {
    public final int maxValue;
    public final BubbleSeekBarFormBinding binding;


    public BubbleProgressListener(int maxValue, BubbleSeekBarFormBinding binding) {
        this.maxValue     = maxValue;
        this.binding = binding;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        a(progress);
    }

    public final void a(int progress) {
        int value = this.maxValue;
        // Integer math truncates, so maxValue 30 at progress 50 gives 15, and progress 2 gives 0,
        // which is then raised to 1 and shown as "[ 1 ]".
        int qualityValue = value * progress / 100;
        int actualQuality = qualityValue <= 0 ? 1 : qualityValue;
        String text = "[ " + actualQuality + " ]";
        this.binding.valueText.setText(text);
    }

}
