/*
 * Holds the main screen in a pager with four tabs. createPresenter and createLayout supply the
 * LogController and the binding. initData adds an interstitial lifecycle observer, sends
 * ACTION_CREATE to MediaProjectionService and opens the guide if its flag is unset. initViews
 * fills the fragment list that both the pager adapter and the tab labels index by position.
 */
package net.miterex.recorderx.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.base.BasePresenterFragment;
import app.recorder.control.LogController;
import app.settings.ImageAlbumFragment;
import app.settings.MediaPickFragment;
import app.settings.SettingsFragment;
import app.settings.VideoAlbumFragment;
import app.ui.binding.MainTabBinding;

import binding.LayoutBinding;

import com.common.lib.layer.data.ApplicationConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import net.miterex.recorderx.R;
import net.miterex.recorderx.adapter.PagerFragmentAdapter;
import net.miterex.recorderx.service.MediaProjectionService;
import net.miterex.recorderx.util.InterstitialSyncHelper;

/**
 * The main screen: the video album, image album, tools and settings tabs in a pager. Opened by
 * the splash, the recording notification and the floating menu.
 */
public final class MainTabActivity extends BaseActivity<LogController> {

    public MainTabBinding binding;
    public final List<BasePresenterFragment> fragments = new ArrayList<>();

    @Override
    public LogController createPresenter() {
        // Supplies the presenter that the base class holds.
        return new LogController(this);
    }

    @Override
    public LayoutBinding createLayout() {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_main_tab, null);
        binding = new MainTabBinding(root, (ViewPager2) root.findViewById(R.id.viewPager),
                (TabLayout) root.findViewById(R.id.tabLayout));
        // The binding is kept in a field so initViews can reach the pager and the tabs.
        return binding;
    }

    @Override
    public void initData() {
        // The observer follows this activity's lifecycle.
        getLifecycle().addObserver(new InterstitialSyncHelper());
        // Rebuilds the floating ball and the overlays from the saved flags.
        startService(new Intent(this, MediaProjectionService.class)
                .setAction("net.miterex.recorderx.ACTION_CREATE"));
        // The default of false opens the guide on every start until GuideActivity stores the flag.
        if (!ApplicationConfig.getBoolean("guide_shown", false)) {
            startActivity(new Intent(this, GuideActivity.class));
        }
    }

    @Override
    public void initViews() {
        // The order of these adds sets each tab's position, so it must match the order of the
        // main_tabs string array.
        fragments.add(new VideoAlbumFragment());
        fragments.add(new ImageAlbumFragment());
        fragments.add(new MediaPickFragment());
        fragments.add(new SettingsFragment());
        binding.viewPager.setAdapter(new PagerFragmentAdapter(this, fragments));
        // A tab's icon is its fragment's getLayoutId(), a drawable id; its word names the tab.
        String[] words = getResources().getStringArray(R.array.main_tabs);
        // The mediator labels tab n with fragment n's icon and words[n]. It needs at least four
        // words, or the lookup throws ArrayIndexOutOfBoundsException.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setIcon(fragments.get(position).getLayoutId()).setText(words[position])).attach();
    }
}
