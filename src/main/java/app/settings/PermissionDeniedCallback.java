/*
 * Permission-request callback tied to MediaPickFragment whose granted and denied outcomes both do
 * nothing.
 */
package app.settings;

import com.blankj.utilcode.util.PermissionUtils;

public final class PermissionDeniedCallback implements PermissionUtils.SimpleCallback {
    public final MediaPickFragment host;

    public PermissionDeniedCallback(MediaPickFragment host) {
        this.host = host;
    }

    @Override
    public final void onGranted() {
    }

    @Override
    public final void onDenied() {
    }
}
