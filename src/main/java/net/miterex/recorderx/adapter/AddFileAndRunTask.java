/*
 * Runs on the UI thread after LoadVideoFileTask has read a video's metadata. It wraps the FileInfo
 * in a RecordItem, appends it to the FileListAdapter, hides the progress that
 * FileListAdapter.addFile showed, and only then calls onDone.
 */
package net.miterex.recorderx.adapter;

import java.util.Objects;

import model.FileInfo;
import model.RecordItem;

import app.base.BaseProgressActivity;

// 添加文件到适配器并执行回调
public final class AddFileAndRunTask implements Runnable {
    public final FileListAdapter adapter;
    public final FileInfo fileInfo;
    public final BaseProgressActivity activity;
    public final Runnable onDone;

    public AddFileAndRunTask(FileListAdapter adapter, FileInfo fileInfo,
                             BaseProgressActivity activity, Runnable onDone) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        FileListAdapter adapter = this.adapter;
        FileInfo fileInfo = this.fileInfo;
        BaseProgressActivity activity = this.activity;
        Runnable onDone = this.onDone;
        // A null adapter throws here, before anything is added or the progress is hidden; activity
        // and onDone are used later without a check.
        Objects.requireNonNull(adapter);
        RecordItem record = new RecordItem(fileInfo);
        adapter.addItem(record);
        activity.hideProgress();
        onDone.run();
    }
}
