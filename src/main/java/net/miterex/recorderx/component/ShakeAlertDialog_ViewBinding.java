/*
 * Attaches ShakeAlertDialog's views: it finds the checkbox and seek bar in the inflated source
 * view and casts them onto the dialog's fields. It then puts debounced click listeners on two more
 * views, which call the dialog's close and toggle methods. findRequiredView throws when an id is
 * missing, so the layout must contain all four.
 */
package net.miterex.recorderx.component;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.miterex.recorderx.R;

import strings.StringDecoder;

public class ShakeAlertDialog_ViewBinding implements Unbinder {
  public View closeView;
  public View shakeView;

  public ShakeAlertDialog_ViewBinding(ShakeAlertDialog target, View source) {
    target.cbShake = Utils.castView(Utils.findRequiredView(source, R.id.dt, StringDecoder.decode(new byte[]{}, new byte[]{})), R.id.dt, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatCheckBox.class);
    target.sbShake = Utils.castView(Utils.findRequiredView(source, R.id.q5, StringDecoder.decode(new byte[]{}, new byte[]{})), R.id.q5, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatSeekBar.class);

    closeView = Utils.findRequiredView(source, R.id.k6, StringDecoder.decode(new byte[]{}, new byte[]{}));
    closeView.setOnClickListener(new IvCloseListener(target));
    shakeView = Utils.findRequiredView(source, R.id.lu, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // A click on this view, not on the checkbox, toggles the box through clickCbShake.
    shakeView.setOnClickListener(new CbShakeListener(target));
  }

  public void unbind() {
    // Bound views and listeners are left in place.
  }
}
