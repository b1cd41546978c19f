/*
 * Resets one list row's output resolution to its source size when clicked, for either the image or
 * the video compress-options list, picked by type. It writes width and height into the option and
 * then fills the row's two edit fields through the adapter's helper. Last, it checks the row's
 * resolution box.
 */
package app.actions;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import net.miterex.recorderx.activity.CompressVideoOptionsActivity;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * 0 selects the image classes, and any other value selects the video classes, for target,
     * adapter and holder alike.
     */
    public final int type;

    public final Object target;
    /**
     * The row whose binding is rewritten, so it should be the row that shows target.
     */
    public final RecyclerView.ViewHolder holder;

    public final RecyclerView.Adapter adapter;

    public OptionClickListener(Object target, RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.target = target;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                CompressImageOption option = (CompressImageOption) target;
                CompressImageOptionsActivity.ImageAdapter imageAdapter = (CompressImageOptionsActivity.ImageAdapter) adapter;
                CompressImageOptionsActivity.ImageViewHolder imageHolder = (CompressImageOptionsActivity.ImageViewHolder) holder;
                // Image options reset to the original size stored on the option itself, for
                // example 4000x3000 gives width 4000, height 3000 and the field texts "4000" and
                // "3000".
                option.width = option.originalWidth;
                option.height = option.originalHeight;
                EditText editResWidth = imageHolder.binding.etResolutionWidth;
                // The fields are filled through the adapter's setTextWithoutWatcher helper rather
                // than a direct setText.
                imageAdapter.setTextWithoutWatcher(editResWidth, String.valueOf(option.originalWidth));
                EditText editResHeight = imageHolder.binding.etResolutionHeight;
                imageAdapter.setTextWithoutWatcher(editResHeight, String.valueOf(option.originalHeight));
                imageHolder.binding.cbResolution.setChecked(true);
                break;
            }
            default: {
                ItemCompressVideoOption option = (ItemCompressVideoOption) target;
                CompressVideoOptionsActivity.VideoAdapter videoAdapter = (CompressVideoOptionsActivity.VideoAdapter) adapter;
                CompressVideoOptionsActivity.VideoViewHolder videoHolder = (CompressVideoOptionsActivity.VideoViewHolder) holder;
                // Video options take their source size from video.info, and the fields below then
                // show those same values read back from the option.
                option.width = option.video.info.width;
                option.height = option.video.info.height;
                EditText editResWidth = videoHolder.binding.etResolutionWidth;
                // The video adapter's helper is named setTextSilently, while the image adapter's
                // is setTextWithoutWatcher.
                videoAdapter.setTextSilently(editResWidth, String.valueOf(option.width));
                EditText editResHeight = videoHolder.binding.etResolutionHeight;
                videoAdapter.setTextSilently(editResHeight, String.valueOf(option.height));
                videoHolder.binding.cbResolution.setChecked(true);
                break;
            }
        }
    }
}
