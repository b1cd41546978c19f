/*
 * Handles two result-screen clicks, chosen by the type code. Type 0 closes the photo editor after
 * dismissing the dialog passed as payload. Any other code opens PlayerActivity on the file named
 * in the CompressVideoResult payload. Activity and payload are stored separately, and each branch
 * casts both to what it needs.
 */
package app.callback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.actions.CompressVideoResult;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.PlayerActivity;

import checks.Preconditions;

public final class ResultClickListener implements View.OnClickListener {
    public final int type;
    public final AppCompatActivity activity;
    /**
     * A Dialog for type 0 and a CompressVideoResult for any other type. A payload of the wrong
     * class fails in the cast on click.
     */
    public final Object payload;

    public ResultClickListener(AppCompatActivity activity, Object payload, int type) {
        this.type = type;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                com.garnevio.photo.editor.PhotoEditorActivity activity = (com.garnevio.photo.editor.PhotoEditorActivity)this.activity;
                Dialog dialog = (Dialog) payload;
                int code = com.garnevio.photo.editor.PhotoEditorActivity.REQUEST_CODE;

                Objects.requireNonNull(activity);

                // The dialog is closed before finish so it is not left attached to a finishing
                // activity; resultState is reset to 0 in between.
                dialog.dismiss();
                activity.resultState = 0;
                activity.finish();
                break;
            }
            default:{
                CompressVideoResultActivity activity = (CompressVideoResultActivity)this.activity;
                CompressVideoResult result = (CompressVideoResult)payload;

                Preconditions.checkNotNull(activity, "this$0");
                Preconditions.checkNotNull(result, "$result");

                // Plays the compressed file, passing a fixed title and the result's compressedPath
                // as extras.
                Intent intent = new Intent(activity.getApplicationContext(), PlayerActivity.class);
                intent.putExtra("ext_file_name", "Compressed Video");
                intent.putExtra("ext_file_path", result.compressedPath);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
