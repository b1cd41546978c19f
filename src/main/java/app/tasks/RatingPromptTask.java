package app.tasks;

import com.common.lib.layer.data.ApplicationConfig;

import app.settings.VideoAlbumFragment;

/**
 * Delayed UI work picked by kind. Kind 3 asks for a rating on the video album, while it lists videos,
 * until the user has rated ("rated", stored by the rating sheet).
 */
public final class RatingPromptTask implements Runnable {
    public final Object target;
    public final int kind;

    public RatingPromptTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                VideoAlbumFragment fragment = (VideoAlbumFragment) target;
                if (!ApplicationConfig.getBoolean("rated", false) && fragment.adapter.getItemCount() > 0) {
                    fragment.showRatingSheet();
                }
                break;
            }
        }
    }
}
