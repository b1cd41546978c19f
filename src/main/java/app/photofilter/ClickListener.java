/*
 * Routes clicks from many unrelated screens through one listener. The constructor stores a target
 * object and a numeric $id. onClick casts the target to the type that id expects and runs that
 * screen's action. The two must match, because a target of the wrong type for its id fails with a
 * ClassCastException when clicked. Any id other than 0 to 6 falls to the default branch, which
 * treats the target as a ToolBoxController.
 */
package app.photofilter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import app.recorder.control.DrawPaintToggleAction;
import app.recorder.control.ToolBoxController;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

import app.recorder.PermissionDialogCallback;
import app.recorder.RationaleMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;


import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import net.miterex.recorderx.activity.CompressVideoOptionsActivity;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.MergeVideoActivity;
import net.miterex.recorderx.activity.SplashActivity;
import net.miterex.recorderx.adapter.RenameRequest;
import net.miterex.recorderx.adapter.VideoAdapter;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import app.settings.InitPermissionCallback;
import app.settings.SettingsFragment;

import app.actions.CommonCompressVideoOption;

import model.FileInfo;

public final class ClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		switch (this.$id) {
			case 0 :
				{
					FilterAdapter.FilterViewHolder viewHolder = (FilterAdapter.FilterViewHolder) this.target;
					FilterAdapter adapter = viewHolder.getAdapter();
					// The new index is stored before the callback runs, so the callback and the
					// rebind both see the new selection. notifyDataSetChanged rebinds every row,
					// which clears the old highlight and draws the new one.
					adapter.selectedIndex = viewHolder.getLayoutPosition();
					adapter.callback.onFilterSelected((FilterAdapter.FilterItem) adapter.items.get(adapter.selectedIndex));
					adapter.notifyDataSetChanged();
				}
				break;

			case 1 :
				{
					CompressImageOptionsActivity activity = (CompressImageOptionsActivity) this.target;
					activity.finish();
				}
				break;
			case 2 :
				{
					CompressVideoOptionsActivity activity = (CompressVideoOptionsActivity) this.target;
					// With no items chosen, the click does nothing and the options screen stays
					// open.
					if (activity.items.size() == 0) {
						return;
					}
					activity.finish();
					CommonCompressVideoOption option = activity.options;
					ArrayList itemOptions = activity.items;
					// Hands the options and items to the result screen through its static fields.
					// Clearing first makes the list hold only this session's items rather than
					// adding them to an earlier run's.
					CompressVideoResultActivity.sharedConfig = option;
					ArrayList resultItems = CompressVideoResultActivity.sessionItems;
					resultItems.clear();
					resultItems.addAll(itemOptions);
					ActivityUtils.startActivity(CompressVideoResultActivity.class);
				}

				break;
			case 3 :
				{
					MergeVideoActivity activity = (MergeVideoActivity) this.target;
					// Toggles playback: a playing player is paused, and any other state is told to
					// play when ready.
					if (activity.player.isPlaying()) {
						activity.player.setPlayWhenReady(false);
					} else {
						activity.player.setPlayWhenReady(true);
					}
				}
				break;
			case 4 :
				{
					SplashActivity.onViewClicked((SplashActivity) this.target, view);
				}
				break;

			case 5 :
				{
					VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) this.target;
					// Only items of type 1000 open the menu; clicks on any other item type are
					// ignored.
					if (viewHolder.item.type == 1000) {
						FirebaseAnalyticsUtil.logEvent("p_video_album_page_more_pressed");
						FileInfo video = viewHolder.item.info;
						Context context = viewHolder.outerAdapter().activity;
						PopupMenu menu = new PopupMenu(context, view);
						menu.getMenuInflater().inflate(R.menu.g, menu.getMenu());

						// Force the popup to show the menu item icons
						try {
							// Reads the field by its name "mPopup", so it must match PopupMenu. A failed
							// lookup is only printed, and the menu is still shown.
							Field field = PopupMenu.class.getDeclaredField("mPopup");
							field.setAccessible(true);

							MenuPopupHelper popupHelper = (MenuPopupHelper) field.get(menu);
							popupHelper.setForceShowIcon(true);
						} catch (IllegalAccessException e1) {
							e1.printStackTrace();
						} catch (NoSuchFieldException e2) {
							e2.printStackTrace();
						}

						// The menu listener receives both this row's holder and its file info.
						menu.setOnMenuItemClickListener(new RenameRequest(viewHolder, video));
						menu.show();
					}
				}
				break;

			case 6 : {
				SettingsFragment settingsFragment = (SettingsFragment) this.target;

				FirebaseAnalyticsUtil.logEvent("p_settings_page_request_record_audio_permission");
				FragmentActivity activity = settingsFragment.getActivity();
				InitPermissionCallback callback = new InitPermissionCallback(settingsFragment);
				String[] audioPermissions = SettingsFragment.AUDIO_PERMISSIONS;
				// Arrays.copyOf keeps only the first entry of AUDIO_PERMISSIONS, so only that
				// permission is requested. The same string resource serves as the rationale and is
				// passed to the dialog callback.
				PermissionUtils.permission(Arrays.copyOf(audioPermissions, 1))
						.rationale(new RationaleMessage(R.string.jv))
						.callback(new PermissionDialogCallback(callback, activity, R.string.jv))
						.request();
				break;
			}

			default : {
				ToolBoxController controller = (ToolBoxController) this.target;
				controller.performAction(new DrawPaintToggleAction(controller));
				break;
			}
		}

	}

	/**
	 * The target's type must agree with $id as onClick expects, for example a FilterViewHolder for
	 * 0 or a SettingsFragment for 6.
	 */
	public ClickListener(Object target, int $id) {
		this.$id = $id;
		this.target = target;
	}

	public final int $id;
	public final Object target;
}
