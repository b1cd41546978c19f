/*
 * Receives an activity result, casts it to ImageListResult and, when it is not null, hands it to
 * the callback held in the second slot of its optionsAndCallback pair.
 */
package app.actions;

import androidx.activity.result.ActivityResultCallback;

import picker.ImageListResult;

public final class ActivityResultHandler implements ActivityResultCallback {
    public ActivityResultHandler() {
    }

    @Override
    public final void onActivityResult(Object result) {
        ImageListResult listResult = (ImageListResult)result;
        if (listResult != null) {
            listResult.optionsAndCallback.second.onImagesSelected(listResult);
        }
    }
}
