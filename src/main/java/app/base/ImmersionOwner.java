package app.base;

/** The lazy-visibility callbacks that ImmersionProxy drives on a fragment. */
public interface ImmersionOwner {

    void onLazyBeforeView();

    void onLazyAfterView();

    void onVisible();

    void onInvisible();

    void initImmersionBar();

    void immersionBarEnabled();
}
