package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import app.activity.CompatActivity;
import app.binding.LayoutBinding;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public abstract class BaseActivity<P extends Presenter> extends CompatActivity implements ContextProvider {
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
        this.logger = Logger.getLogger(getClass().getSimpleName());
        this.simpleName = getClass().getSimpleName();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createLayout().getRoot());

        nc.b_2.f().d(this);

        presenter = createPresenter();
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        nc.b_2.f().e(this);

        if (presenter != null) {
            presenter.destroy();
        }

        super.onDestroy();
    }

    // Makes menu icons visible in the overflow menu
    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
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
        runOnUiThread(new VideoTaskRunnable(this, 0));
    }
}
