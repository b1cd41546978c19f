/*
 * Runs the sticker step of the photo editor. It binds the sticker pager of 13 category pages, an
 * opacity bar and a confirm button to views in the activity's binding, then shows and hides those
 * views as the user opens the panel, backs out of it or commits. Each page's ImageAdapter gets
 * this panel as its selection listener. bindViews() assigns every view field the other methods
 * read, so it has to run first. Committing with stickers placed starts an ExportTask, which hides
 * the GL surface, waits in the background for a bitmap from the activity's canvas, then sets it as
 * the sticker view's new source and clears the placed stickers. The activity's mode field is
 * shared state: back handling acts only in one mode, and both back handling and the commit branch
 * of onClick set it to 1.
 */
package gallery;

import util.StickerCatalog;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.sticker.Sticker;

import com.garnevio.photo.editor.PhotoEditorActivity;
import com.google.android.material.tabs.TabLayout;

import panel.PanelListener;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Objects;

import net.miterex.recorderx.R;

import modes.EditorMode;

/**
 * Panel for choosing stickers and placing them on the photo. Every view field is assigned in
 * bindViews(), so bindViews() must run before showPanel(), onBackPressed() or onClick() can use them.
 */
public final class StickerPanel implements PanelListener, ImageAdapter.ImageSelectionListener {

    /**
     * Host editor. Its binding supplies every view this panel drives, and its mode, canvas,
     * progress and slide helpers are used from here and from ExportTask.
     */
    public PhotoEditorActivity activity;

    /**
     * Header of the panel. showPanel() shows it, and both the back handling and the commit branch
     * of onClick hide it again.
     */
    public ConstraintLayout mainPanel;
    /**
     * Container of the sticker pager. It slides up when the panel opens and slides down on
     * leaving, trading places with the activity's stickerList view.
     */
    public ConstraintLayout stickerListPanel;
    /**
     * Tool row. One back branch hides it, but every handled back and the commit branch end by
     * showing it again.
     */
    public LinearLayout toolsPanel;

    /**
     * Pager with one page per sticker category. The adapter set in bindViews() builds each page
     * when the pager needs it.
     */
    public ViewPager stickerPager;
    /**
     * Starts hidden. The only place that shows it is back handling while stickers are placed, and
     * the commit branch hides it.
     */
    public ImageView confirmButton;
    /**
     * Starts hidden and is hidden again on commit. While moved, it sets the alpha of whichever
     * sticker is current in the sticker view.
     */
    public SeekBar opacitySeekBar;


    /**
     * Only stores the activity; no view is touched until bindViews().
     */
    public StickerPanel(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the panel. Other menus are hidden and the toolbar refreshed before the panel's own
     * views are shown, and touch interaction on the sticker view is turned off.
     */
    @Override
    public final void showPanel() {
        activity.hideMenus();
        activity.updateToolbar();

        activity.binding.stickerView.setInteractive(false);
        this.mainPanel.setVisibility(View.VISIBLE);
        this.toolsPanel.setVisibility(View.VISIBLE);
        // Stickers left from an earlier session are removed so each opening starts empty. The
        // selection is reset with them, so the handling sticker never points at a removed one.
        if (!activity.binding.stickerView.getStickers().isEmpty()) {
            activity.binding.stickerView.getStickers().clear();
            activity.binding.stickerView.setHandlingSticker(null);
        }
        // The two views swap: the activity's stickerList slides out while the pager container
        // slides in.
        activity.viewSlideDown(activity.binding.stickerList);
        activity.viewSlideUp(this.stickerListPanel);
    }

    /**
     * Wires views in a fixed order: panels, confirm button, pager, opacity bar, pager adapter,
     * then tabs. The tab icons can only be set after setupWithViewPager has created one tab per
     * page from the adapter.
     */
    @Override
    public final void bindViews() {
        this.mainPanel = activity.binding.tabPanel.tabHeader;
        this.stickerListPanel = activity.binding.tabPanel.tabContent;
        this.toolsPanel = activity.binding.tabPanel.tabRow;

        this.confirmButton = activity.binding.tabPanel.tabIcon;
        // Hidden at start, so the confirm button only appears after a back press with stickers
        // placed.
        this.confirmButton.setVisibility(View.GONE);
        this.confirmButton.setOnClickListener(new ClickDispatcher(this, 0));

        this.stickerPager = activity.binding.tabPanel.tabPager;

        opacitySeekBar = activity.binding.tabPanel.tabBar;
        opacitySeekBar.setVisibility(View.GONE);
        // The listener looks up the current sticker on every change rather than caching one, so
        // the bar acts on whatever is selected at that moment. With nothing selected, the change
        // is ignored.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Sticker sticker = activity.binding.stickerView.getCurrentSticker();
                if (sticker != null) {
                    // The raw progress value goes straight in as the alpha, so the bar's range is
                    // the alpha range.
                    sticker.setAlpha(progress);
                }
            }

            // Starting and stopping a drag need no action; only progress changes matter here.
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Pages are inflated fresh in instantiateItem and dropped in destroyItem. A page that
        // leaves the pager's range therefore has its path list and adapter rebuilt when it comes
        // back.
        this.stickerPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Must agree with the switch below, whose cases cover positions 0 to 12, and with
                // the 13 entries of stickerIcons, which are indexed by tab position. Adding a
                // category means changing all three.
                return 13;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so a page is
                // matched when the view equals the key.
                return view.equals(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with no parent. The page is attached to the container by hand below,
                // before it is returned.
                View view = LayoutInflater.from(activity).inflate(R.layout.bv, null, false);

                RecyclerView stickerList = view.findViewById(R.id.a2m);
                // Tells RecyclerView that changes to the adapter's content do not change the
                // list's own size, so it can skip a relayout on updates.
                stickerList.setHasFixedSize(true);
                // Seven columns per row.
                stickerList.setLayoutManager(new GridLayoutManager(activity, 7));

                RecyclerView.Adapter adapter;
                // Collects asset paths for the page's category in display order. The list is then
                // handed to a new ImageAdapter bound to this page's RecyclerView.
                ArrayList<String> images = new ArrayList<>();

                // Every case follows the same pattern: single adds and StickerCatalog.addAll calls
                // name the files of one folder in ascending number, then an ImageAdapter is
                // attached. For example, position 1 names cartoon/01 to cartoon/30. Position 0
                // sits last in the switch but is the first page and the first tab.
                switch (position) {
                    case 1:
                        images.add("stickers/cartoon/01.webp");
                        images.add("stickers/cartoon/02.webp");
                        images.add("stickers/cartoon/03.webp");
                        images.add("stickers/cartoon/04.webp");
                        images.add("stickers/cartoon/05.webp");
                        StickerCatalog.addAll(images, "stickers/cartoon/06.webp", "stickers/cartoon/07.webp", "stickers/cartoon/08.webp", "stickers/cartoon/09.webp");
                        StickerCatalog.addAll(images, "stickers/cartoon/10.webp", "stickers/cartoon/11.webp", "stickers/cartoon/12.webp", "stickers/cartoon/13.webp");
                        StickerCatalog.addAll(images, "stickers/cartoon/14.webp", "stickers/cartoon/15.webp", "stickers/cartoon/16.webp", "stickers/cartoon/17.webp");
                        StickerCatalog.addAll(images, "stickers/cartoon/18.webp", "stickers/cartoon/19.webp", "stickers/cartoon/20.webp", "stickers/cartoon/21.webp");
                        StickerCatalog.addAll(images, "stickers/cartoon/22.webp", "stickers/cartoon/23.webp", "stickers/cartoon/24.webp", "stickers/cartoon/25.webp");
                        StickerCatalog.addAll(images, "stickers/cartoon/26.webp", "stickers/cartoon/27.webp", "stickers/cartoon/28.webp", "stickers/cartoon/29.webp");
                        images.add("stickers/cartoon/30.webp");
                        // StickerPanel.this is the selection listener here; a plain this would
                        // refer to the anonymous PagerAdapter, not the panel.
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 2:
                        images.add("stickers/child/01.webp");
                        images.add("stickers/child/02.webp");
                        images.add("stickers/child/03.webp");
                        images.add("stickers/child/04.webp");
                        images.add("stickers/child/05.webp");
                        StickerCatalog.addAll(images, "stickers/child/06.webp", "stickers/child/07.webp", "stickers/child/08.webp", "stickers/child/09.webp");
                        StickerCatalog.addAll(images, "stickers/child/10.webp", "stickers/child/11.webp", "stickers/child/12.webp", "stickers/child/13.webp");
                        StickerCatalog.addAll(images, "stickers/child/14.webp", "stickers/child/15.webp", "stickers/child/16.webp", "stickers/child/17.webp");
                        StickerCatalog.addAll(images, "stickers/child/18.webp", "stickers/child/19.webp", "stickers/child/20.webp", "stickers/child/21.webp");
                        StickerCatalog.addAll(images, "stickers/child/22.webp", "stickers/child/23.webp", "stickers/child/24.webp", "stickers/child/25.webp");
                        images.add("stickers/child/26.webp");
                        images.add("stickers/child/27.webp");
                        images.add("stickers/child/28.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 3:
                        images.add("stickers/flower/01.webp");
                        images.add("stickers/flower/02.webp");
                        images.add("stickers/flower/03.webp");
                        images.add("stickers/flower/04.webp");
                        images.add("stickers/flower/05.webp");
                        StickerCatalog.addAll(images, "stickers/flower/06.webp", "stickers/flower/07.webp", "stickers/flower/08.webp", "stickers/flower/09.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/10.webp", "stickers/flower/11.webp", "stickers/flower/12.webp", "stickers/flower/13.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/14.webp", "stickers/flower/15.webp", "stickers/flower/16.webp", "stickers/flower/17.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/18.webp", "stickers/flower/19.webp", "stickers/flower/20.webp", "stickers/flower/21.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/22.webp", "stickers/flower/23.webp", "stickers/flower/24.webp", "stickers/flower/25.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/26.webp", "stickers/flower/27.webp", "stickers/flower/28.webp", "stickers/flower/29.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/30.webp", "stickers/flower/31.webp", "stickers/flower/32.webp", "stickers/flower/33.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/34.webp", "stickers/flower/35.webp", "stickers/flower/36.webp", "stickers/flower/37.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/38.webp", "stickers/flower/39.webp", "stickers/flower/40.webp", "stickers/flower/41.webp" );
                        StickerCatalog.addAll(images, "stickers/flower/42.webp", "stickers/flower/43.webp", "stickers/flower/44.webp", "stickers/flower/45.webp" );
                        images.add("stickers/flower/46.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 4:
                        images.add("stickers/amoji/01.webp");
                        images.add("stickers/amoji/02.webp");
                        images.add("stickers/amoji/03.webp");
                        images.add("stickers/amoji/04.webp");
                        images.add("stickers/amoji/05.webp");
                        StickerCatalog.addAll(images, "stickers/amoji/06.webp", "stickers/amoji/07.webp", "stickers/amoji/08.webp", "stickers/amoji/09.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/10.webp", "stickers/amoji/11.webp", "stickers/amoji/12.webp", "stickers/amoji/13.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/14.webp", "stickers/amoji/15.webp", "stickers/amoji/16.webp", "stickers/amoji/17.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/18.webp", "stickers/amoji/19.webp", "stickers/amoji/20.webp", "stickers/amoji/21.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/22.webp", "stickers/amoji/23.webp", "stickers/amoji/24.webp", "stickers/amoji/25.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/26.webp", "stickers/amoji/27.webp", "stickers/amoji/28.webp", "stickers/amoji/29.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/30.webp", "stickers/amoji/31.webp", "stickers/amoji/32.webp", "stickers/amoji/33.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/34.webp", "stickers/amoji/35.webp", "stickers/amoji/36.webp", "stickers/amoji/37.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/38.webp", "stickers/amoji/39.webp", "stickers/amoji/40.webp", "stickers/amoji/41.webp" );
                        StickerCatalog.addAll(images, "stickers/amoji/42.webp", "stickers/amoji/43.webp", "stickers/amoji/44.webp", "stickers/amoji/45.webp" );
                        images.add("stickers/amoji/46.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 5:
                        images.add("stickers/popular/01.webp");
                        images.add("stickers/popular/02.webp");
                        images.add("stickers/popular/03.webp");
                        images.add("stickers/popular/04.webp");
                        images.add("stickers/popular/05.webp");
                        StickerCatalog.addAll(images, "stickers/popular/06.webp", "stickers/popular/07.webp", "stickers/popular/08.webp", "stickers/popular/09.webp");
                        StickerCatalog.addAll(images, "stickers/popular/10.webp", "stickers/popular/11.webp", "stickers/popular/12.webp", "stickers/popular/13.webp" );
                        StickerCatalog.addAll(images, "stickers/popular/14.webp", "stickers/popular/15.webp", "stickers/popular/16.webp", "stickers/popular/17.webp" );
                        images.add("stickers/popular/18.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 6:
                        images.add("stickers/emoj/01.webp");
                        images.add("stickers/emoj/02.webp");
                        images.add("stickers/emoj/03.webp");
                        images.add("stickers/emoj/04.webp");
                        images.add("stickers/emoj/05.webp");
                        StickerCatalog.addAll(images, "stickers/emoj/06.webp", "stickers/emoj/07.webp", "stickers/emoj/08.webp", "stickers/emoj/09.webp" );
                        StickerCatalog.addAll(images, "stickers/emoj/10.webp", "stickers/emoj/11.webp", "stickers/emoj/12.webp", "stickers/emoj/13.webp" );
                        StickerCatalog.addAll(images, "stickers/emoj/14.webp", "stickers/emoj/15.webp", "stickers/emoj/16.webp", "stickers/emoj/17.webp" );
                        StickerCatalog.addAll(images, "stickers/emoj/18.webp", "stickers/emoj/19.webp", "stickers/emoj/20.webp", "stickers/emoj/21.webp" );
                        StickerCatalog.addAll(images, "stickers/emoj/22.webp", "stickers/emoj/23.webp", "stickers/emoj/24.webp", "stickers/emoj/25.webp" );
                        StickerCatalog.addAll(images, "stickers/emoj/26.webp", "stickers/emoj/27.webp", "stickers/emoj/28.webp", "stickers/emoj/29.webp" );
                        images.add("stickers/emoj/30.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 7:
                        images.add("stickers/christmas/01.webp");
                        images.add("stickers/christmas/02.webp");
                        images.add("stickers/christmas/03.webp");
                        images.add("stickers/christmas/04.webp");
                        images.add("stickers/christmas/05.webp");
                        StickerCatalog.addAll(images, "stickers/christmas/06.webp", "stickers/christmas/07.webp", "stickers/christmas/08.webp", "stickers/christmas/09.webp" );
                        StickerCatalog.addAll(images, "stickers/christmas/10.webp", "stickers/christmas/11.webp", "stickers/christmas/12.webp", "stickers/christmas/13.webp" );
                        StickerCatalog.addAll(images, "stickers/christmas/14.webp", "stickers/christmas/15.webp", "stickers/christmas/16.webp", "stickers/christmas/17.webp" );
                        StickerCatalog.addAll(images, "stickers/christmas/18.webp", "stickers/christmas/19.webp", "stickers/christmas/20.webp", "stickers/christmas/21.webp" );
                        StickerCatalog.addAll(images, "stickers/christmas/22.webp", "stickers/christmas/23.webp", "stickers/christmas/24.webp", "stickers/christmas/25.webp" );
                        images.add("stickers/christmas/26.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 8:
                        images.add("stickers/unicorn/01.webp");
                        images.add("stickers/unicorn/02.webp");
                        images.add("stickers/unicorn/03.webp");
                        images.add("stickers/unicorn/04.webp");
                        images.add("stickers/unicorn/05.webp");
                        StickerCatalog.addAll(images, "stickers/unicorn/06.webp", "stickers/unicorn/07.webp", "stickers/unicorn/08.webp", "stickers/unicorn/09.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/10.webp", "stickers/unicorn/11.webp", "stickers/unicorn/12.webp", "stickers/unicorn/13.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/14.webp", "stickers/unicorn/15.webp", "stickers/unicorn/16.webp", "stickers/unicorn/17.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/18.webp", "stickers/unicorn/19.webp", "stickers/unicorn/20.webp", "stickers/unicorn/21.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/22.webp", "stickers/unicorn/23.webp", "stickers/unicorn/24.webp", "stickers/unicorn/25.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/26.webp", "stickers/unicorn/27.webp", "stickers/unicorn/28.webp", "stickers/unicorn/29.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/30.webp", "stickers/unicorn/31.webp", "stickers/unicorn/32.webp", "stickers/unicorn/33.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/34.webp", "stickers/unicorn/35.webp", "stickers/unicorn/36.webp", "stickers/unicorn/37.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/38.webp", "stickers/unicorn/39.webp", "stickers/unicorn/40.webp", "stickers/unicorn/41.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/42.webp", "stickers/unicorn/43.webp", "stickers/unicorn/44.webp", "stickers/unicorn/45.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/46.webp", "stickers/unicorn/47.webp", "stickers/unicorn/48.webp", "stickers/unicorn/49.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/50.webp", "stickers/unicorn/51.webp", "stickers/unicorn/52.webp", "stickers/unicorn/53.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/54.webp", "stickers/unicorn/55.webp", "stickers/unicorn/56.webp", "stickers/unicorn/57.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/58.webp", "stickers/unicorn/59.webp", "stickers/unicorn/60.webp", "stickers/unicorn/61.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/62.webp", "stickers/unicorn/63.webp", "stickers/unicorn/64.webp", "stickers/unicorn/65.webp" );
                        StickerCatalog.addAll(images, "stickers/unicorn/66.webp", "stickers/unicorn/67.webp", "stickers/unicorn/68.webp", "stickers/unicorn/69.webp" );
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 9:
                        images.add("stickers/sticker/01.webp");
                        images.add("stickers/sticker/02.webp");
                        images.add("stickers/sticker/03.webp");
                        images.add("stickers/sticker/04.webp");
                        images.add("stickers/sticker/05.webp");
                        StickerCatalog.addAll(images, "stickers/sticker/06.webp", "stickers/sticker/07.webp", "stickers/sticker/08.webp", "stickers/sticker/09.webp" );
                        StickerCatalog.addAll(images, "stickers/sticker/10.webp", "stickers/sticker/11.webp", "stickers/sticker/12.webp", "stickers/sticker/13.webp" );
                        StickerCatalog.addAll(images, "stickers/sticker/14.webp", "stickers/sticker/15.webp", "stickers/sticker/16.webp", "stickers/sticker/17.webp" );
                        StickerCatalog.addAll(images, "stickers/sticker/18.webp", "stickers/sticker/19.webp", "stickers/sticker/20.webp", "stickers/sticker/21.webp" );
                        StickerCatalog.addAll(images, "stickers/sticker/22.webp", "stickers/sticker/23.webp", "stickers/sticker/24.webp", "stickers/sticker/25.webp" );
                        StickerCatalog.addAll(images, "stickers/sticker/26.webp", "stickers/sticker/27.webp", "stickers/sticker/28.webp", "stickers/sticker/29.webp" );
                        images.add("stickers/sticker/30.webp");
                        images.add("stickers/sticker/31.webp");
                        images.add("stickers/sticker/32.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 10:
                        images.add("stickers/plant/01.webp");
                        images.add("stickers/plant/02.webp");
                        images.add("stickers/plant/03.webp");
                        images.add("stickers/plant/04.webp");
                        images.add("stickers/plant/05.webp");
                        StickerCatalog.addAll(images, "stickers/plant/06.webp", "stickers/plant/07.webp", "stickers/plant/08.webp", "stickers/plant/09.webp" );
                        StickerCatalog.addAll(images, "stickers/plant/10.webp", "stickers/plant/11.webp", "stickers/plant/12.webp", "stickers/plant/13.webp" );
                        images.add("stickers/plant/14.webp");
                        images.add("stickers/plant/15.webp");
                        images.add("stickers/plant/16.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 11:
                        images.add("stickers/sweet/01.webp");
                        images.add("stickers/sweet/02.webp");
                        images.add("stickers/sweet/03.webp");
                        images.add("stickers/sweet/04.webp");
                        images.add("stickers/sweet/05.webp");
                        StickerCatalog.addAll(images, "stickers/sweet/06.webp", "stickers/sweet/07.webp", "stickers/sweet/08.webp", "stickers/sweet/09.webp" );
                        StickerCatalog.addAll(images, "stickers/sweet/10.webp", "stickers/sweet/11.webp", "stickers/sweet/12.webp", "stickers/sweet/13.webp" );
                        StickerCatalog.addAll(images, "stickers/sweet/14.webp", "stickers/sweet/15.webp", "stickers/sweet/16.webp", "stickers/sweet/17.webp" );
                        images.add("stickers/sweet/18.webp");
                        images.add("stickers/sweet/19.webp");
                        images.add("stickers/sweet/20.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 12:
                        images.add("stickers/celebrate/01.webp");
                        images.add("stickers/celebrate/02.webp");
                        images.add("stickers/celebrate/03.webp");
                        images.add("stickers/celebrate/04.webp");
                        images.add("stickers/celebrate/05.webp");
                        StickerCatalog.addAll(images, "stickers/celebrate/06.webp", "stickers/celebrate/07.webp", "stickers/celebrate/08.webp", "stickers/celebrate/09.webp" );
                        StickerCatalog.addAll(images, "stickers/celebrate/10.webp", "stickers/celebrate/11.webp", "stickers/celebrate/12.webp", "stickers/celebrate/13.webp" );
                        images.add("stickers/celebrate/14.webp");
                        images.add("stickers/celebrate/15.webp");
                        images.add("stickers/celebrate/16.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    case 0:
                        images.add("stickers/bubble/01.webp");
                        images.add("stickers/bubble/02.webp");
                        images.add("stickers/bubble/03.webp");
                        images.add("stickers/bubble/04.webp");
                        images.add("stickers/bubble/05.webp");
                        StickerCatalog.addAll( images, "stickers/bubble/06.webp", "stickers/bubble/07.webp", "stickers/bubble/08.webp", "stickers/bubble/09.webp");
                        StickerCatalog.addAll(images, "stickers/bubble/10.webp", "stickers/bubble/11.webp", "stickers/bubble/12.webp", "stickers/bubble/13.webp");
                        StickerCatalog.addAll(images, "stickers/bubble/14.webp", "stickers/bubble/15.webp", "stickers/bubble/16.webp", "stickers/bubble/17.webp");
                        StickerCatalog.addAll(images, "stickers/bubble/18.webp", "stickers/bubble/19.webp", "stickers/bubble/20.webp", "stickers/bubble/21.webp");
                        StickerCatalog.addAll(images, "stickers/bubble/22.webp", "stickers/bubble/23.webp", "stickers/bubble/24.webp", "stickers/bubble/25.webp");
                        images.add("stickers/bubble/26.webp");
                        images.add("stickers/bubble/27.webp");
                        images.add("stickers/bubble/28.webp");
                        adapter = new ImageAdapter(activity, images, StickerPanel.this);
                        stickerList.setAdapter(adapter);
                        break;
                    // Not reached while getCount() returns 13. A page here would show an empty
                    // RecyclerView with no adapter.
                    default:
                        break;
                }
                // The pager expects instantiateItem to add the page view itself; without this the
                // page would never be shown.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the view returned from instantiateItem, so the cast holds and the
                // page is removed from the container.
                container.removeView((View) object);
            }
        });

        TabLayout tabLayout = activity.binding.tabPanel.tabLayout;
        // Builds one tab per pager page from the adapter's count, so the tabs exist before the
        // icon loop below runs.
        tabLayout.setupWithViewPager(this.stickerPager);

        // Icons in tab order: entry i goes on tab i, which is also page i. The order must follow
        // the category order of the switch above.
        int[] stickerIcons = {
                R.drawable.os, R.drawable.ot, R.drawable.ov, R.drawable.oq, R.drawable.or,
                R.drawable.oz, R.drawable.ox, R.drawable.ow, R.drawable.p2, R.drawable.p0,
                R.drawable.oy, R.drawable.p1, R.drawable.ou};

        PrintStream out = System.out;
        tabLayout.getTabCount();
        Objects.requireNonNull(out);
        // With 13 tabs and 13 icons, i stays inside the array; a tab count above the array length
        // would throw ArrayIndexOutOfBoundsException. getTabAt(i) returns a tab for every i below
        // the count.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets its own freshly inflated view with the icon set on its image view.
            View view = activity.getLayoutInflater().inflate(R.layout.bw, null);
            ((ImageView) view.findViewById(R.id.s0)).setImageResource(stickerIcons[i]);
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * Returns false unless the activity's mode has ordinal 8, leaving back to the caller.
     * Otherwise it picks a branch from the sticker count and the confirm button's visibility, then
     * runs a common tail and returns true to mark the event consumed.
     */
    @Override
    public final boolean onBackPressed() {
        if (EditorMode.ordinal(activity.mode) != 8) {
            return false;
        }
        if (this.activity.binding.stickerView.getStickers().size() > 0) {
            // First back with stickers placed (for example two stickers, confirm hidden): the tool
            // row is hidden, the confirm button shown and the panels swapped, leaving the stickers
            // in place.
            if (confirmButton.getVisibility() != View.VISIBLE) {
                toolsPanel.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                this.activity.viewSlideUp(this.activity.binding.stickerList);
                this.activity.viewSlideDown(this.stickerListPanel);
            } else {
                // Back with stickers and the confirm button showing discards every placed sticker
                // without an export. The handling sticker is cleared after the list, so it can't
                // refer to a removed sticker.
                activity.binding.stickerView.getStickers().clear();
                confirmButton.setVisibility(View.GONE);
                this.activity.viewSlideUp(this.activity.binding.stickerList);
                this.activity.viewSlideDown(this.stickerListPanel);
                activity.binding.stickerView.setHandlingSticker(null);
                toolsPanel.setVisibility(View.VISIBLE);
                activity.mode = 1;
            }
        } else {
            // With no stickers, the panel simply restores the editor.
            toolsPanel.setVisibility(View.VISIBLE);
            this.activity.viewSlideUp(this.activity.binding.stickerList);
            this.activity.viewSlideDown(this.stickerListPanel);
            confirmButton.setVisibility(View.GONE);
            activity.binding.stickerView.setHandlingSticker(null);
            // Only this branch turns touch interaction on the sticker view back on.
            activity.binding.stickerView.setInteractive(true);
            activity.mode = 1;
        }
        // Tail shared by every handled back: tools shown, mode set to 1, edit tools hidden, header
        // hidden and toolbar refreshed. So even the branch that just showed the confirm button
        // ends with the header hidden and the tool row visible.
        toolsPanel.setVisibility(View.VISIBLE);
        activity.mode = 1;
        activity.hideEditTools();
        mainPanel.setVisibility(View.GONE);
        activity.updateToolbar();
        return true;
    }

    /**
     * Routes clicks by view id. One id hides the edit tools and hands off to the activity's own
     * back handling; the other commits the sticker step and closes the panel.
     */
    @Override
    public void onClick(View view) {
        new Bundle();
        int id = view.getId();
        if (id == R.id.ql) {
            activity.hideEditTools();
            activity.onBackPressed();
        } else if (id == R.id.rv) {
            // Deselects and turns interaction back on before the panel closes, so the sticker view
            // can be used once the panel is gone.
            activity.binding.stickerView.setHandlingSticker(null);
            activity.binding.stickerView.setInteractive(true);
            opacitySeekBar.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            mainPanel.setVisibility(View.GONE);
            // Export runs only when stickers exist. With none there is nothing to put onto the
            // image, so the commit just closes the panel.
            if (!activity.binding.stickerView.getStickers().isEmpty())
            {
                // The task runs asynchronously, so the panel reset below finishes before the
                // bitmap arrives. The stickers stay on the view until onPostExecute clears them.
                new StickerPanel.ExportTask(activity).execute();
            }
            toolsPanel.setVisibility(View.VISIBLE);
            activity.viewSlideUp(activity.binding.stickerList);
            activity.viewSlideDown(this.stickerListPanel);
            activity.hideEditTools();
            // Back handling also leaves mode 1, so both ways out of the panel end in the same
            // mode.
            activity.mode = 1;
            activity.updateToolbar();
        }
    }

    /**
     * Loads a bitmap in the background through the activity's canvas. It then puts that
     * bitmap on the sticker view as the new image source and clears the placed stickers.
     */
    public final class ExportTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * Held by the task itself, so it works on the activity passed at creation rather than
         * reading the outer panel's field.
         */
        public PhotoEditorActivity activity;

        public ExportTask(PhotoEditorActivity photoEditorActivity) {
            this.activity = photoEditorActivity;
        }

        // Retries the load and polls until the loader callback has filled in the bitmap.
        @Override
        public final Bitmap doInBackground(Void[] voidArr) {
            // One-element array used as a writable slot. The target object receives the array, and
            // the loops below read index 0, which a plain local variable could not offer to
            // another object.
            Bitmap[] bitmapArr = new Bitmap[]{null};
            // Repeats until the slot holds a bitmap. A load call that throws skips the wait and
            // starts a new load at once.
            while (bitmapArr[0] == null) {
                try {
                    this.activity.canvas.load(new BitmapHolderTarget(bitmapArr));
                } catch (Exception ignore) {
                    continue;
                }
                // Checks every 100 ms. An interrupt is printed and the checks go on, so
                // interruption does not end the wait.
                while (bitmapArr[0] == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Non-null here, because both loops exit only once the slot is filled.
            return bitmapArr[0];
        }

        /**
         * Runs on the main thread once doInBackground returns. The new source is set first, then
         * the stickers are cleared and the surface made visible, so the new image and the removal
         * appear together.
         */
        @Override
        public final void onPostExecute(Bitmap bitmap) {
            this.activity.binding.stickerView.setImageSource(bitmap);
            this.activity.binding.stickerView.getStickers().clear();
            // Undoes the zero alpha set in onPreExecute.
            this.activity.binding.stickerView.getGLSurfaceView().setAlpha(1.0f);
            // Closes the progress indicator opened in onPreExecute before the activity refreshes
            // its stickers.
            this.activity.dismissProgress();
            this.activity.refreshStickers();
        }

        /**
         * Runs on the main thread before doInBackground. It hides the GL surface and shows
         * progress, and onPostExecute undoes both.
         */
        @Override
        public final void onPreExecute() {
            this.activity.binding.stickerView.getGLSurfaceView().setAlpha(0.0f);
            this.activity.showProgress();
        }
    }
}
