/*
 * Confirms the GIF settings sheet. It scales the seek bar into a quality value and parses width
 * and height from the two inputs. When both are non-zero integers, it shows progress, hands a
 * GifConvertRunnable to MediaUtils.execute and dismisses the sheet.
 */
package app.actions;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.recorder.MediaUtils;
import app.ui.binding.BubbleSeekBarFormBinding;
import net.miterex.recorderx.activity.VideoToGifActivity;

public final class CompressConfirmClickListener implements android.view.View.OnClickListener {
    public final VideoToGifActivity activity;
    public final BubbleSeekBarFormBinding binding;
    public final int maxValue;
    public final BottomSheetDialog     dialog;

    public CompressConfirmClickListener(VideoToGifActivity activity, BubbleSeekBarFormBinding binding, int maxValue, BottomSheetDialog   dialog) {
        this.activity = activity;
        this.binding     = binding;
        this.maxValue = maxValue;
        this.dialog      = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same scaling as BubbleProgressListener, with progress taken as a percentage of maxValue
        // and floored at 1; maxValue 20 at progress 10 gives 2.
        int                 quality = binding.seekBar.getProgress() * maxValue / 100;
        quality = quality <= 0 ? 1 : quality;
        // secondInputText carries the width and inputText the height, the same pairing
        // SeekValueClickListener and SeekTextCheckListener use when they fill them.
        String widthText = binding.secondInputText.getText().toString();
        String heightText = binding.inputText.getText().toString();
        // Empty or non-numeric text returns early. A zero size returns early and leaves the
        // dialog open.
        int width;
        int height;
        try {
            width = Integer.parseInt(widthText);
            height = Integer.parseInt(heightText);
        } catch (NumberFormatException e) {
            return;
        }
        if (width == 0 || height == 0) {
            return;
        }
        // Progress is shown before the task is queued, and GifConvertRunnable hides it when FFmpeg
        // returns.
        activity.showProgress();
        // The quality value is passed as the fps argument of the conversion.
        MediaUtils.execute(new GifConvertRunnable(activity, width, height, quality));
        dialog.dismiss();
    }
}
