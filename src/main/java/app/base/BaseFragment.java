package app.base;

import android.os.Bundle;

public abstract class BaseFragment extends ae.b_2 {
	/**
	 * Written by BasePresenterFragment in onResume (true) and onPause (false).
	 */
	public boolean resumed;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
