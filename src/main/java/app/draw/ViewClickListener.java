/*
 * Maps a View click to one of four actions chosen by the type fixed at construction, casting
 * target to the class each case expects. The actions switch the editor's draw panel into eraser
 * mode, move the guide from its first page to its second, close the selector screen, or open the
 * Wi-Fi transfer screen.
 */
package app.draw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.GuideActivity;
import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.activity.WifiTransferActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import app.ui.binding.GuideFirstPageBinding;
import app.ui.binding.GuideSecondPageBinding;

import app.settings.MediaPickFragment;

/** Click listener shared by several screens; {@code type} selects which action runs on {@code target}. */
public final class ViewClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Held as Object. Each case casts it to its own class.
     */
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                EraserToolPanel panel = (EraserToolPanel) this.target;
                panel.brushPanelAlt.setVisibility(View.VISIBLE);
                panel.eraserOptionList.setVisibility(View.VISIBLE);
                // The eraser size bar is set to 20 on every click, so a size chosen earlier is not
                // kept.
                panel.editorActivity.canvas.enableEraser();
                panel.eraserSizeSeekBarAlt.setProgress(20);
                panel.eraserSizeSeekBarAlt.setVisibility(View.VISIBLE);
                // Only one size bar is shown at a time: the eraser bar and its value text appear,
                // while the brush bar and the size label are hidden.
                panel.brushSizeSeekBarAlt.setVisibility(View.GONE);
                panel.eraserSizeValueText.setVisibility(View.VISIBLE);
                panel.eraserSizeLabel.setVisibility(View.GONE);
                panel.brushLabelText.setText("Eraser");
                panel.brushIconSmall.setImageResource(R.drawable.e3);
                panel.eraserIconSmall.setImageResource(R.drawable.f5);
                return;
            case 1:
                GuideActivity guideActivity = (GuideActivity) this.target;
                // After logging the step, the first page is hidden with INVISIBLE, which unlike
                // GONE keeps its space in the layout, and the second page is shown.
                FirebaseAnalyticsUtil.logSimpleEvent("p_guide_1");
                ((GuideFirstPageBinding) guideActivity.binding.firstPage).root.setVisibility(View.INVISIBLE);
                ((GuideSecondPageBinding) guideActivity.binding.secondPage).root.setVisibility(View.VISIBLE);
                return;
            case 2:
                Activity activity = (SelectorActivity) this.target;
                activity.finish();
                return;
            default:
                MediaPickFragment fragment = (MediaPickFragment) this.target;
                // The banner ad load is requested before the transfer screen is started.
                fragment.loadBannerAd();
                fragment.startActivity(new Intent(fragment.getContext(), WifiTransferActivity.class));
                return;
        }
    }
}
