/*
 * Lists eight image adjustments in a horizontal picker and turns their current values into one
 * filter configuration string. loadItems builds the items with their ranges and default values.
 * onBindViewHolder highlights the row at selectedIndex. Each row's click, through ClickListener id
 * 0, changes that index and reports the item to the FilterCallback. Code outside the adapter
 * changes item values and calls buildFilterString to get a new configuration from the template.
 */
package app.photofilter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;

import net.miterex.recorderx.R;

public final class FilterAdapter extends RecyclerView.Adapter {
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FilterAdapter.FilterViewHolder viewHolder = (FilterAdapter.FilterViewHolder) holder;
		// Row position and list index are the same, so each row shows the item at its own index in
		// items.
		viewHolder.thumbnail.setImageDrawable(((FilterAdapter.FilterItem) this.items.get(position)).icon);
		viewHolder.label.setText(((FilterAdapter.FilterItem) this.items.get(position)).title);
		// Only the selected row gets a background and the highlight tint. Other rows have the
		// background removed and the plain tint set, because a recycled view may still carry the
		// highlight from an earlier bind.
		if (this.selectedIndex == position) {
			viewHolder.container.setBackground(AppCompatResources.getDrawable(this.context, R.drawable.h0));
			viewHolder.thumbnail.setColorFilter(ContextCompat.getColor(this.context, R.color.ag));
			viewHolder.label.setTextColor(ContextCompat.getColor(this.context, R.color.ag));
		} else {
			viewHolder.container.setBackground(null);
			viewHolder.thumbnail.setColorFilter(ContextCompat.getColor(this.context, R.color.ap));
			viewHolder.label.setTextColor(ContextCompat.getColor(this.context, R.color.ap));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FilterAdapter.FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bh, parent, false));
	}

	public FilterAdapter(Context context, FilterCallback callback) {
		this.context = context;
		this.callback = callback;
		// Items are built here so that items is non-null before RecyclerView first calls
		// getItemCount.
		this.loadItems();
	}

	// Fills the template with the current value of every item, in list order
	public final String buildFilterString() {
		// Needs at least eight items, since it reads indices 0 to 7 for placeholders {0} to {7}.
		// Each value is passed as a String, so MessageFormat inserts the text unchanged instead of
		// formatting it as a locale number; a value of 0.5F appears as 0.5.
		return MessageFormat.format(this.formatTemplate, new Object[]{"" + ((FilterAdapter.FilterItem) this.items.get(0)).value, "" + ((FilterAdapter.FilterItem) this.items.get(1)).value, "" + ((FilterAdapter.FilterItem) this.items.get(2)).value, "" + ((FilterAdapter.FilterItem) this.items.get(3)).value, "" + ((FilterAdapter.FilterItem) this.items.get(4)).value, "" + ((FilterAdapter.FilterItem) this.items.get(5)).value, "" + ((FilterAdapter.FilterItem) this.items.get(6)).value, "" + ((FilterAdapter.FilterItem) this.items.get(7)).value});
	}

	public final void loadItems() {
		// Replaces the whole list, so every value goes back to its default; selectedIndex is not
		// reset here. Order matters: the item at position n fills placeholder {n} of
		// formatTemplate, so the first item feeds brightness and the last feeds exposure.
		this.items = new ArrayList();
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.b2), this.context.getDrawable(R.drawable.e2), -1.0F, 0.0F, 1.0F));
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.b3), this.context.getDrawable(R.drawable.e9), 0.5F, 1.0F, 1.5F));
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.be), this.context.getDrawable(R.drawable.gk), 0.0F, 1.0F, 2.0F));
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.bh), this.context.getDrawable(R.drawable.gr), 0.0F, 0.6F, 0.6F));
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.bf), this.context.getDrawable(R.drawable.gm), 0.0F, 0.0F, 10.0F));
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.bi), this.context.getDrawable(R.drawable.gs), -1.0F, 0.0F, 1.0F));
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.b7), this.context.getDrawable(R.drawable.fl), -2.0F, 0.0F, 2.0F));
		this.items.add(new FilterAdapter.FilterItem(this.context.getString(R.string.b6), this.context.getDrawable(R.drawable.f6), -2.0F, 0.0F, 2.0F));
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	// One adjustment: its label, icon, value range and current value
	public final class FilterItem {
		public String title;
		public Drawable icon;
		public float minValue;
		public float value;
		public float maxValue;

		public FilterItem(String title, Drawable icon, float minValue, float value, float maxValue) {
			this.title = title;
			this.icon = icon;
			this.minValue = minValue;
			this.value = value;
			this.maxValue = maxValue;
		}
	}

	public final class FilterViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout container;
		public ImageView thumbnail;
		public TextView label;

		public FilterViewHolder(View view) {
			super(view);
			this.container = (RelativeLayout) view.findViewById(R.id.ur);
			this.thumbnail = (ImageView) view.findViewById(R.id.qa);
			this.label = (TextView) view.findViewById(R.id.a9e);
			// Each holder registers its listener once, at creation. A click then reads the
			// holder's layout position at click time rather than a position captured at bind time.
			view.setOnClickListener(new ClickListener(this, 0));
		}

		// The adapter that owns this holder
		public FilterAdapter getAdapter() {
			return FilterAdapter.this;
		}
	}
	/**
	 * The numbers that follow some placeholders are fixed text and do not change with any item.
	 */
	public String formatTemplate = "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @vignette {3} 0.7 @adjust sharpen {4} 1 @adjust whitebalance {5} 1 @adjust hue {6} 1 @adjust exposure {7} 1";
	/**
	 * Starts at the first item; ClickListener id 0 is the only code here that changes it.
	 */
	public int selectedIndex = 0;

	public ArrayList items;
	public Context context;
	public FilterCallback callback;
}
