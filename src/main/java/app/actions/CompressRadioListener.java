/*
 * Handles the auto/custom radio group in one row of the image compression options list. The
 * listener captures its row's holder, option, adapter and position when it is built, so it stays
 * tied to that option and position. A user press sets or clears the option's auto mode, and then
 * the adapter redraws the row.
 */
package app.actions;

import android.view.View;
import android.widget.RadioGroup;

import checks.Preconditions;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;

public final class CompressRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final CompressImageOptionsActivity.ImageViewHolder holder;
    public final CompressImageOption option;
    public final CompressImageOptionsActivity.ImageAdapter adapter;
    public final int position;

    public CompressRadioListener(CompressImageOptionsActivity.ImageViewHolder imageViewHolder, CompressImageOption compressImageOption, CompressImageOptionsActivity.ImageAdapter imageAdapter, int position) {
        this.holder = imageViewHolder;
        this.option = compressImageOption;
        this.adapter = imageAdapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        CompressImageOptionsActivity.ImageViewHolder imageViewHolder = this.holder;
        CompressImageOption compressImageOption = this.option;
        CompressImageOptionsActivity.ImageAdapter imageAdapter = this.adapter;
        int position = this.position;
        // Each captured reference is checked first, so a null holder, option or adapter fails
        // before any state changes.
        Preconditions.checkNotNullParameter(imageViewHolder, "$holder");
        Preconditions.checkNotNullParameter(compressImageOption, "$option");
        Preconditions.checkNotNullParameter(imageAdapter, "this$0");
        View findViewById = radioGroup.findViewById(i);
        Preconditions.checkNotNullExpressionValue(findViewById, "view.findViewById(id)");
        // Only react to changes made by the user.
        if (findViewById.isPressed()) {
            // A checked id that matches neither button leaves the mode unchanged, but the row is
            // still refreshed below.
            if (i == imageViewHolder.binding.rbAuto.getId()) {
                compressImageOption.isAutoMode = true;
            } else if (i == imageViewHolder.binding.rbCustom.getId()) {
                compressImageOption.isAutoMode = false;
            }
            // Rebinding the row by its stored position lets its controls reflect the new mode.
            imageAdapter.notifyItemChanged(position);
        }
    }
}
