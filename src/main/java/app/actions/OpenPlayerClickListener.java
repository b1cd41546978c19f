/*
 * Opens PlayerActivity when clicked and passes the name and path of the compression result's
 * source video as extras.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.PlayerActivity;

public final class OpenPlayerClickListener implements View.OnClickListener {
    public final CompressVideoResultActivity activity;
    public final CompressVideoResult result;

    public OpenPlayerClickListener(CompressVideoResultActivity activity, CompressVideoResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        CompressVideoResultActivity act = activity;
        CompressVideoResult res = result;
        Intent intent = new Intent(act.getApplicationContext(), PlayerActivity.class);
        // The extras come from itemOption.video, so the player opens the source file, not
        // compressedPath.
        intent.putExtra("ext_file_name", res.itemOption.video.name);
        intent.putExtra("ext_file_path", res.itemOption.video.path);
        // The intent is started from the activity itself, while the application context is used
        // only to name the target class.
        act.startActivity(intent);
    }
}
