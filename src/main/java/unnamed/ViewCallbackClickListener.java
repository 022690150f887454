package unnamed;

import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

/**
 * 开启SDK的回调，准备就绪就用callback的onReady接口。
 */
public class ViewCallbackClickListener implements View.OnClickListener {
    final FaceDetectView view;

    public ViewCallbackClickListener(FaceDetectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing when no callback is set. Otherwise it signals that the next steps
        // may begin.
        if (view.callback != null) {
            view.callback.onReady();
        }
    }
}
