/*
 * Plugin for the zm_face_detect_result tag. It copies the request's code into an errorCode extra,
 * sets RESULT_OK on the host activity and finishes it. Other tags return false, and intercept
 * never claims a request.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceResultPlugin implements JsPlugin {
    Activity activity;

    public FaceResultPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void register(@NonNull StringSet methods) {
        methods.add("zm_face_detect_result");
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
        if ("zm_face_detect_result".equals(tag)) {
            JSONObject obj = request.getParams();
            try {
                // String.valueOf turns any JSON value into text, so a numeric code 0 becomes "0".
                // A missing code throws JSONException, which is logged, and then no result is set.
                String code = String.valueOf(obj.get("code"));
                Intent intent = new Intent();
                intent.putExtra("errorCode", code);
                activity.setResult(Activity.RESULT_OK, intent);
            } catch (JSONException e) {
                Logger.get().i("FaceDebug", e.getMessage());
            } finally {
                // Finishing runs in finally, so the activity closes even when the code could not
                // be read.
                if (activity != null) {
                    activity.finish();
                }
            }
            return true;
        }
        return false;
    }
}
