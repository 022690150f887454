package unnamed;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.IHttpCallback;

/**
 * Runnable that calls DriverVerifyApi with the three strings in order and passes its result string
 * to the callback.
 */
class DriverVerifyTask implements Runnable {
    final CreditVerifier outer;
    final Activity activity;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final IHttpCallback callback;

    DriverVerifyTask(CreditVerifier caller, Activity context, String appId, String name, String cert, IHttpCallback cb) {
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
        DriverVerifyApi api = new DriverVerifyApi(this.activity, this.firstValue, this.secondValue, this.thirdValue);
        String message = api.execute();
        if (this.callback != null) {
            this.callback.onRequestComplete(message);
        }

    }
}
