/*
 * Hides the sticker view's GL surface while a finger is held on the attached view, so whatever
 * lies beneath shows through until the finger lifts.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.garnevio.photo.editor.PhotoEditorActivity;

public final class EditorTouchListener implements View.OnTouchListener {

    public final PhotoEditorActivity editor;

    // 按下时隐藏 GL 预览层，抬起时恢复
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PhotoEditorActivity activity = this.editor;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.binding.stickerView.getGLSurfaceView().setAlpha(0.0F);
                return true;
            case MotionEvent.ACTION_UP:
                activity.binding.stickerView.getGLSurfaceView().setAlpha(1.0F);
                // Returning false leaves the up event unconsumed; DOWN and every other action,
                // such as move, return true, so the rest of the gesture keeps arriving here.
                return false;
            default:
                return true;
        }
    }

    public EditorTouchListener(PhotoEditorActivity editor) {
        this.editor = editor;
    }
}
