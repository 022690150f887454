/*
 * Sends a face verification and returns its FaceVerify result. verifyFace builds a
 * FaceVerifyRequest, encodes it to a Bundle, passes it through the inherited apiProcess and
 * decodes the response string.
 */
package unnamed;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.model.FaceVerify;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class FaceVerifyApi extends BaseApi {

    private String images;
    private String token;
    private String bizType;

    public FaceVerifyApi(String images, String token, String bizType) {
        this.images = images;
        this.token = token;
        this.bizType = bizType;
    }


    @Override
    public void process() {

    }

    public FaceVerify verifyFace() {
        // Argument order differs from this class's constructor: the request takes token first,
        // then images.
        FaceVerifyRequest coder = new FaceVerifyRequest(token, images, bizType);
        Bundle parameter = coder.encode();
        String result;
        try {
            result = apiProcess(parameter);
            return coder.decodeVerify(result);
        } catch (Exception e) {
            // Any exception from sending or decoding yields a FaceVerify with success false rather
            // than propagating.
            Logger.get().i("devtrace", "face verify error: " + e.getMessage());
            FaceVerify re = new FaceVerify();
            re.success = false;
            return re;
        }
    }





}
