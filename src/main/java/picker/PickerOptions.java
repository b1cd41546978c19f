package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.Serializable;

/**
 * What the app's media selector (SelectorActivity) lets the user pick: the media type, how many
 * items and whether GIFs show. It travels to the selector in the launch Intent.
 */
public class PickerOptions implements Serializable {
    /** Intent extra of the selector holding these options. */
    public static final String EXTRA_OPTIONS = "picker_options";
    /** Result extras of the selector: the picked paths and their MIME types, in the same order. */
    public static final String EXTRA_PATHS = "picker_paths";
    public static final String EXTRA_MIME_TYPES = "picker_mime_types";

    /** 1 images, 2 videos, any other value both. */
    public int mediaType;
    public int maxCount;
    public int minCount;
    /** 1 picks one item, 2 several. */
    public int selectMode;
    /** The gallery lists GIF images too. */
    public boolean showGif;
    /** Only GIF images are listed. */
    public boolean gifOnly;
    public boolean filterVideo;

    /** Receives the paths the user picked. */
    public interface ImagesSelectedCallback {
        void onImagesSelected(ImageListResult result);
    }

    /**
     * Starts the selector with the options of the Pair; a picked list comes back as an
     * ImageListResult carrying the same Pair, so its callback can be reached. Cancel gives null.
     */
    public static final class PickContract
            extends ActivityResultContract<Pair<PickerOptions, ImagesSelectedCallback>, ImageListResult> {
        private Pair<PickerOptions, ImagesSelectedCallback> input;

        @Override
        public Intent createIntent(Context context, Pair<PickerOptions, ImagesSelectedCallback> input) {
            this.input = input;
            return new Intent().setClassName(context, "net.miterex.recorderx.activity.SelectorActivity")
                    .putExtra(EXTRA_OPTIONS, input.first);
        }

        @Override
        public ImageListResult parseResult(int resultCode, Intent intent) {
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return null;
            }
            return new ImageListResult(intent.getStringArrayListExtra(EXTRA_PATHS),
                    intent.getStringArrayListExtra(EXTRA_MIME_TYPES), input);
        }
    }
}
