/*
 * Handles the tap that starts face liveness detection. It logs the tap, then on Honeycomb or newer
 * opens FaceDetectActivity for a result, passing on the guide activity's extras. On older systems
 * it shows a dialog, and that dialog's button reports the device as unsupported and closes the
 * guide activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.ui.FaceVerifyGuideActivity;
import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/**
 * 活体检测按钮事件处理
 */

public class FaceDetectClickListener implements View.OnClickListener {

    final FaceVerifyGuideActivity activity;

    public FaceDetectClickListener(FaceVerifyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LogManager.get().i("FaceDectect",
                "CD-N-FDST");
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //调用人脸识别
            Intent intent = new Intent(activity, FaceDetectActivity.class);
            intent
                    .putExtras(activity.getIntent().getExtras());
            // The guide activity receives this request code, 8002, in its result callback.
            activity.startActivityForResult(intent, 8002);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage("当前系统版本过低，无法启动活体验证");
            dialog.setPositiveButton("好的", new UnsupportedDeviceDialogListener(this));
            dialog.show();
        }
    }

}
