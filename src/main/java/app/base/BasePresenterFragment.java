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

/**
 * Builds its view and presenter once per instance and drives the ec.b_2 callbacks from lifecycle
 * and visibility changes.
 */
public abstract class BasePresenterFragment<P extends Presenter> extends BaseFragment implements ec.a_2 {
	public Logger logger = Logger.getLogger(getClass().getSimpleName());
	@Nullable
	public P presenter;
	public View view;
	public boolean loaded = false;
	public final ec.b_2 visibilityDelegate = new ec.b_2(this);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ec.b_2 delegate = visibilityDelegate;
		Fragment fragment = delegate.a;
		// One-time callback before the view exists, only when already visible to the user
		if (fragment != null && fragment.getUserVisibleHint() && !delegate.e) {
			delegate.b.q();
			delegate.e = true;
		}
		// Paired with nc.b_2.f().e(this) in onDestroy, so the registration lasts from onCreate to
		// onDestroy.
		nc.b_2.f().d(this);
	}
	
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and reused afterwards
		if (view == null) {
			view = createBinding(inflater, container).a();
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
		if (visibilityDelegate.a != null) {
			visibilityDelegate.b.g();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		isVisible();
		isResumed();
		if (visibilityDelegate.a != null) {
			if (visibilityDelegate.a.getUserVisibleHint()) {
				visibilityDelegate.b.f();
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
		ec.b_2 delegate = visibilityDelegate;
		if (delegate.a != null) {
			if (delegate.a.getUserVisibleHint()) {
				// The e flag limits q() to one call, shared with the same check in onCreate.
				if (!delegate.e) {
                    delegate.b.q();
                    delegate.e = true;
                }
				
				// The c flag is set only in onActivityCreated, so until then a visibility change
				// can only trigger q().
				if (delegate.c && delegate.a.getUserVisibleHint()) {
                    delegate.b.r();
                    delegate.b.o();
					// The d flag limits a() to one call, shared with onActivityCreated.
					if (!delegate.d) {
                        delegate.b.a();
                        delegate.d = true;
                    }
					delegate.b.f();
				}
			} else {
				// Becoming invisible calls g() only after onActivityCreated has run.
				if (delegate.c) {
                    delegate.b.g();
                }
			}
		}
	}
	
	@Override
	public void onDestroy() {
		nc.b_2.f().e(this);
		ec.b_2 delegate = visibilityDelegate;
		// Every visibility path checks a for null first, so after this they all do nothing.
		delegate.a = null;
		delegate.b = null;
		// The presenter is destroyed before super.onDestroy.
		if (presenter != null) {
			presenter.destroy();
		}
		super.onDestroy();
	}
	
	public abstract P createPresenter();
	
	public abstract v1.a_2 createBinding(LayoutInflater inflater, ViewGroup container);
	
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
		ec.b_2 delegate = visibilityDelegate;
		delegate.c = true;
		if (delegate.a != null && delegate.a.getUserVisibleHint()) {
            delegate.b.r();
            delegate.b.o();
			if (!delegate.d) {
                delegate.b.a();
                delegate.d = true;
            }
		}
	}
	
	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Fragment fragment = visibilityDelegate.a;
		if (fragment != null) {
			// Hiding maps to a false hint and showing to a true one, so show and hide follow the
			// setUserVisibleHint path.
			fragment.setUserVisibleHint(!hidden);
		}
	}
	
	@Override
	public final void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ec.b_2 delegate = visibilityDelegate;
		// A configuration change while visible repeats r(), o() and f(), but never a().
		if (delegate.a != null && delegate.a.getUserVisibleHint()) {
            delegate.b.r();
            delegate.b.o();
            delegate.b.f();
		}
	}
	
	@Override
	public final void q() {
	
	}
	
	@Override
	public final void r() {
	
	}
	
	/**
	 * Returns the cached view, which is null until onCreateView has run.
	 */
	@Override
	public final View getView() {
		return view;
	}
	
	@Override
	public final void o() {
	
	}
	
	@Override
	public final void f() {
	
	}
	
	@Override
	public final void g() {
	
	}
	
	@Override
	public final void a() {
	
	}
}
