/*
 * Click handler that flips the sound flag on FaceDetectView, reports the new state to its callback
 * when one is set, and then updates the view.
 */
package unnamed;

import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

/**
 * FaceDetectView 内部的一个处理声音开关变化的监听类。
 *
 * 需要进行一些开启声音和关闭声音的显示项重设。
 *
 */
public class SoundToggleClickListener implements View.OnClickListener {
    final FaceDetectView view;

    public SoundToggleClickListener(FaceDetectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The flag is written first, so the callback and setSoundEnable both read the new value.
        FaceDetectView.setSoundFlag(view, !FaceDetectView.isSoundEnabled(view));
        if (view.callback != null) {
            view.callback.onSoundToggled(FaceDetectView.isSoundEnabled(view));
        }

        view.setSoundEnable(FaceDetectView.isSoundEnabled(view));
    }
}
