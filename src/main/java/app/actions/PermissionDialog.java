/*
 * Handles the result of a permission request made for the camera activity. When the permission is
 * granted, it starts the media projection service with an intent that carries the activity's own
 * intent action, then finishes the activity. When it is denied, it only finishes the activity.
 */
package app.actions;

import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;

import compat.ColorResources;
import net.miterex.recorderx.activity.ApplyCameraActivity;
import net.miterex.recorderx.service.MediaProjectionService;

public final class PermissionDialog implements PermissionUtils.SimpleCallback {
    public final ApplyCameraActivity activity;

    public PermissionDialog(final ApplyCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        final Intent intent = new Intent(this.activity, MediaProjectionService.class);
        intent.setAction(this.activity.getIntent().getAction());
        ColorResources.startService(this.activity, intent);
        this.activity.finish();
    }

    @Override
    public final void onDenied() {
        this.activity.finish();
    }
}
