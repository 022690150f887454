package unnamed;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.IHttpCallback;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

/**
 * Each method runs one verification as a task on the executor and reports the resulting string
 * through the callback.
 */
public class CreditVerifier {
    private TaskExecutor executor = new DefaultTaskExecutor();

    public CreditVerifier() {
    }

    /**
     * Without an executor, the callback receives "ZMCSP.unknown_error" at once and no task runs. A
     * null callback means no result is delivered at all.
     */
    public void identityVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.identityVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            // sign, appId and type go positionally into the task's first, second and third values,
            // whatever names the task's constructor gives them.
            this.executor.execute(new IdentityVerifyTask(this, activity, sign, appId, type, callback), "identityVerify");
        }
    }

    /**
     * Same flow as identityVerify, including the error code sent when the executor is null.
     */
    public void schoolVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.schoolVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new SchoolVerifyTask(this, activity, sign, appId, type, callback), "schoolVerify");
        }
    }

    public void educationVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.educationVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new EducationVerifyTask(this, activity, sign, appId, type, callback), "educationVerify");
        }
    }

    public void driverVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.driverVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new DriverVerifyTask(this, activity, sign, appId, type, callback), "driverVerify");
        }
    }

    /**
     * Same flow as the methods above; the three strings reach the task in the order given.
     */
    public void vehicleVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.vehicleVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new VehicleVerifyTask(this, activity, sign, appId, type, callback), "vehicleVerify");
        }
    }

    public void mobileVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.mobileVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new MobileVerifyTask(this, activity, sign, appId, type, callback), "mobileVerify");
        }
    }

    /**
     * Same flow; the three strings are passed unchanged to the task, which forwards them to its
     * API in this order.
     */
    public void alipayVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.alipayVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new AlipayVerifyTask(this, activity, sign, appId, type, callback), "alipayVerify");
        }
    }

    /**
     * Same flow as the other methods, with the IVS task.
     */
    public void ivsVerify(Activity activity, String sign, String appId, String type, IHttpCallback callback) {
        if (this.executor == null) {
            Logger.get().i("CreditSDK", "CreditApp.iVSVerify.executor=null");
            if (callback != null) {
                callback.onRequestComplete("ZMCSP.unknown_error");
            }
        } else {
            this.executor.execute(new IvsVerifyTask(this, activity, sign, appId, type, callback), "IVSVerify");
        }
    }
}
