/*
 * Click handler for the list built by ChoiceDialogs.showDescribedChoiceDialog: it closes the
 * dialog, stores the tapped row index under the given preference key, shows that row's label in
 * the bound TextView and then notifies the optional listener.
 */
package app.recorder;

import android.content.DialogInterface;
import android.widget.TextView;

import com.common.lib.layer.data.ApplicationConfig;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final boolean setValue;
    public final String prefKey;
    public final TextView textView;
    public final String[] items;
    public final ChoiceDialogs.ChoiceListener choiceListener;
    public ChoiceClickListener(String prefKey, TextView textView, String[] items, ChoiceDialogs.ChoiceListener choiceListener) {
        // Fixed to true here, so every click writes the preference and sets the text, and textView
        // must be non-null.
        this.setValue = true;
        this.prefKey = prefKey;
        this.textView = textView;
        this.items = items;
        this.choiceListener = choiceListener;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
        if(setValue) {
            ApplicationConfig.putInt(prefKey, i);
            // Assumes the dialog rows follow items in order; the index saved above is what
            // ChoiceDialogs reads back to mark the checked row.
            textView.setText(items[i]);
        }
        if (choiceListener != null) {
            choiceListener.onChoice(i);
        }
    }
}
