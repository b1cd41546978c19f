/*
 * Decides for each queried picker item whether onFilter answers true. When the selector's config
 * has gifOnly set, it answers true for every file whose real path does not end in .gif. Otherwise
 * it answers false for every file.
 */
package app.actions;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;

import picker.PickerOptions;
import net.miterex.recorderx.activity.SelectorActivity;

public final class GifFilterListener implements OnQueryFilterListener {
    public final SelectorActivity activity;

    public GifFilterListener(SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFilter(LocalMedia media) {
        String path = media.getRealPath();
        PickerOptions config = activity.config;
        boolean shouldHideGif = config.gifOnly;
        boolean shouldHideVideo = config.filterVideo;
        if (shouldHideGif) {
            // 隐藏gif图片
            return !media.getRealPath().toLowerCase().endsWith(".gif");
        }
        return false;
    }
}
