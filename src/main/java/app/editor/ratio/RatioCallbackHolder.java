/*
 * Carries the PreviewTask that opened a RatioDialog, so the dialog's save step can reach the
 * editor.
 */
package app.editor.ratio;

public final class RatioCallbackHolder implements RatioDialog.Callback {

    public final RatioPanelController.PreviewTask listener;

    public RatioCallbackHolder(RatioPanelController.PreviewTask listener) {
        this.listener = listener;
    }
}
