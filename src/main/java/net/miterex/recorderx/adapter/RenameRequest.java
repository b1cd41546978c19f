/*
 * Popup-menu handler for one VideoAdapter row. It holds that row's holder and FileInfo so each
 * action can reach the adapter, the fragment and the file. Rename opens a dialog that
 * RenameConfirmListener completes, delete removes the file and its row, and compress passes a
 * CompressStartCallback to VideoDialog.
 */
package net.miterex.recorderx.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.storage.AppLog;
import com.blankj.utilcode.util.FileUtils;
import dialog.VideoDialog;
import model.FileInfo;

import net.miterex.recorderx.R;

//持有视频视图和文件信息的监听器
public final class RenameRequest
        implements PopupMenu.OnMenuItemClickListener {
    public final VideoAdapter.VideoViewHolder holder;
    public final FileInfo file;

    public RenameRequest(VideoAdapter.VideoViewHolder holder, FileInfo file) {
        this.holder = holder;
        this.file = file;
    }

    /** The row's menu: rename (asks for the new name), delete, or compress (after a confirmation). */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        VideoAdapter adapter = holder.outerAdapter();
        Context context = adapter.context;
        switch (menuItem.getItemId()) {
            case R.id.bo: {
                // The input starts with the name minus its extension and is fully selected on
                // focus, so typing replaces it; RenameConfirmListener adds the extension back.
                EditText editText = new EditText(context);
                editText.setText(FileUtils.getFileNameNoExtension(file.path));
                editText.setSelectAllOnFocus(true);
                new AlertDialog.Builder(context)
                        .setTitle(R.string.gj)
                        .setCancelable(true)
                        .setView(editText)
                        .setPositiveButton(android.R.string.ok, new RenameConfirmListener(this, editText))
                        .show();
                return true;
            }
            case R.id.bf: {
                // The row is removed only if its entry is still in the list, notifying just that
                // index. The fragment's empty state is refreshed either way.
                AppLog.deleteFile(file.path);
                int index = adapter.items.indexOf(holder.item);
                if (index != -1) {
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);
                }
                adapter.fragment.updateEmptyState();
                return true;
            }
            case R.id.bc:
                new VideoDialog(adapter.fragment).show(new CompressStartCallback(this));
                return true;
            default:
                // Returning false reports any other menu item as not handled.
                return false;
        }
    }
}
