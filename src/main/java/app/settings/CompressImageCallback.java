/*
 * When the picker returns images, each picked path becomes a CompressImage entry holding the file
 * name, absolute path, decoded width and height, and byte length. The entries go into the static
 * pendingImages list on CompressImageOptionsActivity, which is the hand-off to that page. The list
 * is cleared first, so only this selection is pending when the activity starts.
 */
package app.settings;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;
import java.util.ArrayList;

import app.actions.CompressImage;
import util.BitmapUtil;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import picker.ImageListResult;
import picker.PickerOptions;

public final class CompressImageCallback implements PickerOptions.ImagesSelectedCallback {
    public final MediaPickFragment fragment;

    public CompressImageCallback(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ImageListResult result) {
        ArrayList<String> paths = result.paths;

        // An empty selection returns before the clear, so the previous pending list stays and no
        // page opens.
        if (paths.size() < 1) return;

        // 收集所选图片的信息后打开压缩设置页面
        CompressImageOptionsActivity.pendingImages.clear();
        for (String path : paths) {
            BitmapUtil.BitmapSize size = BitmapUtil.decodeSize(path, false);
            File imageFile = new File(path);
            // File.length() is the size in bytes, and it is 0 when the path does not exist.
            CompressImage image = new CompressImage(imageFile.getName(), imageFile.getAbsolutePath(), size.width, size.height, imageFile.length());
            CompressImageOptionsActivity.pendingImages.add(image);
        }
        ActivityUtils.startActivity(CompressImageOptionsActivity.class);
    }
}
