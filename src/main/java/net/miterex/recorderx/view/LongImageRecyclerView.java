/*
 * Shows a vertical list of rows, each holding one page from the primary provider in its left
 * container and, when a secondary provider is given, one page from it in its right container.
 * setUpPages installs a LinearLayoutManager and a PageAdapter through the superclass setters. The
 * overridden setAdapter and setLayoutManager have empty bodies, so that call is the only way to
 * configure the list. The adapter has each provider create a page view once per row holder and
 * bind it by position, and the row count comes from the primary provider alone.
 */
package net.miterex.recorderx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.miterex.recorderx.R;

public class LongImageRecyclerView extends RecyclerView {
	public LongImageRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}
	
	/**
	 * Goes to the superclass setters directly because this class's own overrides discard their
	 * argument. Item animations are switched off by passing null. The returned adapter is the
	 * caller's handle on the providers.
	 */
	public final PageAdapter setUpPages(PageProvider provider0, PageProvider provider1) {
		super.setLayoutManager(new LinearLayoutManager(getContext()));
		PageAdapter pageAdapter = new PageAdapter(provider0, provider1);
		super.setAdapter(pageAdapter);
		setItemAnimator(null);
		return pageAdapter;
	}
	
	// 外部设置的适配器会被忽略，请使用setUpPages
	@Override
	@Deprecated
	public void setAdapter(Adapter adapter) {
	
	}
	
	// 外部设置的LayoutManager会被忽略，请使用setUpPages
	@Override
	@Deprecated
	public void setLayoutManager(LayoutManager layout) {
	
	}
	
	/**
	 * position is rewritten on every bind, so it always names the row the recycled view currently
	 * shows.
	 */
	public static class PageHolder {
		public final View view;
		public int position;
		
		public PageHolder(View view) {
			this.view = view;
		}
	}
	
	/**
	 * Supplies the pages for one column: createView builds a holder that is placed into a row
	 * once, and bindView fills that holder again for each position the row is reused for.
	 */
	public static abstract class PageProvider<T extends PageHolder> {
		public abstract int getCount();
		
		public abstract void bindView(T h, int position);
		
		public abstract PageHolder createView(ViewGroup parent);
	}
	
	/**
	 * Container lookups and page holders are filled in by onCreateViewHolder; secondaryHolder
	 * stays null when there is no secondary provider.
	 */
	public final class RowHolder extends RecyclerView.ViewHolder {
		public ViewGroup leftContainer;
		public ViewGroup rightContainer;
		public PageHolder primaryHolder;
		public PageHolder secondaryHolder;
		public View footer;
		public ViewGroup headerContainer;
		
		public RowHolder(View itemView) {
			super(itemView);
		}
	}
	
	public final class PageAdapter extends RecyclerView.Adapter<RowHolder> {
		public PageProvider primaryProvider;
		public PageProvider secondaryProvider;
		
		public PageAdapter(PageProvider primaryProvider, PageProvider secondaryProvider) {
			this.primaryProvider = primaryProvider;
			this.secondaryProvider = secondaryProvider;
		}
		
		@Override
		public final int getItemCount() {
			// The secondary provider's count is never consulted, so it must be able to bind every
			// position the primary one reports.
			return primaryProvider.getCount();
		}
		
		@Override
		public final void onBindViewHolder(@NonNull RowHolder row, int position) {
			row.primaryHolder.position = position;
			primaryProvider.bindView(row.primaryHolder, position);
			
			if(secondaryProvider != null) {
				row.secondaryHolder.position = position;
				secondaryProvider.bindView(row.secondaryHolder, position);
				// The right page of the last row is hidden but still takes up space. With a count
				// of 3, position 2 gets INVISIBLE and positions 0 and 1 get VISIBLE. Setting
				// visibility on every bind matters because a recycled row that was once last would
				// otherwise stay hidden.
				row.secondaryHolder.view.setVisibility(
						position == primaryProvider.getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
			}
			
			// 让头部和底部与左侧页面同宽
			post(() -> {
				// Posted so it runs after the pending layout pass, when the left container has a
				// measured width. Header and footer are then resized to that width.
				int measuredWidth = row.leftContainer.getMeasuredWidth();

				ViewGroup.LayoutParams headerLayoutParams = row.headerContainer.getLayoutParams();
				headerLayoutParams.width = measuredWidth;
				row.headerContainer.setLayoutParams(headerLayoutParams);

				ViewGroup.LayoutParams footerLayoutParams = row.footer.getLayoutParams();
				footerLayoutParams.width = measuredWidth;
				row.footer.setLayoutParams(footerLayoutParams);
			});
		}
		
		@NonNull
		@Override
		public final RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.di, parent, false);
			RowHolder row = new RowHolder(rowView);
			row.headerContainer = rowView.findViewById(R.id.vf);
			row.leftContainer = rowView.findViewById(R.id.lx);
			row.rightContainer = rowView.findViewById(R.id.lz);
			row.footer = rowView.findViewById(R.id.acw);
			
			// Page views are created here once per row holder and reused on later binds. The
			// RecyclerView is passed as parent even though the view ends up in the row's
			// container.
			row.primaryHolder = primaryProvider.createView(parent);
			row.leftContainer.addView(row.primaryHolder.view);
			if(secondaryProvider != null) {
				row.secondaryHolder = secondaryProvider.createView(parent);
				row.rightContainer.addView(row.secondaryHolder.view);
			}
			return row;
		}
	}
}
