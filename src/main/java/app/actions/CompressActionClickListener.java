package app.actions;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.common.lib.layer.data.ApplicationConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xw.repo.BubbleSeekBar;

import app.recorder.control.ToolBoxController;
import com.blankj.utilcode.util.ActivityUtils;
import app.settings.ImageAlbumFragment;
import app.settings.SegmentSizeClickListener;
import app.settings.SettingsFragment;
import app.settings.SheetCancelListener;
import compat.ColorResources;
import event.OverlayChangedEvent;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.service.MediaProjectionService;
import org.greenrobot.eventbus.EventBus;
import permission.OverlayPermissionHelper;

/**
 * One listener class serves several screens. kind picks the branch, and target must have the type
 * that branch casts to.
 */
public final class CompressActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CompressActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The image options' "compress": the options go to the result screen through its
                // static fields, as for videos. With nothing to compress the screen stays open.
                CompressImageOptionsActivity activity = (CompressImageOptionsActivity) target;
                if (activity.compressItems.size() == 0) {
                    return;
                }
                activity.finish();
                CompressImageResultActivity.sharedConfig = activity.settings;
                CompressImageResultActivity.sessionItems.clear();
                CompressImageResultActivity.sessionItems.addAll(activity.compressItems);
                ActivityUtils.startActivity(CompressImageResultActivity.class);
                break;
            }
            case 1: {
                // The image album's "cancel" in the selection header.
                ImageAlbumFragment fragment = (ImageAlbumFragment) target;
                fragment.clearSelection();
                break;
            }
            case 2: {
                // The settings' segment size row: a sheet with a seek bar set to the stored size.
                SettingsFragment fragment = (SettingsFragment) target;
                View contentView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.settings_segment_size, null, false);
                BottomSheetDialog dialog = new BottomSheetDialog(fragment.getActivity());
                dialog.setContentView(contentView);
                dialog.setOnCancelListener(new SheetCancelListener(dialog));
                BubbleSeekBar seekBar = contentView.findViewById(R.id.segment_size_bar);
                seekBar.setProgress(ApplicationConfig.getSegmentSize());
                contentView.findViewById(R.id.segment_size_confirm).setOnClickListener(new SegmentSizeClickListener(fragment, seekBar, dialog));
                dialog.show();
                break;
            }
            case 3: {
                // The tool box's screenshot-button row. Hiding flips the stored flag at once;
                // showing flips it only with overlay permission (without it the service asks first).
                ToolBoxController controller = (ToolBoxController) target;
                if (ApplicationConfig.getBoolean("show_capture", false)) {
                    Intent intent = new Intent(controller.service, MediaProjectionService.class)
                            .setAction("net.miterex.recorderx.ACTION_HIDE_CAPTURE");
                    ColorResources.startService(controller.service, intent);
                    controller.toggleSetting(controller.captureBox, "show_capture");
                } else {
                    Intent intent = new Intent(controller.service, MediaProjectionService.class)
                            .setAction("net.miterex.recorderx.ACTION_SHOW_CAPTURE");
                    ColorResources.startService(controller.service, intent);
                    if (OverlayPermissionHelper.getInstance().hasPermission(controller.service)) {
                        controller.toggleSetting(controller.captureBox, "show_capture");
                    }
                }
                controller.dismissDialog();
                EventBus.getDefault().post(new OverlayChangedEvent());
                break;
            }
        }
    }
}
