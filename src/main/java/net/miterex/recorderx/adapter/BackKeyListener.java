/*
 * Swallows the back key for a dialog: onKey returns true only when the event's key code is
 * KEYCODE_BACK.
 */
package net.miterex.recorderx.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
  }

}
