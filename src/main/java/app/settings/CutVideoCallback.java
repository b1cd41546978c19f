/*
 * When the picker returns a video, the first path is handed to CutVideoActivity under the
 * "video_path" extra, started from the fragment.
 */
package app.settings;

import java.util.ArrayList;

import net.miterex.recorderx.activity.CutVideoActivity;
import picker.ImageListResult;
import picker.PickerOptions;

/**
 * 选择单个视频后，打开视频剪切页面
 */
public final class CutVideoCallback implements PickerOptions.ImagesSelectedCallback {
    public final MediaPickFragment fragment;

    public CutVideoCallback(MediaPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImagesSelected(ImageListResult result) {

        // 处理选择的视频
        ArrayList<String> selectedUris = result.paths;

        // With nothing picked, no page opens.
        if (selectedUris.size() == 0) {
            return;
        }

        // Only the first item is used, and any further selections are ignored.
        String selectedUri = selectedUris.get(0);

        android.content.Intent intent = new android.content.Intent(fragment.getContext(), CutVideoActivity.class);
        intent.putExtra("video_path", selectedUri);
        fragment.startActivity(intent);
    }
}
