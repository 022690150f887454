/*
 * Runnable that shows its message on the activity's detection view by calling showMessage with 0
 * as the first argument.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

public class ShowDetectErrorTask implements Runnable {

    final FaceDetectActivity activity;
    final String message;

    public ShowDetectErrorTask(FaceDetectActivity activity, String msg) {
    	this.activity = activity;
    	this.message = msg;
    }
    
    @Override
    public void run() {
        activity.detectView.showMessage(0, message);
    }
}
