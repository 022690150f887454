/*
 * Provides a process-wide singleton that starts the credit SDK and routes operation results back
 * to caller listeners. Construction picks the environment from an optional file and creates the
 * static executor and listener map. It then registers the crash reporter and requests a device
 * token, whose callback pushes device details into BaseApi and the log header. authenticate and
 * cerifyUserInfo register a listener under a fixed key on the executor and then start their API.
 * The static onActivityResult removes the listener by request code and posts exactly one callback
 * to the main thread. destroy clears the executor and map, so later calls fail fast until a new
 * instance is created.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.android.moblie.zmxy.antgroup.creditsdk.api.BaseApi;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.record.field.SdkDeviceInfo;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DeviceTokenManager;
import unnamed.TokenResultListener;
import unnamed.TokenResult;
import unnamed.DeviceInfo;
import unnamed.CrashReporter;
import unnamed.TaskExecutor;
import unnamed.DefaultTaskExecutor;
import unnamed.CreditVerifier;
import unnamed.AppConfig;
import unnamed.SdkHolder;
import unnamed.AuthenticateApi;
import unnamed.CertifyUserInfoApi;

public class CreditApp {
    private static final String TAG = "CreditSDK";

    public static final String KEY_ERROR_CODE = "errorCode";

    /**
	 * The callback map, key is request code, value is listener.
	 */
    static SparseArray<ICreditListener> taskMap;

    /**
	 * The callback executor.
	 */
    private static TaskExecutor executor;

    private CreditVerifier sdk;

    private static CreditApp app;

    /**
     * Environment choice, traced: a file holding {"sdk":1} selects "sit"; {"sdk":0} leaves
     * AppConfig.environment unchanged; a missing "sdk" key or invalid JSON throws and the catch
     * selects "release"; no file at all selects "release".
     */
    private CreditApp(final Context context) {
        File file = new File(context.getFilesDir(), "zmsdk.log");
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            if (file.exists()) {
                input = new FileInputStream(file);
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                JSONObject sdkJson = new JSONObject(new String(output.toByteArray()));
                if (sdkJson.getInt("sdk") == 1) {
                    setCurrEnv("sit");
                }
            } else {
                setCurrEnv("release");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            setCurrEnv("release");
        } finally {
            // Only input is checked because output is created on the next line in the same branch,
            // so both are null or both are open.
            try {
                if (input != null) {
                    input.close();
                    output.close();
                }
            } catch (Throwable t) {

            }
        }

        sdk = new CreditVerifier();
        sdk.identityVerify(null, null, null, null, null);
        sdk.schoolVerify(null, null, null, null, null);
        sdk.educationVerify(null, null, null, null, null);
        sdk.driverVerify(null, null, null, null, null);
        sdk.vehicleVerify(null, null, null, null, null);
        sdk.mobileVerify(null, null, null, null, null);
        sdk.alipayVerify(null, null, null, null, null);
        sdk.ivsVerify(null, null, null, null, null);

        // executor is static and is null before the first instance and after destroy;
        // authenticate, cerifyUserInfo and onActivityResult all test it before doing any work.
        executor = new DefaultTaskExecutor();
        SdkHolder.init(context);

        // Holds only non-null listeners, at most one per request code; destroy sets it to null, so
        // readers copy the reference first and lock on that copy.
        taskMap = new SparseArray<ICreditListener>();

        Logger.get().d(TAG, "token init");

        LogManager.get().writeLog(TAG, "CreditSdk Init", 2);

        CrashReporter.getInstance().register();
        DeviceTokenManager tokenManager = DeviceTokenManager.getInstance(context);

        // updateDeviceInfo runs only from this listener, so device details reach BaseApi and the
        // log header only once a token result arrives.
        tokenManager.initToken(0, getArgs(), new TokenResultListener() {
            public void onResult(TokenResult tokenResult) {
                Logger.get().d(TAG, "token back");
                LogManager.get().i(AppConfig.getCreditLogName(), "CD-N-ASISD");
                updateDeviceInfo(context, tokenResult);
            }
        });
        Logger.get().d(TAG, "sdk created");
    }

    /**
	 * get sdk instance. If the instance has existed, return the old instance.
	 * 
	 * @param context the context
	 * @return instance of CreditSdk
	 */
    public synchronized static CreditApp getOrCreateInstance(final Context context) {
        // The context is used only by the call that creates the instance; later calls ignore it
        // and return the existing one.
        if (app == null) {
            app = new CreditApp(context);
        }
        return app;
    }

    /**
	 * Destroy the SDK instance
	 */
    public synchronized static void destroy() {
        // After this runs, onActivityResult returns early, addListener returns false, and
        // authenticate or cerifyUserInfo report ZMCSP.unknown_error through the no-executor path.
        // This also holds for callers that kept an old reference, until getOrCreateInstance builds
        // a fresh instance.
        if (app == null) {
            return;
        }
        Logger.get().d(TAG, "credit sdk destroy");
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        SdkHolder.reset();
        synchronized (taskMap) {
            taskMap.clear();
        }
        taskMap = null;
        app = null;
    }

    /**
	 * Handle activity results.
	 * 
	 * @param requestCode The request code.
	 * @param resultCode The result code.
	 * @param intent The result data.
	 */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Static so a host activity can forward results without holding the instance; the lookup
        // runs on the executor and the listener is then called on the main thread.
        Logger.get().d(TAG, "onActivityResult");
        if (executor == null) {
            Logger.get().i(TAG, "on activity result, but no executor");
            return;
        }
        // The forced submit happens before dispatch, even when no listener turns out to be waiting
        // for this request code.
        LogManager.get().forceSubmit();
        executor.execute(new Runnable() {
            public void run() {
                // Read once: destroy() may set the map to null while this task runs.
                final SparseArray<ICreditListener> map = taskMap;
                if (map == null) {
                    return;
                }
                // Fetching and removing under one lock delivers each result to at most one
                // listener and frees the key for the next operation. The listener is never null
                // because addListener stores only non-null listeners.
                final ICreditListener listener;
                synchronized (map) {
                    if (map.indexOfKey(requestCode) < 0) {
                        // No listener waiting for the result, log it and
                        // quit.
                        Logger.get().d(TAG, "on Activity Result, but has no callbacks: " + requestCode);
                        return;
                    }
                    // Get the listener from the taskMap according to the
                    // requestCode.
                    listener = map.get(requestCode);
                    // Remove listener from map since we have got the
                    // listener.
                    map.remove(requestCode);
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                // Outcome table: RESULT_OK with extras holding errorCode gives onError; RESULT_OK
                // with both params and sign gives onComplete; RESULT_OK with no extras gives
                // onError with ZMCSP.unknown_error; anything else gives onCancel.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    final Bundle extras = intent.getExtras();
                    if (extras == null) {
                        final Bundle bundle = new Bundle();
                        bundle.putString(KEY_ERROR_CODE, "ZMCSP.unknown_error");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(bundle);
                            }
                        });
                        return;
                    }
                    if (extras.containsKey(KEY_ERROR_CODE)) {
                        Logger.get().d(TAG, "on activity result, error code");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(extras);
                            }
                        });
                    } else {
                        // Both keys are required; for example, extras holding params but no sign
                        // are reported as onCancel.
                        if (extras.containsKey("params") && extras.containsKey("sign")) {
                            Logger.get().d(TAG, "on activity result, complete");
                            handler.post(new Runnable() {
                                public void run() {
                                    LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-VSUCCESS");
                                    listener.onComplete(extras);
                                }
                            });
                        } else {
                            Logger.get().d(TAG, "on activity result, canceled");
                            handler.post(new Runnable() {
                                public void run() {
                                    LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-APPCANCEL");
                                    listener.onCancel();
                                }
                            });
                        }
                    }
                } else {
                    Logger.get().d(TAG, "on activity result, but canceled");
                    handler.post(new Runnable() {
                        public void run() {
                            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-APPCANCEL");
                            listener.onCancel();
                        }
                    });
                }
            }
        }, "onActivityResult");
    }

    /**
     * Called from the token callback. A null IMSI or IMEI becomes an empty string before it
     * reaches the log header, while network type and phone number are passed on exactly as
     * returned.
     */
    final void updateDeviceInfo(final Context context, final TokenResult tokenResult) {

        final String os_version = DeviceInfo.getInstance().getOsVersion();
        String os_type = DeviceInfo.getInstance().getOsVersion();
        String brand = DeviceInfo.getInstance().getBrand();
        String screen = DeviceInfo.getInstance().getScreen(context);
        String imsi = DeviceInfo.getInstance().getImsi(context);
        if (imsi == null) {
            imsi = "";
        }
        String imei = DeviceInfo.getInstance().getImei(context);
        if (imei == null) {
            imei = "";
        }
        String network = DeviceInfo.getInstance().getNetworkType(context);
        String phone = DeviceInfo.getInstance().getPhoneNumber(context);

        BaseApi.buildBaseExtModel(tokenResult, os_version, os_type, brand, screen);

        SdkDeviceInfo sdkDeviceInfo = new SdkDeviceInfo();
        sdkDeviceInfo.brand = brand;
        sdkDeviceInfo.osVersion = os_version;
        sdkDeviceInfo.screen = screen;
        sdkDeviceInfo.os = "ANDROID";
        sdkDeviceInfo.imsi = imsi;
        sdkDeviceInfo.imei = imei;
        sdkDeviceInfo.network = network;
        sdkDeviceInfo.phone = phone;

        LogManager.get().updateLogHead(sdkDeviceInfo);
    }

    private void updateAppid(String app_id) {
        LogManager.get().updateAppid(app_id);
    }

    /**
     * Runs AuthenticateApi on the executor after registering the listener under request code 8001,
     * so the result must come back with that code to be delivered. A second call while one is
     * pending is dropped without notifying its listener. With no executor, a non-null listener
     * gets onError with ZMCSP.unknown_error on the main thread.
     */
    public void authenticate(final Activity activity, final String app_id, final String param, final String signature, final java.util.Map<String, String> params,
            final ICreditListener listener) {
        AppConfig.logType = "authLog";
        updateAppid(app_id);
        if (executor == null) {
            Logger.get().i(TAG, "authenticate, but no executor");
            if (listener != null) {
                final Bundle bundle = new Bundle();
                LogManager.get().i(AppConfig.getCreditLogName(), "CD-N-APPISD");
                bundle.putString(KEY_ERROR_CODE, "ZMCSP.unknown_error");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(bundle);
                    }
                });
            }
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                if (!addListener(listener, 8001)) {
                    return;
                }
                new AuthenticateApi(activity, app_id, param, signature, params).process();
            }
        }, "authenticate");
    }

    /**
     * Works like authenticate but uses request code 8003 and runs CertifyUserInfoApi. It also logs
     * the current environment and log type before checking the executor.
     */
    public void cerifyUserInfo(final Activity activity, final String app_id, final String param, final String signature, final java.util.Map<String, String> params,
            final ICreditListener listener) {
        updateAppid(app_id);
        AppConfig.logType = "cerifyLog";
        Logger.get().i("mingbo", "evnType :" + AppConfig.environment);
        Logger.get().i("mingbo", "logMethod :" + AppConfig.logType);
        if (executor == null) {
            Logger.get().i(TAG, "cerifyUserInfo, but no executor");
            if (listener != null) {
                final Bundle bundle = new Bundle();
                LogManager.get().i(AppConfig.getCreditLogName(), "CD-N-APPISD");
                LogManager.get().updateAppid(app_id);
                bundle.putString(KEY_ERROR_CODE, "ZMCSP.unknown_error");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(bundle);
                    }
                });
            }
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                if (!addListener(listener, 8003)) {
                    return;
                }
                new CertifyUserInfoApi(activity, app_id, param, signature, params).process();
            }
        }, "cerifyUserInfo");
    }

    /**
     * Writes the global AppConfig.environment, so the value applies process-wide rather than to
     * this instance.
     */
    public void setCurrEnv(final String currEnv) {
        AppConfig.environment = currEnv;
    }

    private Map<String, String> getArgs() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("tid", "");
        args.put("utdid", "");
        args.put("userId", "");
        return args;
    }

    /**
     * Returns false when the key is already pending or destroy() has run. A null listener still
     * returns true, so the operation runs but its result finds no callback.
     */
    final boolean addListener(final ICreditListener listener, int key) {
        // The check and the put share one lock, so two concurrent calls with the same key cannot
        // both register. For example, the first call with 8001 stores its listener and returns
        // true, and a second call before the result arrives returns false.
        final SparseArray<ICreditListener> map = taskMap;
        if (map == null) {
            return false;
        }
        synchronized (map) {
            if (map.indexOfKey(key) >= 0) {
                Logger.get().d(TAG, "operation already in the queue.");
                return false;
            } else {
                if (listener != null && map.indexOfKey(key) < 0) {
                    Logger.get().i("mingbo", "add task:" + key);
                    map.put(key, listener);
                }
                return true;
            }
        }
    }
}
