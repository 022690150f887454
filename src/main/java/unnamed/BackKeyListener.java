/*
 * Consumes the Back key on the ShowAlertTask dialog so it cannot close it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

  class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShowAlertTask task;

    BackKeyListener(ShowAlertTask task) {
      this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Returning true marks Back as handled; any other key returns false and gets default
      // handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        return true;
      }
      return false;
    }
  }
