/*
 * Turns a tap on one of the rating sheet's views into a score from 1 to 5, records that the user
 * has rated, logs one analytics event per score and closes the sheet. A score of five opens an
 * alert whose OK button leads to VideoAlbumFragment.onRatePositive; lower scores show a toast.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.common.lib.layer.data.ApplicationConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import toast.ToastHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class RatingDialogClickListener implements View.OnClickListener {
    public final VideoAlbumFragment fragment;
    public final BottomSheetDialog dialog;

    public RatingDialogClickListener(VideoAlbumFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        VideoAlbumFragment fragment = this.fragment;
        BottomSheetDialog dialog = this.dialog;
        Objects.requireNonNull(fragment);
        // Map the pressed view to a star rating
        int rating;
        // Any id not listed falls to the default score of 1, including aar and aax, which the
        // fragment also wires to this listener.
        switch (view.getId()) {
            case R.id.aas:
                rating = 2;
                break;
            case R.id.aat:
            case R.id.aay:
                rating = 3;
                break;
            case R.id.aau:
                rating = 4;
                break;
            case R.id.aav:
            case R.id.aaw:
                rating = 5;
                break;
            default:
                rating = 1;
        }
        // Set before branching, so every tap through this listener marks the user as rated,
        // whatever the score.
        ApplicationConfig.putBoolean("rated", true);
        if (rating == 5) {
            FirebaseAnalyticsUtil.logSimpleEvent("rating5");
            // The sheet is dismissed before the alert is built, so only the alert stays on screen.
            dialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setTitle(R.string.nq);
            builder.getContext();
            builder.setIcon(R.mipmap.d);
            builder.setPositiveButton(android.R.string.ok, (d, w) -> VideoAlbumFragment.onRatePositive(fragment, d, w)).show();
        } else {
            if (rating == 4) {
                FirebaseAnalyticsUtil.logSimpleEvent("rating4");
                ToastHelper.make(fragment.getContext(), R.string.no).show();
            } else {
                // Scores 1 to 3 land here; for example, aat gives the event name rating3.
                FirebaseAnalyticsUtil.logSimpleEvent("rating" + rating);
                ToastHelper.make(fragment.getContext(), R.string.nn).show();
            }
            dialog.dismiss();
        }
    }
}
