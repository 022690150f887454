/*
 * Receives the liveness detector's init result. INIT_OK is only logged. Any other result sets the
 * init-failure code on the activity result, shows the error and finishes the activity.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.megvii.livenessdetection.DetectorInitListener;
import com.megvii.livenessdetection.DetectorInitListener.InitResult;

class DetectorInitCallback implements DetectorInitListener {
    final DetectorInitTask task;

    @Override
    public void result(InitResult result) {
        if (result == InitResult.INIT_OK) {
            Logger.get().i("facelog", "detector success");
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FDISD");
            return;
        }
        Logger.get().i("facelog", "detector init error: " + result);
        // The error code is set before finish so that the result intent is in place when the
        // activity closes.
        task.presenter.setErrorResult("ZMCSP.face_init_fail");
        task.presenter.view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.face_init_fail"));
        task.presenter.activity.finish();
        LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FDIFD");
    }

    DetectorInitCallback(final DetectorInitTask task) {
        this.task = task;
    }
}
