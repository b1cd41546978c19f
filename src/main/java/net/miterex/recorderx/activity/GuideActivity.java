/*
 * Shows a two-page first-run guide. The next button and the done button each get their own
 * listener. finishGuide stores the "guide_shown" flag and closes the screen.
 */
package net.miterex.recorderx.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.draw.ActionClickListener;
import app.draw.ViewClickListener;
import app.ui.binding.GuideBinding;
import app.ui.binding.GuideFirstPageBinding;
import app.ui.binding.GuideSecondPageBinding;

import com.common.lib.layer.data.ApplicationConfig;

import net.miterex.recorderx.R;

/**
 * The first-run guide: two pages, "next" on the first and "done" on the second.
 */
public final class GuideActivity extends AppCompatActivity {

    public GuideBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each page binding is built from views inside this one inflated root.
        FrameLayout root = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_guide, null);
        GuideFirstPageBinding firstPage = new GuideFirstPageBinding(
                (LinearLayout) root.findViewById(R.id.firstPage), (Button) root.findViewById(R.id.nextButton));
        GuideSecondPageBinding secondPage = new GuideSecondPageBinding(
                (LinearLayout) root.findViewById(R.id.secondPage), (Button) root.findViewById(R.id.doneButton));
        binding = new GuideBinding(root, firstPage, secondPage);
        setContentView(root);
        firstPage.nextButton.setOnClickListener(new ViewClickListener(this, 1));
        secondPage.doneButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    /** Remembers that the guide was shown and closes it. */
    public void finishGuide() {
        // MainTabActivity reads this flag with a default of false, so the guide opens on each
        // start of the main screen until this line runs.
        ApplicationConfig.putBoolean("guide_shown", true);
        finish();
    }
}
