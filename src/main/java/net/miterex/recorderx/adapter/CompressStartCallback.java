/*
 * Starts compression for the video row held by a RenameRequest, after the compress menu item's
 * VideoDialog receives this callback. The output path comes from AppLog.getFile. The request is
 * dropped with a toast when that path already exists on disk or matches a type-1001 entry in the
 * adapter's list. Otherwise VideoCompressService gets an explicit intent carrying the input and
 * output paths.
 */
package net.miterex.recorderx.adapter;

import android.content.Intent;

import model.VideoEntry;

import compress.CompressCallback;

import java.io.File;

import net.miterex.recorderx.R;
import net.miterex.recorderx.service.VideoCompressService;

import toast.ToastHelper;

import app.storage.AppLog;

//压缩开始回调
public final class CompressStartCallback
        implements CompressCallback {
    public final RenameRequest target;

    public CompressStartCallback(RenameRequest target) {
        this.target = target;
    }

    /**
     * The output name keeps the full original name, extension included: "clip.mp4" becomes
     * "clip.mp4_compressed" before AppLog.getFile resolves it.
     */
    @Override
    public final void start() {
        // 获取对应path的文件
        File file = AppLog.getFile((target.file.name + "_compressed"));
        // 如果该视频正在压缩中, 不重复压缩
        boolean bool = false;
        // The loop has no break, so every entry is checked. Only entries whose type is 1001 and
        // whose path equals the output path set the flag.
        for (VideoEntry entry : this.target.holder.outerAdapter().items) {
            if (entry.type == 1001) {
                if (entry.path.equals(file.getPath())) {
                    bool = true;
                }
            }
        }
        if (bool || file.exists()) {
            // 正在压缩或压缩目标文件已存在时提示用户
            ToastHelper.makeText(
                    this.target.holder.outerAdapter().context
                    , R.string.ho).show();
        } else {
            // 当前没有压缩任务, 且压缩目标文件不存在时, 开始压缩任务
            Intent intent = new Intent(
                    this.target.holder.outerAdapter().context
                    , VideoCompressService.class);
            // The action and both extra keys are the strings the service has to read to find the
            // input and output paths.
            intent.setAction("net.miterex.recorderx.ACTION_VIDEO_COMPRESS");
            intent.putExtra("net.miterex.recorderx.EXTRA_INPUT_VIDEO_PATH",
                    this.target.file.path);
            intent.putExtra("net.miterex.recorderx.EXTRA_OUTPUT_VIDEO_PATH",
                    file.getPath());
            this.target.holder.outerAdapter().context.startService(intent);
        }
    }
}
