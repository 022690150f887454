/*
 * Positive-button handler for the error dialog: it dismisses the dialog, then finishes the
 * activity that ShowErrorTask was built with.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorOkListener implements DialogInterface.OnClickListener {
	final ShowErrorTask task;

	ErrorOkListener(ShowErrorTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.finish();
	}
}
