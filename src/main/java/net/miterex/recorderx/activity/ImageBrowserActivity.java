package net.miterex.recorderx.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the album's images full screen, one per page, starting at the int extra
 * "ImageBrowserInitIndex" (0 = the newest image).
 */
public final class ImageBrowserActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not joined yet [C3]");
    }
}
