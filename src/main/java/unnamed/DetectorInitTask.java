/*
 * Runs on the thread started by startDetector and prepares the detector in three steps. It gets an
 * auth message from the detection library for this package, exchanges it through FaceGenApi with
 * the presenter's token, and inits the detector with the bundled model and the returned value.
 * Each failing step sets its own error code, shows the matching message, finishes the activity and
 * stops. Success is reported later through DetectorInitCallback.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.api.model.FaceGen;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.megvii.livenessdetection.Detector;

import java.net.URLEncoder;
import java.util.UUID;

class DetectorInitTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;

    @Override
    public void run() {
        Logger.get().i("facelog", "bundle id is: " + this.presenter.activity.getPackageName());
        String authMsg = null;
        try {
            Logger.get().i("facelog", "获取gen auth");
            // A new random UUID is passed on every attempt.
            authMsg = Detector.genAuthMsg(this.presenter.activity, this.presenter.activity.getPackageName(), UUID.randomUUID().toString());
        } catch (Throwable e) {
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FGAF");
            this.presenter.setErrorResult("ZMCSP.face_no_auth_code");
            this.presenter.view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.face_no_auth_code"));
            this.presenter.activity.finish();
            return;
        }
        Logger.get().i("facelog", "auth msg is: " + authMsg);
        FaceGenApi api;
        try {
            // The auth message is URL-encoded as UTF-8 before it is handed over. A failure here,
            // including an encoding error, lands in the catch below.
            api = new FaceGenApi(this.presenter.token, URLEncoder.encode(authMsg, "UTF-8"), "12345555", AppConfig.getFaceLogType());
        } catch (Throwable e) {
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FGAF");
            this.presenter.setErrorResult("ZMCSP.face_no_face_gen_code");
            this.presenter.view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.face_no_face_gen_code"));
            this.presenter.activity.finish();
            return;
        }
        // result.value is what detector.init receives as its license argument below.
        FaceGen result = api.generate();
        if (!result.success) {
            Logger.get().i("facelog", "gen auth failed");
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FGAF");
            this.presenter.setErrorResult("ZMCSP.face_key_gen_fail");
            this.presenter.view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.face_key_gen_fail"));
            this.presenter.activity.finish();
            return;
        }
        Logger.get().i("facelog", "valus received");
        try {
            // The init result arrives through DetectorInitCallback. This catch only covers
            // exceptions thrown here, such as a failure reading the model asset.
            this.presenter.detector.init(this.presenter.activity, AppConfig.readAssetModel(this.presenter.activity), "", result.value, new DetectorInitCallback(this));
        } catch (Throwable ex) {
            this.presenter.setErrorResult("ZMCSP.unknown_error");
            this.presenter.view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.unknown_error"));
            this.presenter.activity.finish();
        }
    }

    DetectorInitTask(final FaceDetectActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
