/*
 * Builds the request that starts a face session and turns its response into a FaceGen. The
 * constructor fills the BaseCoder2 fields, and decode routes to decodeFaceGen, which unwraps
 * through the base decode and then parses JSON.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.api.model.FaceGen;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class FaceGenRequest extends BaseCoder2 {

    public FaceGenRequest(String token, String certName, String certNo, String bizType) {
        this.appId = SdkConfig.getAppId();
        this.method = "zhima.auth.face.init";
        this.version = "1.0";
        // Parameters are joined as key=value pairs, with certName under auth_msg and certNo under
        // api_key; token "t", certName "n", certNo "c" and bizType "b" give
        // "token=t&auth_msg=n&api_key=c&biz_type=b".
        this.data = new StringBuilder().append("token=").append(token)
                .append("&auth_msg=").append(certName)
                .append("&api_key=").append(certNo)
                .append("&biz_type=").append(bizType).toString();
    }

    public FaceGen decodeFaceGen(String content) {
        Logger.get().i("devtrace", "face gen code original response is "+content);
        // Calls super.decode rather than decode, because the override below would call back into
        // this method.
        String s = String.valueOf(super.decode(content));
        Logger.get().i("devtrace", "face gen code response is "+s);

        try {
            FaceGen faceGen = (FaceGen) JsonUtil.fromJson(s, FaceGen.class);
            if(null == faceGen) {
                throw  new RuntimeException("face gen is invalid");
            }
            return faceGen;
        } catch (Exception e) {
            // Any failure, including a null parse result, returns a FaceGen that carries the
            // exception message and a fixed unknown-error code instead of throwing.
            FaceGen faceGen = new FaceGen();
            faceGen.error_message = e.getMessage();
            faceGen.error_code = "ZMCSP.unknown_error";
            return faceGen;
        }


    }

    @Override
    public Object decode(String content) {
        return decodeFaceGen(content);
    }
}
