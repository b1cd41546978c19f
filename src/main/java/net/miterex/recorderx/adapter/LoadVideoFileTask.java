/*
 * Builds a FileInfo for a picked video from the file's name, path, size, duration and
 * last-modified time. It then hands the FileInfo to AddFileAndRunTask through runOnUiThread.
 * FileListAdapter.addFile submits this task via MediaUtils.execute after showing progress.
 */
package net.miterex.recorderx.adapter;

import java.io.File;
import java.util.Objects;

import model.FileInfo;

import app.base.BaseProgressActivity;

import app.recorder.VideoUtils;

// 后台加载视频文件信息的任务
public final class LoadVideoFileTask implements Runnable {
    public final FileListAdapter adapter;
    public final String path;
    public final BaseProgressActivity activity;
    public final Runnable onDone;

    public LoadVideoFileTask(FileListAdapter adapter, String path,
                             String fileType,
                             BaseProgressActivity activity, Runnable onDone) {
        this.adapter = adapter;
        this.path = path;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        FileListAdapter adapter = this.adapter;
        String path = this.path;
        BaseProgressActivity activity = this.activity;
        Runnable onDone = this.onDone;
        // The adapter is only used later on the UI thread, so this check surfaces a null before
        // any file access. Size is File.length(), which is 0 for a missing file. Duration is
        // whatever VideoUtils.getDuration returns, and the file list shows "unknown" when it is
        // not positive.
        Objects.requireNonNull(adapter);
        // 创建文件信息对象
        FileInfo fileInfo = new FileInfo();
        // 获取文件对象
        File file = new File(path);
        // 设置文件名称
        fileInfo.name = file.getName();
        // 设置文件路径
        fileInfo.path = file.getPath();
        // 设置文件大小
        fileInfo.length = file.length();
        // 获取视频时长并设置
        fileInfo.duration = VideoUtils.getDuration(activity, file);
        // 设置最后修改时间
        fileInfo.lastModified = file.lastModified();
        // 在主线程中添加文件并执行完成动作
        activity.runOnUiThread(new AddFileAndRunTask(
                adapter, fileInfo, activity, onDone));
    }
}
