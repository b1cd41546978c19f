package zennerel;

import android.view.View;

/**
 * Click on the curves dialog's reset button: every channel's curve goes back to a straight line
 * and the preview shows the unfiltered source again. Kind 0 is the only kind.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final CurveDialogFragment fragment;
    public final int kind;

    public ResetClickListener(CurveDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.binding.curvesView.reset();
        fragment.binding.previewImage.setImageBitmap(fragment.sourceBitmap);
    }
}
