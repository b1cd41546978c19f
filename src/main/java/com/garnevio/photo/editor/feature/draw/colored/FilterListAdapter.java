/*
 * Shows a horizontal strip of filter thumbnails; tapping one renders that filter over the dialog's
 * source bitmap and pushes the result into BrushDialogFragment. Each FilterItem pairs a thumbnail
 * drawable with a filter type. The view holder maps type 1 to a plain copy and types 2 to 19 to
 * CGE config strings, which a CGEImageHandler applies while the shared CgeSessionManager is held.
 * The selected position is shared state: a click sets it, and the full rebind that follows draws
 * the colored border on that thumbnail only.
 */
package com.garnevio.photo.editor.feature.draw.colored;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import imaging.BitmapFilters;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import gles.CgeSessionManager;

import java.text.MessageFormat;
import java.util.ArrayList;

import net.miterex.recorderx.R;

import org.wysaid.nativePort.CGEImageHandler;

import util.DensityUtil;

/**
 * Adapter to display a list of pre-defined filters
 */
public final class FilterListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Declared as FilterSelectListener, but the view holder casts it to BrushDialogFragment, so
     * only that fragment can be passed in.
     */
    public FilterSelectListener listener;
    /**
     * A raw list holding only FilterItem objects, so every read casts back to FilterItem.
     */
    public ArrayList items = new ArrayList();

    /**
     * Starts at 0, so the first thumbnail shows as selected before any tap. A click on a holder
     * without an adapter position sets it to -1, which highlights no row.
     */
    public int selectedPosition;
    public int borderWidth;

    public FilterListAdapter(Context context, FilterSelectListener listener) {
        this.context = context;
        this.listener = listener;

        // Computed once through DensityUtil.dpToPx from 4, so each bind reuses the same pixel
        // width.
        borderWidth = DensityUtil.dpToPx(context, 4);

        // Types run 1 to 19 in list order, so position p holds type p + 1. Types 16 to 19 reuse
        // the thumbnail of type 15.
        items.add(new FilterItem(R.drawable.hj, 1));
        items.add(new FilterItem(R.drawable.hq, 2));
        items.add(new FilterItem(R.drawable.hr, 3));
        items.add(new FilterItem(R.drawable.hs, 4));
        items.add(new FilterItem(R.drawable.ht, 5));
        items.add(new FilterItem(R.drawable.hu, 6));
        items.add(new FilterItem(R.drawable.hv, 7));
        items.add(new FilterItem(R.drawable.hw, 8));
        items.add(new FilterItem(R.drawable.hx, 9));

        items.add(new FilterItem(R.drawable.hk, 10));
        items.add(new FilterItem(R.drawable.hl, 11));
        items.add(new FilterItem(R.drawable.hm, 12));
        items.add(new FilterItem(R.drawable.hn, 13));
        items.add(new FilterItem(R.drawable.ho, 14));
        items.add(new FilterItem(R.drawable.hp, 15));

        items.add(new FilterItem(R.drawable.hp, 16));
        items.add(new FilterItem(R.drawable.hp, 17));
        items.add(new FilterItem(R.drawable.hp, 18));
        items.add(new FilterItem(R.drawable.hp, 19));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // Glide loads the thumbnail asynchronously into the rounded image view.
        Glide.with(context)
                .load(((FilterItem) items.get(position)).drawableRes)
                .into(viewHolder.thumbnail);

        // Every bind sets the color, transparent for unselected rows, so a recycled holder does
        // not keep the highlight of a row it showed before.
        viewHolder.thumbnail.setBorderColor(selectedPosition == position ?
                ContextCompat.getColor(context, R.color.am) : Color.TRANSPARENT);
        viewHolder.thumbnail.setBorderWidth(borderWidth);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder attaches its own click listener in its constructor.
        return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bk, parent, false));
    }

    /**
     * Has no members; the view holder relies on the cast to BrushDialogFragment instead.
     */
    public interface FilterSelectListener {

    }

    /**
     * The click handler switches on filterType; drawableRes supplies only the thumbnail.
     */
    public static final class FilterItem {
        public int drawableRes;
        public int filterType;
        public int flags;

        public FilterItem(int drawableRes, int filterType) {
            this.drawableRes = drawableRes;
            this.filterType = filterType;

            flags = 0;
        }
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView thumbnail;

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while the list is being updated. The range check below
            // then skips rendering, but the rebind at the end still runs.
            selectedPosition = getAdapterPosition();

            if (selectedPosition >= 0 && selectedPosition < items.size()) {
                BrushDialogFragment listener = (BrushDialogFragment) FilterListAdapter.this.listener;
                FilterItem item = (FilterItem) items.get(selectedPosition);

                // Type 1 is the unfiltered copy, types 2-19 are rendered with a CGE filter config
                Bitmap filtered = null;
                String config = null;
                boolean applied = true;
                // applied stays true for every type from 1 to 19. An unknown type leaves
                // filteredBitmap and the preview unchanged, though setColoredItems is still
                // called.
                switch (item.filterType) {
                    case 1: {
                        filtered = BitmapFilters.copy(listener.sourceBitmap);
                        break;
                    }
                    case 2:
                        config = "@adjust hue -2.0";
                        break;

                    case 3:
                        config = MessageFormat.format("@adjust hue {0}", "-0.5");
                        break;

                    case 4:
                        config = MessageFormat.format("@adjust hue {0}", "0.5");
                        break;

                    case 5:
                        config = "@adjust saturation 1.5";
                        break;

                    case 6:
                        config = "@adjust saturation 0";
                        break;

                    case 7:
                        config = "@adjust colorbalance 0.65 0.41 -0.49";
                        break;

                    case 8:
                        config = "@adjust level 0.23 0.56 1.96";
                        break;

                    case 9:
                        config = "@adjust hsl -0.66 0.34 0.15";
                        break;

                    case 10:
                        config = "@adjust hsv -1 -0.5 0.2 0.5 1 0.1";
                        break;

                    case 11:
                        config = "@adjust shadowhighlight -99 200";
                        break;

                    case 12:
                        config = "@adjust whitebalance -0.44 2.52";
                        break;

                    case 13:
                        config = "@adjust monochrome 2 0.5 -0.1 3 -2 -0.5";
                        break;

                    case 14:
                        config = "@curve R(4, 35)(65, 82)(117, 148)(153, 208)(206, 255)G(13, 5)(74, 78)(109, 144)(156, 201)(250, 250)B(6, 37)(93, 104)(163, 184)(238, 222)(255, 237)" +
                            " @adjust hsv -0.2 -0.2 -0.44 -0.2 -0.2 -0.2";
                        break;

                    case 15:
                        config = "@curve R(0, 0) (50, 25) (255, 255) G(0, 0) (100, 150) (255, 255) RGB(0, 0) (200, 150) (255, 255)";
                        break;

                    case 16:
                        config = "@curve R(0, 0)(63, 101)(200, 84)(255, 255)G(0, 0)(86, 49)(180, 183)(255, 255)B(0, 0)(19, 17)(66, 41)(97, 92)(137, 156)(194, 211)(255, 255)RGB(0, 0)(82, 36)(160, 183)(255, 255)";
                        break;
                    case 17:
                        config = "@adjust saturation 0"
                                + " @curve R(0, 68)(10, 72)(42, 135)(72, 177)(98, 201)(220, 255)G(0, 29)(12, 30)(57, 127)(119, 203)(212, 255)(254, 239)B(0, 36)(54, 118)(66, 141)(119, 197)(155, 215)(255, 254)";
                        break;
                    case 18:
                        // The source width is passed as a string, so MessageFormat inserts no
                        // grouping separators. For example, a width of 1920 gives "@beautify face
                        // 0.5 1920 660" rather than "1,920".
                        config = MessageFormat.format("@beautify face 0.5 {0} 660", "" + listener.sourceBitmap.getWidth());
                        break;

                    case 19:
                        config = MessageFormat.format("@beautify face 1 {0} 660", "" + listener.sourceBitmap.getWidth());
                        break;

                    default:
                        applied = false;
                        break;
                }
                // Rendering runs on the main thread inside the click. Each click creates and
                // releases its own handler.
                if (config != null) {
                    CgeSessionManager session = CgeSessionManager.getInstance();
                    // The session is acquired before the handler is created and released only
                    // after handler.release.
                    session.acquire();
                    CGEImageHandler handler = new CGEImageHandler();
                    handler.initWithBitmap(listener.sourceBitmap);
                    handler.setFilterWithConfig(config);
                    handler.processFilters();
                    filtered = handler.getResultBitmap();
                    handler.release();
                    session.release();
                }
                if (applied) {
                    // Replacing filteredBitmap changes what SaveBitmapTask draws beneath the
                    // painted layer.
                    listener.filteredBitmap = filtered;
                    listener.binding.preview.setImageBitmap(filtered);
                }

                // Passes the item to the view even for an unknown type.
                listener.binding.coloredImage.setColoredItems(item);
            }

            // Rebinds every row, so the old selection loses its border and the new one gains it.
            notifyDataSetChanged();
        }

        public FilterViewHolder(View itemView) {
            super(itemView);
            // The thumbnail is looked up once per holder and reused on every bind.
            thumbnail = itemView.findViewById(R.id.a29);
            itemView.setOnClickListener(this);
        }
    }

}
