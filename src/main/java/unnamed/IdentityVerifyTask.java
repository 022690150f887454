package unnamed;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.IHttpCallback;

/**
 * Runnable that calls IdentityVerifyApi with the three strings in order and passes its result
 * string to the callback.
 */
class IdentityVerifyTask implements Runnable {
    final CreditVerifier outer;
    final Activity activity;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final IHttpCallback callback;

    IdentityVerifyTask(CreditVerifier caller, Activity context, String appId, String name, String cert, IHttpCallback cb) {
        this.outer = caller;
        this.activity = context;
        this.firstValue = appId;
        this.secondValue = name;
        this.thirdValue = cert;
        this.callback = cb;
    }

    @Override
    public void run() {
        // execute() runs inline on whichever thread runs this task, and the callback is invoked on
        // that same thread. A null callback discards the result.
        IdentityVerifyApi api = new IdentityVerifyApi(this.activity, this.firstValue, this.secondValue, this.thirdValue);
        String message = api.execute();
        if (this.callback != null) {
            this.callback.onRequestComplete(message);
        }

    }
}
