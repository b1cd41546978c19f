package app.callback;

import com.garnevio.photo.editor.PhotoEditorActivity;

import app.assets.AssetLoader;

public final class StorageInitCallback implements bf.e_2<Boolean> {

    public final PhotoEditorActivity editor;

    @Override
    public final void a(bf.d_2<Boolean> emitter) {
        AssetLoader.copyAssets(this.editor.getApplicationContext(), this.editor.getFilesDir().getAbsolutePath());
        jf.b_2.a_2 createEmitter = (jf.b_2.a_2) emitter;
        createEmitter.a();
    }

    public StorageInitCallback(PhotoEditorActivity editor) {
        this.editor = editor;
    }
}
