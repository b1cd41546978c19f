package picker;

import android.util.Pair;

import java.util.ArrayList;

/** The selector's result: the picked paths, their MIME types and the options and callback it was launched with. */
public class ImageListResult {
    public final ArrayList<String> paths;
    public final ArrayList<String> mimeTypes;
    public final Pair<PickerOptions, PickerOptions.ImagesSelectedCallback> optionsAndCallback;

    public ImageListResult(ArrayList<String> paths, ArrayList<String> mimeTypes,
            Pair<PickerOptions, PickerOptions.ImagesSelectedCallback> optionsAndCallback) {
        this.paths = paths;
        this.mimeTypes = mimeTypes;
        this.optionsAndCallback = optionsAndCallback;
    }
}
