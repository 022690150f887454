/*
 * JavaScript-bridge plugin that answers two request tags. zm_face_detect_start launches
 * FaceDetectActivity with the request's token and id. detectResult replies at once with a JSON
 * status. register must add both tags for handle to be offered them. intercept never claims a
 * request, and release holds nothing to free.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectPlugin implements JsPlugin {
    Activity activity;

    public FaceDetectPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void register(@NonNull StringSet methods) {
        // Each string added here must match a tag tested in handle, or that branch is never
        // reached.
        methods.add("zm_face_detect_start");
        methods.add("detectResult");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback requestCallback) {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        String tag = request.getTag();
        Logger.get().i("FaceDebug", "face detect plugin: " + tag);
        Logger.get().i("FaceDebug", "face detect id: " + request.getRequestId());
        // Only these two tags return true; any other tag returns false and is left unhandled here.
        if ("zm_face_detect_start".equals(tag)) {
            startFaceDetect(request);
            return true;
        } else if ("detectResult".equals(tag)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The status value is the current time in milliseconds as a decimal string. If put
                // fails, the callback still receives an empty object.
                jsonObject.put("status", String.valueOf(System.currentTimeMillis()));
            } catch (JSONException e) {
                Logger.get().i("FaceDebug", "json exception: " + e.getMessage());
            }
            callback.onJson(jsonObject);
            return true;
        }
        return false;
    }

    private void startFaceDetect(@NonNull Request request){
        JSONObject param = request.getParams();
        String token = null;
        try {
            // getString throws JSONException when the token key is absent, which sends control to
            // the early-exit branch.
            token = param.getString("token");
        } catch (JSONException e) {
            Logger.get().i("FaceDebug", e.getMessage());
            Intent intent = new Intent();
            // The host activity ends with RESULT_OK even here, so the caller must read the
            // errorCode extra to tell failure apart.
            intent.putExtra("errorCode", "ZMCSP.face_token_error");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, FaceDetectActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("event_id", request.getRequestId());
        // The token and the bridge request id travel as extras, and the result comes back to the
        // host activity under request code 8002.
        activity.startActivityForResult(intent, 8002);
    }

}
