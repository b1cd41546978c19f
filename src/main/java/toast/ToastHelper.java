/*
 * Builds short-duration toasts from a string resource id or from text. Every named variant ends in
 * one of the two makeText overloads, so the variants differ only in name and never in look or
 * length. Nothing appears until the caller calls show() on the returned Toast.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the caller calls {@code show()}. The success, error and warning names are the same plain toast.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The resource id must name a string resource; Toast.makeText throws when it cannot be found.
     */
    public static Toast make(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast create(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast success(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast showSuccess(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast error(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast showError(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast warning(Context context, int resId) {
        return makeText(context, resId);
    }
}
