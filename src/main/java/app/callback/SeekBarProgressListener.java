/*
 * Turns progress reports into a bottom margin for the open text editor by adding a stored offset
 * to positive progress values.
 */
package app.callback;

import android.os.Handler;

import com.garnevio.photo.editor.PhotoEditorActivity;

import app.progress.ProgressDialogs;
import app.sticker2.BottomMarginUpdater;
import app.sticker2.StickerView;

public final class SeekBarProgressListener implements ProgressDialogs.ProgressListener {

    public final PhotoEditorActivity editor;

    @Override
    public final void onProgressChanged(final int progress) {
        PhotoEditorActivity activity = this.editor;
        // 非正值只记录偏移量，正值时叠加偏移量更新文字编辑框
        if (progress <= 0) {
            StickerView.offset = -progress;
            return;
        }

        final StickerView textEditor = activity.textEditor;
        if (textEditor != null) {
            // Example: a report of -40 stores offset 40, and a later report of 200 posts a margin
            // of 240 and records 240 as appliedOffset. The Handler runs the update on the calling
            // thread's looper.
            new Handler().post(new BottomMarginUpdater(textEditor, progress + StickerView.offset));
            StickerView.appliedOffset = progress + StickerView.offset;
        }

    }

    public SeekBarProgressListener(PhotoEditorActivity editor) {
        this.editor = editor;
    }
}
