/*
 * Applies a rename typed into the dialog that RenameRequest opens. It builds a new path in the
 * same directory that keeps the original extension, and refuses empty names and existing targets
 * with toasts. After renaming on disk, it passes both paths to AppLog.scanFile. Only then does it
 * update the row's FileInfo and rebind that row.
 */
package net.miterex.recorderx.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.recorder.MediaUtils;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import net.miterex.recorderx.R;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import org.apache.log4j.Logger;

import toast.ToastHelper;

import app.storage.AppLog;

//重命名确认监听者
public final class RenameConfirmListener
        implements DialogInterface.OnClickListener {
    public final EditText nameInput;
    public final RenameRequest target;

    public RenameConfirmListener(RenameRequest target, EditText editText) {
        this.target = target;
        this.nameInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog
            , int which) {
        // The analytics event is logged on every OK press, including ones rejected below.
        FirebaseAnalyticsUtil.logSimpleEvent("p_video_album_page_rename_confirmed");
        // 获取文件名称
        String fileName = this.nameInput.getText().toString().trim();
        // 如果为空, 提示用户
        if (TextUtils.isEmpty(fileName)) {
            ToastHelper.makeText(this.target.holder.outerAdapter().context,
                    R.string.hp).show();
        } else {
            StringBuilder filePath = new StringBuilder();
            // 获取路径
            String originalPath = this.target.file.path;
            ExecutorService executor = MediaUtils.executor;
            // The directory part runs up to and including the last '/', followed by the trimmed
            // name and then the extension when the last '.' lies after the last '/'. For example,
            // "/sdcard/Movies/clip.mp4" with "trip" gives "/sdcard/Movies/trip.mp4". "/a.b/file"
            // gets no extension because its dot is in the directory.
            String newPath = filePath.append(
                    originalPath.substring(
                            0, originalPath.lastIndexOf("/") + 1))
                    .append(fileName)
                    .append(this.target.file.path.lastIndexOf(".")
                            > this.target.file.path.lastIndexOf("/") ?
                            this.target.file.path
                                    .substring(this.target.file.path
                                            .lastIndexOf(".")) : "").toString();
            Logger logger = this.target.holder.outerAdapter().logger;
            String oldPath = this.target.file.path;
            // A null logger throws here, before any file is touched.
            Objects.requireNonNull(logger);
            // 如果文件存在, 提示用户文件已存在
            if ((new File(newPath)).exists()) {
                ToastHelper.makeText(this.target.holder.outerAdapter().context,
                        R.string.hq).show();
            } else {
                File oldFile = new File(originalPath);
                File newFile = new File(newPath);
                // On a failed rename the error is logged and the model is left unchanged, so the
                // row still points at the old file.
                if (!oldFile.renameTo(newFile)) {
                    logger.error("rename failed: " + oldPath + " -> " + newPath);
                    return;
                }
                AppLog.scanFile(originalPath);
                AppLog.scanFile(newPath);
                this.target.file.name = fileName;
                this.target.file.path = newPath;

                VideoAdapter.VideoViewHolder vh = this.target.holder;
                VideoAdapter adapter = vh.outerAdapter();
                // The row is found by the holder's bound entry, so only that row is rebound.
                adapter.notifyItemChanged(adapter.items.indexOf(vh.item));
            }
        }
    }
}
