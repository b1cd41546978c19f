package app.base;

import androidx.fragment.app.Fragment;

/** The state BasePresenterFragment keeps to drive its ImmersionOwner callbacks. */
public final class ImmersionProxy {

    public Fragment fragment;
    public ImmersionOwner owner;
    public boolean activityCreated;
    public boolean lazyAfterView;
    public boolean lazyBeforeView;

    public <T extends Fragment & ImmersionOwner> ImmersionProxy(T fragment) {
        this.fragment = fragment;
        this.owner = fragment;
    }
}
