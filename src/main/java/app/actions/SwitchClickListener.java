/*
 * Resets one list row's quality to the screen-wide value when clicked. Type 0 serves the image
 * compression options screen and reads settings.quality. Any other type serves the video options
 * screen and reads options.quality. option, activity and holder must be the classes that match
 * type, or the casts throw ClassCastException.
 */
package app.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseProgressActivity;
import checks.Preconditions;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import net.miterex.recorderx.activity.CompressVideoOptionsActivity;

public final class SwitchClickListener implements View.OnClickListener {

    public final int type;
    public final Object option;
    public final BaseProgressActivity activity;
    public final RecyclerView.ViewHolder holder;

    public SwitchClickListener(Object option, BaseProgressActivity activity, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.option = option;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CompressImageOption compressImageOption = (CompressImageOption) this.option;
                CompressImageOptionsActivity compressImageOptionsActivity = (CompressImageOptionsActivity) this.activity;
                CompressImageOptionsActivity.ImageViewHolder imageViewHolder = (CompressImageOptionsActivity.ImageViewHolder) this.holder;
                // The three captured references are null-checked before any field is written.
                Preconditions.checkNotNullParameter(compressImageOption, "$option");
                Preconditions.checkNotNullParameter(compressImageOptionsActivity, "this$0");
                Preconditions.checkNotNullParameter(imageViewHolder, "$holder");
                // For example, a global quality of 80 sets the image option to 80 and moves the
                // row's seek bar to 80. The stored value is written before the bar is updated.
                int imageQuality = compressImageOptionsActivity.settings.quality;
                compressImageOption.quality = imageQuality;
                imageViewHolder.binding.sbQuality.setProgress(imageQuality);
                return;
            default:
                ItemCompressVideoOption itemCompressVideoOption = (ItemCompressVideoOption) this.option;
                CompressVideoOptionsActivity compressVideoOptionsActivity = (CompressVideoOptionsActivity) this.activity;
                CompressVideoOptionsActivity.VideoViewHolder videoViewHolder = (CompressVideoOptionsActivity.VideoViewHolder) this.holder;
                Preconditions.checkNotNullParameter(itemCompressVideoOption, "$option");
                Preconditions.checkNotNullParameter(compressVideoOptionsActivity, "this$0");
                Preconditions.checkNotNullParameter(videoViewHolder, "$holder");
                // The video path reads the activity's options object rather than a settings field,
                // then writes the value to the option and its seek bar.
                int videoQuality = compressVideoOptionsActivity.options.quality;
                itemCompressVideoOption.quality = videoQuality;
                videoViewHolder.binding.sbQuality.setProgress(videoQuality);
                return;
        }
    }
}
