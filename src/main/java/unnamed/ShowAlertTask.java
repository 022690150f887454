/*
 * Runnable that shows a two-button dialog with the given message on the face-detection activity.
 * Confirming dismisses it and finishes the activity when finishOnOk is true; cancelling only
 * dismisses it.
 */
package unnamed;

import android.app.AlertDialog;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class ShowAlertTask implements Runnable {
	final FaceDetectActivity activity;
	final String message;
	final boolean finishOnOk;

	public ShowAlertTask(FaceDetectActivity activity, String msg,
			boolean finishWhenOk) {
		this.activity = activity;
		this.message = msg;
		this.finishOnOk = finishWhenOk;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new OkClickListener(this));
		// The dialog is not cancelable and BackKeyListener consumes Back, so only the two buttons
		// close it.
		builder.setCancelable(false);
		builder.setOnKeyListener(new BackKeyListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.show();
	}
}
