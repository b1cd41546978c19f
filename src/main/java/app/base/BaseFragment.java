/*
 * Adds a resumed flag to Fragment, which BasePresenterFragment sets in onResume and clears in
 * onPause.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
	public boolean resumed;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
