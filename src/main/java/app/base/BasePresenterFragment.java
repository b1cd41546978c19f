package app.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Builds its view and presenter once per instance and drives the ImmersionOwner callbacks from lifecycle
 * and visibility changes.
 */
public abstract class BasePresenterFragment<P extends Presenter> extends BaseFragment implements ImmersionOwner {
	public Logger logger = Logger.getLogger(getClass().getSimpleName());
	@Nullable
	public P presenter;
	public View view;
	public boolean loaded = false;
	public final ImmersionProxy visibilityDelegate = new ImmersionProxy(this);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionProxy delegate = visibilityDelegate;
		Fragment fragment = delegate.fragment;
		// One-time callback before the view exists, only when already visible to the user
		if (fragment != null && fragment.getUserVisibleHint() && !delegate.lazyBeforeView) {
			delegate.owner.onLazyBeforeView();
			delegate.lazyBeforeView = true;
		}
		// Paired with unregister in onDestroy, so the registration lasts from onCreate to
		// onDestroy.
		try {
			EventBus.getDefault().register(this);
		} catch (EventBusException noSubscriberMethod) {
			// The bus takes only classes with a @Subscribe method; the others receive nothing.
		}
	}
	
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and reused afterwards
		if (view == null) {
			view = createBinding(inflater, container).getRoot();
			// The presenter is created after the binding and before initViews, so initViews can
			// use both view and presenter.
			presenter = createPresenter();
			initViews();
		}
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		isVisible();
		isResumed();
		if (visibilityDelegate.fragment != null) {
			visibilityDelegate.owner.onInvisible();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		isVisible();
		isResumed();
		if (visibilityDelegate.fragment != null) {
			if (visibilityDelegate.fragment.getUserVisibleHint()) {
				visibilityDelegate.owner.onVisible();
			}
		}
		// Runs once per fragment instance, because loaded is never reset.
		if (!loaded) {
			onFirstResume();
			loaded = true;
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible();
		isResumed();
		ImmersionProxy delegate = visibilityDelegate;
		if (delegate.fragment != null) {
			if (delegate.fragment.getUserVisibleHint()) {
				// The lazyBeforeView flag limits onLazyBeforeView() to one call, shared with the same check in onCreate.
				if (!delegate.lazyBeforeView) {
                    delegate.owner.onLazyBeforeView();
                    delegate.lazyBeforeView = true;
                }
				
				// The activityCreated flag is set only in onActivityCreated, so until then a visibility change
				// can only trigger onLazyBeforeView().
				if (delegate.activityCreated && delegate.fragment.getUserVisibleHint()) {
                    delegate.owner.immersionBarEnabled();
                    delegate.owner.initImmersionBar();
					// The lazyAfterView flag limits onLazyAfterView() to one call, shared with onActivityCreated.
					if (!delegate.lazyAfterView) {
                        delegate.owner.onLazyAfterView();
                        delegate.lazyAfterView = true;
                    }
					delegate.owner.onVisible();
				}
			} else {
				// Becoming invisible calls onInvisible() only after onActivityCreated has run.
				if (delegate.activityCreated) {
                    delegate.owner.onInvisible();
                }
			}
		}
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		ImmersionProxy delegate = visibilityDelegate;
		// Every visibility path checks fragment for null first, so after this they all do nothing.
		delegate.fragment = null;
		delegate.owner = null;
		// The presenter is destroyed before super.onDestroy.
		if (presenter != null) {
			presenter.destroy();
		}
		super.onDestroy();
	}
	
	public abstract P createPresenter();
	
	public abstract binding.LayoutBinding createBinding(LayoutInflater inflater, ViewGroup container);
	
	public abstract int getLayoutId();
	
	public abstract void initViews();
	
	public abstract void onFirstResume();
	
	/**
	 * Final and empty, so subclasses set up their views in initViews instead.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImmersionProxy delegate = visibilityDelegate;
		delegate.activityCreated = true;
		if (delegate.fragment != null && delegate.fragment.getUserVisibleHint()) {
            delegate.owner.immersionBarEnabled();
            delegate.owner.initImmersionBar();
			if (!delegate.lazyAfterView) {
                delegate.owner.onLazyAfterView();
                delegate.lazyAfterView = true;
            }
		}
	}
	
	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Fragment fragment = visibilityDelegate.fragment;
		if (fragment != null) {
			// Hiding maps to a false hint and showing to a true one, so show and hide follow the
			// setUserVisibleHint path.
			fragment.setUserVisibleHint(!hidden);
		}
	}
	
	@Override
	public final void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ImmersionProxy delegate = visibilityDelegate;
		// A configuration change while visible repeats immersionBarEnabled(), initImmersionBar() and onVisible(),
		// but never onLazyAfterView().
		if (delegate.fragment != null && delegate.fragment.getUserVisibleHint()) {
            delegate.owner.immersionBarEnabled();
            delegate.owner.initImmersionBar();
            delegate.owner.onVisible();
		}
	}
	
	@Override
	public final void onLazyBeforeView() {
	
	}
	
	@Override
	public final void immersionBarEnabled() {
	
	}
	
	/**
	 * Returns the cached view, which is null until onCreateView has run.
	 */
	@Override
	public final View getView() {
		return view;
	}
	
	@Override
	public final void initImmersionBar() {
	
	}
	
	@Override
	public final void onVisible() {
	
	}
	
	@Override
	public final void onInvisible() {
	
	}
	
	@Override
	public final void onLazyAfterView() {
	
	}
}
