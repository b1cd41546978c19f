/*
 * Base for activities that own a presenter. The final onCreate sets the content view from
 * createLayout, registers with the default EventBus, creates the presenter, then calls initData
 * before initViews; onDestroy unregisters and destroys the presenter. The progressHud field is
 * shared with DispatchRunnable, which shows an indicator only while the field is null, and with
 * VideoTaskRunnable, which dismisses it and sets it back to null.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import binding.LayoutBinding;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.reflect.Method;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements ContextProvider {
    public P presenter;

    public KProgressHUD progressHud;
    public Logger logger;
    public String simpleName;

    public abstract P createPresenter();

    @Override
    public final Context getContext() {
        return this;
    }

    public abstract LayoutBinding createLayout();

    public BaseActivity() {
        this.progressHud = null;
        // Log output is tagged with the concrete subclass's simple name, not BaseActivity.
        this.logger = Logger.getLogger(getClass().getSimpleName());
        this.simpleName = getClass().getSimpleName();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createLayout().getRoot());

        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethod) {
            // The bus takes only classes with a @Subscribe method; the others receive nothing.
        }

        // The presenter exists before initData and initViews run, so both may use it.
        presenter = createPresenter();
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // createPresenter may return null, so destroy is called only when a presenter was made.
        if (presenter != null) {
            presenter.destroy();
        }

        super.onDestroy();
    }

    // Makes menu icons visible in the overflow menu
    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        // Only a menu whose class is named MenuBuilder is changed through reflection; if the
        // hidden method cannot be called, the trace is printed and the menu still opens through
        // super.
        if (menu != null && menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, Boolean.TRUE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void dismissProgress() {
        // The dismissal is posted to the UI thread, so this may be called from a worker thread.
        runOnUiThread(new VideoTaskRunnable(this, 0));
    }
}
