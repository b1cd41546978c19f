package app.actions;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

import app.callbacks.PathCallback;
import net.miterex.recorderx.activity.SelectorActivity;

public final class SelectorResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final SelectorActivity activity;

    public SelectorResultCallback(SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> selectedFiles) {
        // An empty selection does nothing. Only the first file is passed on, along with a
        // PathCallback that holds the selector, the path and 1.
        if (selectedFiles.size() == 0) return;
        LocalMedia file = selectedFiles.get(0);
        String path = file.getRealPath();
        String mimeType = file.getMimeType();
        // 然后处理选中的媒体文件
        activity.fileAdapter.addFile(activity, path, mimeType, new PathCallback(activity, path, 1));
    }

    @Override
    public void onCancel() {}
}
