package app.base;

import android.app.Service;

/**
 * Registered with nc.b_2.f() for its lifetime, and unregistered before super.onDestroy.
 */
public abstract class BaseBusService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		nc.b_2.f().d(this);
	}
	
	@Override
	public void onDestroy() {
		nc.b_2.f().e(this);
		super.onDestroy();
	}
}
