/*
 * Presenter contract; BasePresenterFragment calls destroy() from onDestroy when it holds a
 * presenter.
 */
package app.base;

public interface Presenter {
	void destroy();
}
