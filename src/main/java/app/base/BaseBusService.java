package app.base;

import android.app.Service;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registered with the EventBus for its lifetime, and unregistered before super.onDestroy.
 */
public abstract class BaseBusService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			EventBus.getDefault().register(this);
		} catch (EventBusException noSubscriberMethod) {
			// The bus takes only classes with a @Subscribe method; the others receive nothing.
		}
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
