/*
 * Positive-button handler for the ShowAlertTask dialog: it dismisses the dialog and finishes the
 * activity only when the task's finishOnOk flag is set.
 */
package unnamed;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
  final ShowAlertTask task;

  OkClickListener(ShowAlertTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (task.finishOnOk) {
      task.activity.finish();
    }
  }
}
