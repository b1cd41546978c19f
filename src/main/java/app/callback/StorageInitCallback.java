/*
 * Observable source that copies the bundled assets into the app's internal files directory and
 * then signals completion without emitting any items.
 */
package app.callback;

import com.garnevio.photo.editor.PhotoEditorActivity;

import app.assets.AssetLoader;

public final class StorageInitCallback implements io.reactivex.rxjava3.core.ObservableOnSubscribe<Boolean> {

    public final PhotoEditorActivity editor;

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<Boolean> emitter) {
        // The copy blocks the subscribing thread, and subscribers learn it has finished only
        // through onComplete, never through onNext.
        AssetLoader.copyAssets(this.editor.getApplicationContext(), this.editor.getFilesDir().getAbsolutePath());
        io.reactivex.rxjava3.core.ObservableEmitter<Boolean> createEmitter = emitter;
        createEmitter.onComplete();
    }

    public StorageInitCallback(PhotoEditorActivity editor) {
        this.editor = editor;
    }
}
