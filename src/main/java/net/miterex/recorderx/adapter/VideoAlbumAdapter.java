/*
 * Shows a list of AlbumItem entries in a RecyclerView, using one row layout for items of type 1000
 * and 1001. bind fills each row's thumbnail, duration, name and size. Only type-1000 items, which
 * carry a VideoInfo, react to input: a row tap starts PlayerActivity, the share button shares the
 * file, and the more button opens a popup menu with rename, delete and dialog actions. The item
 * list lives in the base adapter and starts empty. Deleting a video removes its file and list
 * entry, then notifies the owning fragment.
 */
package net.miterex.recorderx.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.h_2;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import dialog.VideoDialog;

import drawable.LoadingDrawable;

import files.FileUtils;
import files.ShareUtils;

import app.settings.VideoAlbumFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;

import k.g_2;

import model.AlbumItem;
import model.VideoInfo;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.PlayerActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import strings.StringDecoder;

public final class VideoAlbumAdapter extends BaseRecyclerAdapter<AlbumItem, RecyclerView.ViewHolder> {

    /**
     * callback is the owning fragment: it receives onItemsChanged after a delete and is handed to
     * VideoDialog. activity is taken from it once, at construction, and is used to build the
     * row-tap dialog.
     */
    public final VideoAlbumFragment callback;
    public final FragmentActivity activity;

    public VideoAlbumAdapter(VideoAlbumFragment callback) {
        super(callback.r(), new ArrayList<>());
        this.callback = callback;
        this.activity = callback.n();
    }

    @Override
    public final int getItemViewType(int position) {
        // Types 1000 and 1001 pass through as view types, 1002 maps to 0, and any other type
        // throws IllegalStateException with the offending type appended to the message.
        final AlbumItem item = items.get(position);
        switch (item.type) {
            case 1000:
            case 1001:
                return item.type;
            case 1002:
                return 0;
            default:
                throw new IllegalStateException(
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + item.type);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1000 and 1001 inflate the same row layout, detached from parent, because
        // RecyclerView attaches it itself.
        switch (viewType) {
            case 1000:
            case 1001:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ah, parent, false));
            case 1002:
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders of this adapter's ViewHolder class are bound, so a non-ViewHolder instance
        // is left untouched.
        final AlbumItem item = items.get(position);
        if(holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(item);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views and the AlbumItem last passed to bind. The click handlers read item,
     * so bind must run before any click can be handled. For type-1001 items, bind hides share and
     * more, and the row tap does nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        public ImageView ivThumbnail;

        @BindView
        public TextView tvDuration;

        @BindView
        public TextView tvName;

        @BindView
        public TextView tvSize;

        @BindView
        public ImageView btnShare;

        @BindView
        public ImageView btnMore;

        public AlbumItem item;
        public AlertDialog dialog;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, which also attaches
            // the share and more listeners.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-video items ignore row taps. For a video, a non-cancelable progress
                    // dialog is configured with a LoadingDrawable spinner, and BackKeyListener
                    // stops the back key from dismissing it.
                    if(item.type == 1000) {
                        dialog = new AlertDialog.Builder(getAdapter().activity, R.style.u2).create();
                        View progressView = LayoutInflater.from(activity).inflate(R.layout.b7, null);
                        ProgressBar progressBar = progressView.findViewById(R.id_2.rc);
                        progressBar.setIndeterminateDrawable(new LoadingDrawable());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.v.h = progressView;
                        dialog.v.i = 0;
                        dialog.v.j = false;
                        dialog.setOnKeyListener(new BackKeyListener());

                        // Logs an analytics event, then starts PlayerActivity with the video's
                        // name and path as intent extras.
                        FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        final VideoInfo video = item.video;
                        final Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), video.name);
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), video.path);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @OnClick
        public void share() {
            // The file is shared as a single-element path list, because ShareUtils.shareFiles
            // takes a list.
            if(item.type == 1000) {
                FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final VideoInfo video = item.video;
                final ArrayList<String> paths = new ArrayList<>();
                paths.add(video.path);
                ShareUtils.shareFiles(context, paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @OnClick
        public void more(final View v) {
            // Builds a popup menu anchored at the tapped button. If the reflective step fails, the
            // exception is printed and the menu is still set up.
            if(item.type == 1000) {
                FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final VideoInfo video = item.video;
                PopupMenu popupMenu = new PopupMenu(context, v);
                g_2 menuInflater = new g_2(context);
                menuInflater.inflate(R.menu.g, popupMenu.a);
                Field mPopup;
                try {
                    // The popup's helper is not exposed, so it is reached via reflection
                    mPopup = PopupMenu.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mPopup.setAccessible(true);
                    Object menuPopupHelper = mPopup.get(popupMenu);
                    ((h_2) menuPopupHelper).e(true);
                } catch(IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                }
                // The listener captures video, so each action applies to the row's video at the
                // moment the menu was opened.
                popupMenu.d = new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public final void a(MenuItem item) {
                        switch(item.getItemId()) {
                            // Rename opens a dialog with an EditText prefilled with the current
                            // name and selected on focus. RenameClickListener receives the edit
                            // text to read the new name when OK is pressed.
                            case R.id_2.bo:
                                FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                final EditText editText = new EditText(context);
                                editText.setText(video.name);
                                editText.setSelectAllOnFocus(true);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.b(R.string.gj);
                                builder.a.k = true;
                                builder.setView(editText)
                                        .setPositiveButton(android.R.string.ok, new RenameClickListener(this, editText))
                                        .c();
                                break;
                            // Delete removes the file first, then drops the list entry and
                            // notifies the adapter at that index.
                            case R.id_2.bf:
                                FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                FileUtils.deleteFile(context, video.path);
                                // The menu-item parameter shadows the field, so the row's
                                // AlbumItem is reached through ViewHolder.this.
                                ViewHolder viewHolder = ViewHolder.this;
                                VideoAlbumAdapter adapter = viewHolder.getAdapter();
                                int index = adapter.items.indexOf(viewHolder.item);
                                // indexOf returns -1 if the entry is already gone, and then the
                                // list and the adapter notification are skipped. The fragment is
                                // told in both cases.
                                if(index != -1) {
                                    adapter.items.remove(index);
                                    adapter.a.e(index);
                                }
                                callback.onItemsChanged();
                                break;
                            // This action opens a VideoDialog owned by the fragment, with a
                            // VideoDialogCallback built from this listener.
                            case R.id_2.bc:
                                FirebaseAnalyticsUtil.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                new VideoDialog(callback).show(new VideoDialogCallback(this));
                                break;
                        }
                    }
                };
                popupMenu.c.g();
            }
        }

        /**
         * Gives the click code access to the enclosing adapter's activity and item list.
         */
        final VideoAlbumAdapter getAdapter() {
            return VideoAlbumAdapter.this;
        }

        /**
         * Stores the item for later clicks and loads the thumbnail with Glide from the video path.
         * This reads item.video for every type, so even type-1001 items need a VideoInfo here.
         */
        public final void bind(AlbumItem item) {
            this.item = item;
            final VideoInfo video = item.video;
            Glide.with(context).load(video.path).m(new g3.g_2<>(
                    new p3.h_2(),
                    new p3.x_2()),true).into(ivThumbnail);
            final long l = video.duration;
            // duration is in milliseconds. For example, 3,725,000 ms gives hours 3,725,000 /
            // 3,600,000 = 1, minutes 125,000 / 60,000 = 2, and seconds 5,000 / 1,000 = 5. Taking
            // hours modulo 86,400,000 means durations of a day or more lose whole days.
            final long hours = l % 86400000L / 3600000L;
            final long minutes = l % 3600000L / (1000 * 60);
            final long seconds = l % (1000 * 60) / 1000;
            final String hourString, minuteString, secondString;
            final StringBuilder builder = new StringBuilder();
            // A value below 10 gets a prefix string in front of its digit, and larger values are
            // appended as they are. The same builder is cleared and reused for each part.
            if(hours < 10) {
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(hours);
            } else {
                builder.append(hours).append("");
            }
            hourString = builder.toString();
            builder.setLength(0);
            if(minutes < 10) {
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(minutes);
            } else {
                builder.append(minutes).append("");
            }
            minuteString = builder.toString();
            builder.setLength(0);
            if(seconds < 10) {
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(seconds);
            } else {
                builder.append(seconds).append("");
            }
            secondString = builder.toString();
            builder.setLength(0);
            // Hours appear only when nonzero. Otherwise just minutes and seconds are joined, so
            // the 1:02:05 example shows three parts, while 125,000 ms shows two.
            if(hours != 0) {
                builder.append(hourString).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(minuteString).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(secondString);
            } else {
                builder.append(minuteString).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(secondString);
            }
            tvDuration.setText(builder.toString());
            // Videos show their stored name and size in MiB, and only videos show share and more.
            if(item.type == 1000) {
                tvName.setText(video.name);
                // The size is divided as a float by 1,048,576. For example, 5,242,880 bytes gives
                // 5.0 before the DecimalFormat pattern and the R.string.gm template are applied.
                tvSize.setText(context.getString(R.string.gm, new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format((float) 1.0f * video.size / (1024 * 1024))));
                btnShare.setVisibility(View.VISIBLE);
                btnMore.setVisibility(View.VISIBLE);
            } else {
                // Other items show the last path segment as the name and format item.size with
                // R.string.gl. Their buttons are set to GONE so they take no space in the row.
                tvName.setText(new File(item.path).getName());
                tvSize.setText(context.getString(R.string.gl, new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(item.size)));
                btnShare.setVisibility(View.GONE);
                btnMore.setVisibility(View.GONE);
            }
        }
    }
}
