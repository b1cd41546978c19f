package net.miterex.recorderx.adapter;

import androidx.appcompat.widget.p0_2;

import model.FileInfo;

//持有视频视图和文件信息的监听器
public final class RenameRequest
        implements p0_2.a_2 {
    public final VideoAdapter.VideoViewHolder holder;
    public final FileInfo file;

    /**
     * This pairs a row holder with its file info. The rename and compress callbacks both read
     * these final fields.
     */
    public RenameRequest(VideoAdapter.VideoViewHolder holder, FileInfo file) {
        this.holder = holder;
        this.file = file;
    }
}
