/*
 * Fills an album view holder's thumbnail, shadow and check fields from its item layout, and routes
 * clicks on the check view to the holder through a CheckClickListener. Every lookup happens in the
 * constructor. unbind later detaches that listener and clears the stored view.
 */
package net.miterex.recorderx.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.miterex.recorderx.R;

import strings.StringDecoder;

public class ImageAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {

    // The check view, kept so its click listener can be released on unbind.
    public View checkView;

    public ImageAlbumAdapter$ViewHolder_ViewBinding(ImageAlbumAdapter.ViewHolder target, View source) {
        View view;
        String k1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Utils.findRequiredView throws, with the description string in its message, when the id
        // is absent from the layout, so a missing view fails here at bind time.
        target.ivThumbnail = Utils.castView(Utils.findRequiredView(source, R.id.kv, k1), R.id.kv, k1, ImageView.class);
        String k2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.viewShadow = Utils.findRequiredView(source, R.id.vs, k2);
        String k3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The check view is looked up once as a plain View so the same reference can be cast for
        // the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.k4, k3);
        String k4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        target.ivCheck = Utils.castView(view, R.id.k4, k4, ImageView.class);
        checkView = view;
        this.checkView.setOnClickListener(new CheckClickListener(target));
    }

    @Override
    public void unbind() {
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
