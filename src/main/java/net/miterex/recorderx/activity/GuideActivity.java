package net.miterex.recorderx.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.GuideBinding;

import com.common.lib.layer.data.ApplicationConfig;

/**
 * The first-run guide: two pages, "next" on the first and "done" on the second.
 */
public final class GuideActivity extends AppCompatActivity {

    public GuideBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not joined yet [B2]");
    }

    /** Remembers that the guide was shown and closes it. */
    public void finishGuide() {
        ApplicationConfig.putBoolean("guide_shown", true);
        finish();
    }
}
