/*
 * Requests a face-generation result for a name, ID number, business number and token. generate
 * builds a FaceGenRequest, encodes it to request parameters, sends them through the inherited
 * apiProcess and decodes the reply into a FaceGen. process is empty.
 */
package unnamed;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.api.model.FaceGen;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class FaceGenApi extends BaseApi {
    private String bizNo;
    private String idNumber;
    private String name;
    private String token;

    public FaceGenApi(String name, String idNumber, String bizNo, String token) {
        this.name = name;
        this.idNumber = idNumber;
        this.bizNo = bizNo;
        this.token = token;
    }

    @Override
    public void process() {
    }

    public FaceGen generate() {
        FaceGenRequest request = new FaceGenRequest(this.name, this.idNumber, this.bizNo, this.token);
        Bundle urlparams = request.encode();
        try {
            return request.decodeFaceGen(apiProcess(urlparams));
        } catch (Exception e) {
            Logger.get().i("jdoe", "face gen error: " + e.getMessage());
            FaceGen fg = new FaceGen();
            fg.success = false;
            return fg;
        }
    }
}
