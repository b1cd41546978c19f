/*
 * Permission callback for ImageAlbumFragment: granting storage access loads the images, while a
 * denial does nothing.
 */
package app.settings;

import com.blankj.utilcode.util.PermissionUtils;

public final class StoragePermissionCallback implements PermissionUtils.SimpleCallback {
    public final ImageAlbumFragment host;

    public StoragePermissionCallback(ImageAlbumFragment host) {
        this.host = host;
    }

    @Override
    public final void onGranted() {
        host.loadImages();
    }

    @Override
    public final void onDenied() {
    }
}
