/*
 * Drives the photo editor's filter panel. bindViews wires the seek bar and list. showPanel opens
 * the panel with a fresh FilterAdapter and applies its default configuration to the canvas. Each
 * seek bar scroll rewrites the selected item's value and reapplies the whole configuration. The
 * bar runs from -50 to 50, and two formulas convert between that scale and each item's own range.
 * Back leaves the panel with the filter cleared, while the apply button renders the current result
 * into the sticker view on a background task.
 */
package app.photofilter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnevio.photo.editor.PhotoEditorActivity;
import com.garnevio.photo.editor.widget.DegreeSeekBar;

import net.miterex.recorderx.R;

import panel.PanelListener;
import app.ui.RotatePanelBinding;
import com.garnevio.photo.editor.CanvasController;

import modes.EditorMode;

public final class FilterController implements PanelListener {
	@Override
	public final void showPanel() {
		this.editor.viewSlideDown(this.editor.binding.stickerList);
		this.editor.viewSlideUp(this.container);
		// Resetting to 0 matches the first item, which is selected by default and whose default
		// value 0 sits midway between -1 and 1.
		this.seekBar.setCurrentDegrees(0);
		// A new adapter on each opening resets every value to its default, so earlier adjustments
		// are dropped. For contrast (0.5 to 1.5, value 1) the step is (1.5 - 1) / 50 = 0.01, and
		// (1 - 0.5) / 0.01 - 50 puts the bar at 0. Sharpen at 0 in 0 to 10 puts it at -50.
		FilterAdapter filterAdapter = this.adapter = new FilterAdapter(this.editor, new FilterCallback() {
			@Override
			public void onFilterSelected(FilterAdapter.FilterItem item) {
				// Map the item's value from [minValue, maxValue] onto the seek bar's -50..50 range
				seekBar.setCurrentDegrees((int) ((item.value - item.minValue) / ((item.maxValue - (item.minValue + item.maxValue) / 2.0F) / 50.0F)) - 50);
			}
		});
		this.recyclerView.setAdapter(filterAdapter);
		CanvasController canvasController = this.editor.canvas;
		// Applied at once, so the canvas shows the default values as soon as the panel opens.
		String filterString = this.adapter.buildFilterString();
		canvasController.filterView.setFilterWithConfig(filterString);
	}

	/**
	 * Must run before showPanel and any scroll. It assigns seekBar and recyclerView, and
	 * onScroll reads the adapter that showPanel creates.
	 */
	@Override
	public final void bindViews() {
		RotatePanelBinding bind = this.editor.binding.rotatePanel;
		this.container = bind.rotateHeader;
		this.recyclerView = bind.rotateList;
		bind.rotateIcon.setOnTouchListener(this.editor.touchListener);
		(this.seekBar = this.editor.binding.rotatePanel.degreeBar).setCenterTextColor(this.editor.getResources().getColor(R.color.am));
		this.seekBar.setTextColor(this.editor.getResources().getColor(R.color.ap));
		this.seekBar.setPointColor(this.editor.getResources().getColor(R.color.ap));
		this.seekBar.setDegreeRange(-50, 50);
		this.seekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
			@Override
			public final void onScroll(int degrees) {
				FilterAdapter filterAdapter = FilterController.this.adapter;
				FilterAdapter.FilterItem item = (FilterAdapter.FilterItem) filterAdapter.items.get(filterAdapter.selectedIndex);
				// Map the seek bar position back onto the item's [minValue, maxValue] range
				float steps = Math.abs(degrees + 50);
				float maxValue = item.maxValue;
				float minValue = item.minValue;
				// steps runs from 0 to 100 across the bar, and each step is half the range divided
				// by 50, so the full range is covered. For brightness (-1 to 1), degrees 25 gives
				// steps 75 and a value of 0.02 * 75 - 1 = 0.5.
				item.value = (maxValue - (maxValue + minValue) / 2.0F) / 50.0F * steps + minValue;
				FilterController controller = FilterController.this;
				CanvasController canvasController = controller.editor.canvas;
				String filterString = controller.adapter.buildFilterString();
				canvasController.filterView.setFilterWithConfig(filterString);
			}

			@Override
			public final void onScrollStart() {}

			@Override
			public final void onScrollEnd() {}
		});
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this.editor, 0, false));
		this.recyclerView.setHasFixedSize(true);
	}

	@Override
	public final boolean onBackPressed() {
		// Acts only while the editor mode has ordinal 3. Otherwise it returns false and leaves the
		// press unhandled here.
		if (EditorMode.ordinal(this.editor.mode) != 3) {
			return false;
		} else {
			// Clearing the filter discards the preview, then the sticker list and toolbar come
			// back and the mode is set to 1.
			this.editor.canvas.setFilter("");
			this.editor.viewSlideUp(this.editor.binding.stickerList);
			this.editor.viewSlideDown(this.container);
			this.editor.restoreToolbar();
			this.editor.updateToolbar();
			this.editor.mode = 1;
			return true;
		}
	}

	@Override
	public void onClick(View view) {
		new Bundle();
		switch(view.getId()) {
			case R.id.nq :
				this.editor.updateToolbar();
				this.editor.onBackPressed();
				break;
			case R.id.ob :
				(new FilterController.FilterLoadTask()).execute(new Void[0]);
				this.container.setVisibility(View.GONE);
				this.editor.binding.stickerList.setVisibility(View.VISIBLE);
				this.editor.updateToolbar();
				this.editor.restoreToolbar();
				this.editor.updateToolbar();
				this.editor.mode = 1;
				break;
			default :
				break;
		}

	}

	public FilterController(PhotoEditorActivity editor) {
		this.editor = editor;
	}

	public PhotoEditorActivity editor;
	public DegreeSeekBar seekBar;
	public RecyclerView recyclerView;
	public ConstraintLayout container;
	public FilterAdapter adapter;

	public final class FilterLoadTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		public final Bitmap doInBackground(Void[] params) {
			Bitmap[] result = new Bitmap[]{null};

			// The CallbackListener writes the bitmap into result[0], which this background thread
			// then polls.
			FilterController.this.editor.binding.stickerView.getResultBitmap(new CallbackListener(result, 0));
			// Wait until the callback has delivered the bitmap
			while (result[0] == null) {

				// Polls every 100 ms, and the loop ends only once a non-null bitmap has arrived.
				// An interruption is printed and polling goes on.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return result[0];
		}
		@Override
		public final void onPostExecute(Bitmap bitmap) {
			// Runs on the main thread. The rendered bitmap becomes the new source, the filter
			// effect is cleared, and the progress shown in onPreExecute is dismissed.
			FilterController.this.editor.binding.stickerView.setImageSource(bitmap);
			FilterController.this.editor.binding.stickerView.setFilterEffect("");
			FilterController.this.editor.dismissProgress();
		}
		@Override
		public final void onPreExecute() {
			FilterController.this.editor.showProgress();
		}
	}
}
