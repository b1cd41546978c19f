/*
 * Contract for objects that supply a non-null Android Context.
 */
package app.base;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextProvider<T> {
	@NonNull
	Context getContext();
}
