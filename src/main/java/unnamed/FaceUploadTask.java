/*
 * Runs on its own thread once all actions pass. It builds two picture pairs from the presenter's
 * live and quality frames, sends them as JSON with the token through FaceVerifyApi, and sets the
 * activity result. Three responses set the upload-fail code and show the error: one without
 * success, one without a value, and one without a result key; any thrown error does the same.
 * Otherwise the result carries the event id and a timestamp. The finally block always notifies the
 * view and finishes the activity, including after the returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.android.moblie.zmxy.antgroup.creditsdk.api.model.FaceVerify;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FaceUploadTask implements Runnable {
    final FaceDetectActivityPresenterImpl presenter;

    @Override
    public void run() {
        try {
            final List<Map<String, String>> pictures = new ArrayList<>();
            // Uses indexes 0 and 1. hasEnoughFrames ensures both exist; if either were missing,
            // the error would land in the catch below.
            for (int indexer = 0; indexer < 2; ++indexer) {
                final Map<String, String> map = new HashMap<>();
                // Cropped face bytes become Base64 with DEFAULT flags, which break lines every 76
                // characters, and are then URL-encoded as UTF-8.
                map.put("live", URLEncoder.encode(Base64.encodeToString(presenter.liveFrames.get(indexer).getCroppedFaceImageData(), Base64.DEFAULT), "UTF-8"));
                map.put("quality", URLEncoder.encode(Base64.encodeToString(presenter.qualityFrames.get(indexer).getCroppedFaceImageData(), Base64.DEFAULT), "UTF-8"));
                pictures.add(map);
            }
            Logger.get().i("facelog", "image is " + " uploading." + JsonUtil.toJson(pictures).length());
            final FaceVerifyApi api = new FaceVerifyApi(JsonUtil.toJson(pictures), presenter.token, AppConfig.getFaceLogType());
            final FaceVerify result = api.verifyFace();
            if (!result.success || result.value == null || !result.value.containsKey("result")) {
                presenter.setErrorResult("ZMCSP.face_upload_fail");
                LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FPICUF");
                presenter.view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.face_upload_fail"));
                return;
            }
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FDFINISH");
            final Intent intent = new Intent();
            intent.putExtra("event_id", presenter.eventId);
            // The status is the current time in milliseconds, as a string.
            intent.putExtra("status", String.valueOf(System.currentTimeMillis()));
            presenter.activity.setResult(Activity.RESULT_OK, intent);
        } catch (Throwable e) {
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FPICUF");
            Logger.get().i("facelog", "face verify error: " + e.getMessage());
            presenter.setErrorResult("ZMCSP.face_upload_fail");
            presenter.view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.face_upload_fail"));
            return;
        } finally {
            presenter.view.onUploadFinish();
            presenter.activity.finish();
        }
    }

    FaceUploadTask(final FaceDetectActivityPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
