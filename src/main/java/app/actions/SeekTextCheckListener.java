/*
 * Writes a preset pair into the size inputs when a toggle's checked state changes by touch: value1
 * into secondInputText and value2 into inputText. CompressConfirmClickListener reads those fields
 * back as width and height.
 */
package app.actions;

import android.widget.CompoundButton;

import app.ui.binding.BubbleSeekBarFormBinding;

public final class SeekTextCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final BubbleSeekBarFormBinding binding;

    public final int         value1;
    public final int         value2;

    public SeekTextCheckListener(BubbleSeekBarFormBinding binding, int value1, int value2) {
        this.binding = binding;
        this.value1  = value1;
        this.value2  = value2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // 仅根据触摸事件操作
        if (!compoundButton.isPressed()) {
            return;
        }
        // The preset is written on check and on uncheck alike, because isChecked is never read.
        String widthText = "" + this.value1;
        binding.secondInputText.setText(widthText);
        String heightText = "" + this.value2;
        binding.inputText.setText(heightText);
    }
}
