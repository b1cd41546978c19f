/*
 * Each constructor sets exactly one of the two option fields, and the row's quality label comes
 * from its holder. Every progress change then writes the slider value into that option and
 * relabels the row.
 */
package net.miterex.recorderx.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import app.actions.CompressImageOption;
import app.actions.ItemCompressVideoOption;

/**
 * A compression row's own quality slider (image or video options screen): stores the quality in
 * the row's option and shows it as "N%".
 */
public final class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CompressImageOption imageOption;
    public final ItemCompressVideoOption videoOption;
    public final TextView label;

    public QualitySeekBarListener(CompressImageOption option, CompressImageOptionsActivity.ImageViewHolder holder) {
        this.imageOption = option;
        this.videoOption = null;
        this.label = holder.binding.tvQuality;
    }

    public QualitySeekBarListener(ItemCompressVideoOption option, CompressVideoOptionsActivity.VideoViewHolder holder) {
        this.imageOption = null;
        this.videoOption = option;
        this.label = holder.binding.tvQuality;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A null imageOption means the video constructor was used, so this check picks the row
        // kind.
        if (imageOption != null) {
            imageOption.quality = progress;
        } else {
            videoOption.quality = progress;
        }
        // The raw progress is shown, whether or not fromUser is set, so a setProgress call from
        // code updates the label too; progress 75 reads "75%".
        label.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
