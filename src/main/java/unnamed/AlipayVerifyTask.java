package unnamed;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.IHttpCallback;

/**
 * Runnable that calls AlipayRainScoreApi with the three strings in order and passes its result
 * string to the callback.
 */
class AlipayVerifyTask implements Runnable {
    final CreditVerifier outer;
    final Activity activity;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final IHttpCallback callback;

    AlipayVerifyTask(CreditVerifier caller, Activity context, String name, String aliNo, String bizNo, IHttpCallback cb) {
        this.outer = caller;
        this.activity = context;
        this.firstValue = name;
        this.secondValue = aliNo;
        this.thirdValue = bizNo;
        this.callback = cb;
    }

    @Override
    public void run() {
        // execute() runs inline on whichever thread runs this task, and the callback is invoked on
        // that same thread. A null callback discards the result.
        AlipayRainScoreApi api = new AlipayRainScoreApi(this.activity, this.firstValue, this.secondValue, this.thirdValue);
        String message = api.execute();
        if (this.callback != null) {
            this.callback.onRequestComplete(message);
        }

    }
}
