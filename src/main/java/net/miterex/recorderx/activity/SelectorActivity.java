package net.miterex.recorderx.activity;

import android.view.View;

import java.util.ArrayList;

import app.base.BaseProgressActivity;
import app.ui.binding.ListScreenBinding;
import model.RecordItem;
import net.miterex.recorderx.adapter.FileListAdapter;
import net.miterex.recorderx.adapter.RecordListAdapter;
import picker.PickerOptions;

/**
 * The app's media picker: a grid of the app's own videos and images (RecordListAdapter), the
 * list of picked files (FileListAdapter), and other sources (file manager, gallery). It gets its
 * PickerOptions in the launch Intent and returns the picked paths and MIME types.
 */
public final class SelectorActivity extends BaseProgressActivity {
    public static int REQUEST_CODE;

    public ListScreenBinding binding;
    /** What may be picked (extra PickerOptions.EXTRA_OPTIONS). */
    public PickerOptions config;
    /** The loaded media, videos and images, sorted. */
    public final ArrayList<RecordItem> entries = new ArrayList<>();
    /** The media grid. */
    public RecordListAdapter adapter;
    /** The picked files. */
    public FileListAdapter fileAdapter;

    /** Shows how many files are picked and whether the choice can be returned. */
    public void refreshSelection() {
        throw new UnsupportedOperationException("not joined yet [C4]");
    }

    /** Runs once the media grid shows the loaded list. */
    public void onListUpdated() {
        throw new UnsupportedOperationException("not joined yet [C4]");
    }

    /** The done action: returns the picked files to the caller and closes. */
    public static void onOptionClicked(SelectorActivity activity, View view) {
        throw new UnsupportedOperationException("not joined yet [C4]");
    }
}
