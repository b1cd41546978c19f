package net.miterex.recorderx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import app.actions.MainTaskRunnable;
import app.actions.OptionsClickListener;
import app.actions.SelectorActivityAdapterListener;
import app.base.BaseProgressActivity;
import app.callback.MenuClickListener;
import app.callbacks.PathCallback;
import app.draw.ToolClickListener;
import app.draw.ViewClickListener;
import app.recorder.MediaUtils;
import app.selector.SelectorFragment;
import app.ui.binding.ListScreenBinding;
import gallery.ClickDispatcher;
import include.ContentBinding;
import model.RecordItem;
import net.miterex.recorderx.R;
import net.miterex.recorderx.adapter.FileListAdapter;
import net.miterex.recorderx.adapter.RecordListAdapter;
import picker.PickerOptions;
import toast.ToastHelper;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PickerOptions) getIntent().getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        View root = getLayoutInflater().inflate(R.layout.selector_screen, null, false);
        binding = new ListScreenBinding((ConstraintLayout) root,
                (AppCompatButton) root.findViewById(R.id.selector_done),
                (AppCompatCheckBox) root.findViewById(R.id.selector_videos),
                (AppCompatCheckBox) root.findViewById(R.id.selector_images),
                new ContentBinding((LinearLayout) root.findViewById(R.id.selector_empty)),
                (LinearLayout) root.findViewById(R.id.selector_header),
                (LinearLayout) root.findViewById(R.id.selector_body),
                (LinearLayout) root.findViewById(R.id.selector_footer),
                (RecyclerView) root.findViewById(R.id.selector_grid),
                (RecyclerView) root.findViewById(R.id.selector_picked),
                (Toolbar) root.findViewById(R.id.selector_toolbar),
                (TextView) root.findViewById(R.id.selector_file_manager),
                (TextView) root.findViewById(R.id.selector_gallery),
                (TextView) root.findViewById(R.id.selector_count));
        setContentView(root);

        SelectorActivityAdapterListener listener = new SelectorActivityAdapterListener(this);
        adapter = new RecordListAdapter(this, listener);
        binding.primaryList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.primaryList.setAdapter(adapter);
        fileAdapter = new FileListAdapter(listener);
        binding.secondaryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.secondaryList.setAdapter(fileAdapter);

        // The listed types: 1 images only, 2 videos only, any other value both.
        binding.firstCheckBox.setChecked(config.mediaType != 1);
        binding.secondCheckBox.setChecked(config.mediaType != 2);
        binding.toolbar.setNavigationOnClickListener(new ToolClickListener(this, 1));
        binding.titleText.setOnClickListener(new OptionsClickListener(this, 1));
        binding.subtitleText.setOnClickListener(new ClickDispatcher(this, 2));
        binding.actionButton.setOnClickListener(new MenuClickListener(this, 2));
        root.findViewById(R.id.selector_close).setOnClickListener(new ViewClickListener(this, 2));
        getSupportFragmentManager().beginTransaction().replace(R.id.selector_help_host, new SelectorFragment()).commit();
        refreshSelection();

        showProgress();
        MediaUtils.execute(new MainTaskRunnable(this, 2));
    }

    /** A file picked in Android's file manager (OptionsClickListener kind 1) joins the picked files. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2222 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File file = UriUtils.uri2File(uri);
        if (file == null) {
            return;
        }
        String path = file.getPath();
        String mimeType = getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(path);
        }
        fileAdapter.addFile(this, path, mimeType == null ? "" : mimeType, new PathCallback(this, path, 1));
    }

    /** Shows how many files are picked and whether the choice can be returned. */
    public void refreshSelection() {
        int count = fileAdapter.getItemCount();
        binding.footerText.setText(getString(R.string.picker_count, count, config.minCount, config.maxCount));
        binding.actionButton.setEnabled(count >= config.minCount && count <= config.maxCount);
    }

    /** Runs once the media grid shows the loaded list: files picked meanwhile are checked in it. */
    public void onListUpdated() {
        for (Object picked : fileAdapter.items) {
            adapter.selectItem(((RecordItem) picked).path());
        }
        refreshSelection();
    }

    /** The done action: returns the picked files to the caller and closes. */
    public static void onOptionClicked(SelectorActivity activity, View view) {
        PickerOptions config = activity.config;
        int count = activity.fileAdapter.getItemCount();
        if (count < config.minCount || count > config.maxCount) {
            ToastHelper.create(activity, activity.getString(R.string.picker_refused, config.minCount, config.maxCount)).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> mimeTypes = new ArrayList<>();
        for (Object picked : activity.fileAdapter.items) {
            RecordItem item = (RecordItem) picked;
            String mimeType = URLConnection.guessContentTypeFromName(item.path());
            paths.add(item.path());
            mimeTypes.add(mimeType != null ? mimeType : item.isVideo() ? "video/*" : "image/*");
        }
        activity.setResult(RESULT_OK, new Intent()
                .putStringArrayListExtra(PickerOptions.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, mimeTypes));
        activity.finish();
    }
}
