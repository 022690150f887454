/*
 * Swallows the Back key on the ShowErrorTask dialog, so the only way out is its positive button,
 * which also finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

  class ErrorBackKeyListener implements DialogInterface.OnKeyListener {
	final ShowErrorTask task;

	ErrorBackKeyListener(ShowErrorTask task) {
      this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        return true;
      }
      return false;
    }
  }
