/*
 * Handler subclass that only stores a FaceDetectView; it overrides no Handler methods.
 */
package unnamed;

import android.os.Handler;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

public class FaceDetectViewHandler extends Handler {

    final FaceDetectView view;

    public FaceDetectViewHandler(FaceDetectView view) {
        this.view = view;
    }


}
