/*
 * Runnable for one identity verification: run constructs an IdentityVerifyApi from the activity,
 * appId, params and sign captured at construction, calls execute, and delivers the string it
 * returns to the callback.
 */
package unnamed;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.IHttpCallback;

class IdentityVerifyTask implements Runnable {
    final CreditVerifier outer;
    final Activity activity;
    final String appId;
    final String params;
    final String sign;
    final IHttpCallback callback;

    IdentityVerifyTask(CreditVerifier caller, Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        this.outer = caller;
        this.activity = activity;
        this.appId = appId;
        this.params = params;
        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public void run() {
        IdentityVerifyApi api = new IdentityVerifyApi(this.activity, this.appId, this.params, this.sign);
        String message = api.execute();
        // The call to execute happens regardless; only the delivery depends on a callback.
        if (this.callback != null) {
            this.callback.onRequestComplete(message);
        }

    }
}
