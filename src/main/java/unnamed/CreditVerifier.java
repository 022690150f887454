/*
 * Entry point for eight credit verification kinds, each with the same shape. Given an activity,
 * appId, params, sign and an optional callback, each method wraps them in the matching task and
 * hands it to the executor under a name. If the executor field is null, the method logs and
 * reports "ZMCSP.unknown_error" to the callback without running anything. Otherwise the result
 * reaches the callback from inside the task's run, on whatever thread the executor uses.
 */
package unnamed;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.IHttpCallback;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class CreditVerifier {
    /**
     * Set once at construction; every verify method reads it and none replaces it.
     */
    private TaskExecutor executor = new DefaultTaskExecutor();

    public CreditVerifier() {
    }

    /**
     * Identity check; the callback gets either the IdentityVerifyApi result or the unknown-error
     * code.
     */
    public void identityVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.identityVerify.executor=null");
            // A null callback is allowed; the failure is then only logged.
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            // appId, params and sign go to the task, which passes them on as the API's app_id, params
            // and sign.
            this.executor.execute(new IdentityVerifyTask(this, activity, appId, params, sign, callback), "identityVerify");
        }
    }

    /**
     * School check through SchoolVerifyTask, with the same null-executor fallback as the others.
     */
    public void schoolVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.schoolVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new SchoolVerifyTask(this, activity, appId, params, sign, callback), "schoolVerify");
        }
    }

    /**
     * Education check run by EducationVerifyTask, which calls EducationVerifyApi.
     */
    public void educationVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.educationVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new EducationVerifyTask(this, activity, appId, params, sign, callback), "educationVerify");
        }
    }

    /**
     * Driver check run by DriverVerifyTask, which calls DriverVerifyApi.
     */
    public void driverVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.driverVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new DriverVerifyTask(this, activity, appId, params, sign, callback), "driverVerify");
        }
    }

    /**
     * Vehicle check run by VehicleVerifyTask and VehicleVerifyApi.
     */
    public void vehicleVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.vehicleVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new VehicleVerifyTask(this, activity, appId, params, sign, callback), "vehicleVerify");
        }
    }

    /**
     * Mobile check; its task calls MobileRainScoreApi.
     */
    public void mobileVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.mobileVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new MobileVerifyTask(this, activity, appId, params, sign, callback), "mobileVerify");
        }
    }

    /**
     * Alipay check; its task calls AlipayRainScoreApi.
     */
    public void alipayVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.alipayVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new AlipayVerifyTask(this, activity, appId, params, sign, callback), "alipayVerify");
        }
    }

    /**
     * IVS check through IvsRainVerifyApi. Unlike the other methods, its log text and task name
     * spell it iVSVerify and IVSVerify rather than matching the method name.
     */
    public void ivsVerify(Activity activity, String appId, String params, String sign, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.iVSVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new IvsVerifyTask(this, activity, appId, params, sign, callback), "IVSVerify");
        }
    }
}
