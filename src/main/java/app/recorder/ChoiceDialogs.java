/*
 * Builds single-choice AlertDialogs whose rows come from a string array and whose checked row is
 * the index saved under a preference key. showChoiceDialog and showChoiceDialogWithListener
 * resolve an array resource and pass on to buildChoiceDialog, while showAudioPreference hands
 * parallel label and description arrays to showDescribedChoiceDialog. Both builders turn each item
 * into a SimpleAdapter row, and a tap dismisses the dialog, may save the index and label, and then
 * calls the ChoiceListener. Every entry point is static synchronized, so they all lock on the
 * class.
 */
package app.recorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.lib.layer.data.ApplicationConfig;

import java.util.ArrayList;
import java.util.HashMap;

import net.miterex.recorderx.R;

public final class ChoiceDialogs {

    /**
     * Receives the tapped row's zero-based index after the dialog is dismissed and, when saving is
     * on, after the preference and text have been updated.
     */
    public interface ChoiceListener {
        void onChoice(int index);
    }

    public static synchronized void showChoiceDialog(Context context, int titleResId, int itemsResId,
                                                     final String prefKey, final TextView textView) {
        // Short form that always saves the chosen index and updates textView, with no listener.
        showChoiceDialogWithListener(context, titleResId, itemsResId, prefKey, textView, true, null);
    }

    public static synchronized void showChoiceDialogWithListener(Context context, int titleResId, int itemsResId,
                                                                 final String prefKey, final TextView textView,
                                                                 final boolean setValue,
                                                                 ChoiceListener choiceListener) {
        String[] items = context.getResources().getStringArray(itemsResId);
        buildChoiceDialog(context, titleResId, items, prefKey, textView, setValue, choiceListener);
    }

    public static synchronized void buildChoiceDialog(Context context, int titleResId, final String[] items,
                                                      final String prefKey, final TextView textView,
                                                      final boolean setValue, final ChoiceListener choiceListener) {
        // This saved index decides which row gets checked set to true; a value that matches no
        // index leaves every row unchecked.
        int position = ApplicationConfig.getInt(prefKey);

        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < items.length; ++i) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("value", items[i]);
            item.put("checked", position == i);
            data.add(item);
        }

        // Keys and view ids pair by position: value to aby, vip to se, checked to ep; no row map
        // holds a vip entry.
        SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.at,
                new String[]{"value", "vip", "checked"},
                new int[]{R.id.aby, R.id.se, R.id.ep});
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // With setValue false the dialog only reports the choice, so prefKey and textView
                // are not used on this path.
                if (setValue) {
                    ApplicationConfig.putInt(prefKey, i);
                    textView.setText(items[i]);
                }
                if (choiceListener != null) {
                    choiceListener.onChoice(i);
                }
            }
        });
        builder.show();
    }

    /**
     * descs may be null, in which case rows have no desc entry; when given it must be at least as
     * long as items, because descs[i] is read for every item.
     */
    public static synchronized void showDescribedChoiceDialog(Context context, int titleResId, String[] items, String[] descs, String prefKey, TextView textView, ChoiceListener choiceListener) {
        int position = ApplicationConfig.getInt(prefKey);
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < items.length; ++i) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("value", items[i]);
            if(descs != null) {
                item.put("desc", descs[i]);
            }
            item.put("checked", position == i);
            data.add(item);
        }

        // Pairs value to aby, desc to a_1, vip to se and checked to ep.
        SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.au,
                new String[]{"value", "desc", "vip", "checked"},
                new int[]{R.id.aby, R.id.a_1, R.id.se, R.id.ep});
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        // ChoiceClickListener always saves the index and sets the label, so this dialog needs a
        // non-null textView.
        builder.setAdapter(adapter, new ChoiceClickListener(prefKey, textView, items, choiceListener));
        builder.show();
    }

    public static synchronized void showAudioPreference(Context context, TextView textView) {
        Resources res = context.getResources();
        String[] items = res.getStringArray(R.array.a);
        String[] descs = res.getStringArray(R.array.b);
        // Labels come from R.array.a and descriptions from R.array.b, and the choice is saved
        // under audio_preference with no listener.
        showDescribedChoiceDialog(context, R.string.gi, items, descs, "audio_preference", textView, null);
    }
}
