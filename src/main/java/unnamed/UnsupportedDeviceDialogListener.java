/*
 * Handles the button of the unsupported-device dialog. It returns RESULT_OK with an errorCode
 * extra naming the unsupported device to the caller, then finishes the guide activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 不支持的设备-提示信息处理器
 */
class UnsupportedDeviceDialogListener implements DialogInterface.OnClickListener {
    final FaceDetectClickListener owner;

    UnsupportedDeviceDialogListener(FaceDetectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("errorCode", "ZMCSP.device_not_support");
        owner.activity.setResult(Activity.RESULT_OK, resultIntent);
        owner.activity.finish();
    }
}
