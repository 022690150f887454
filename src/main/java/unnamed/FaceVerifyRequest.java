/*
 * Encodes a face verification request and decodes its reply into FaceVerify. decode dispatches to
 * decodeVerify, which unwraps through the base decode and then parses JSON.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.api.model.FaceVerify;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class FaceVerifyRequest extends BaseCoder2 {

    public FaceVerifyRequest(String token, String images, String bizType) {
        this.appId = SdkConfig.getAppId();
        this.method = "zhima.auth.face.verify";
        this.version = "1.0";
        // Example: images "i", token "t" and bizType "b" give "images=i&token=t&biz_type=b".
        this.data = new StringBuilder().append("images=").append(images)
                .append("&token=").append(token).append("&biz_type=").append(bizType).toString();

    }

    public FaceVerify decodeVerify(String result) {
        Logger.get().i("devtrace", "face verify original response is "+result);
        // super.decode is used because this class's decode calls back into decodeVerify;
        // String.valueOf turns a null result into the text "null".
        String s = String.valueOf(super.decode(result));
        try {
            Logger.get().i("devtrace", "face verify response is "+s);
            FaceVerify verify = (FaceVerify) JsonUtil.fromJson(s, FaceVerify.class);
            if(null == verify) {
                throw new RuntimeException("face verify can not decode");
            }
            return verify;
        } catch (Exception e) {
            // A parse failure or a null result gives success false with no error detail, unlike
            // FaceGenRequest.
            FaceVerify re = new FaceVerify();
            re.success = false;
            return re;
        }

    }

    @Override
    public Object decode(String result) {
        return decodeVerify(result);
    }


}
