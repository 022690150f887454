/*
 * Negative-button handler for the ShowAlertTask dialog: it only dismisses the dialog and leaves
 * the activity running.
 */
package unnamed;

import android.content.DialogInterface;

  class CancelClickListener implements DialogInterface.OnClickListener {
    final ShowAlertTask task;

    CancelClickListener(ShowAlertTask task) {
      this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
  }
