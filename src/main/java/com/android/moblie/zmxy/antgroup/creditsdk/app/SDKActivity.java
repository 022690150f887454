/*
 * Hosts the SDK's page flow in a full-screen layout whose id is the fragment container id.
 * onCreate pushes the first page built from the launching intent's extras and then checks the
 * camera permission, keeping the outcome in hasCameraPermission. Key events go to the current
 * PageFragment when there is one. A RESULT_OK from a child activity becomes this activity's own
 * result, and when it carries a "status" extra it is also passed to the current page with its
 * event_id.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.util.Iterator;

import unnamed.Navigator;
import unnamed.FragmentNavigator;
import unnamed.PageFragment;

public class SDKActivity extends FragmentActivity {
    /**
     * The fragment id.
     */
    public static final int H5_FRAGMENT_ID = 1987 ;


    /**
     * Request code matched in onRequestPermissionsResult; any other code leaves
     * hasCameraPermission unchanged.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 1;

    /**
     * Starts true but becomes false in onCreate while a permission request is pending, then
     * follows the user's answer in onRequestPermissionsResult.
     */
    public boolean hasCameraPermission = true;

    Navigator navigator;

	static final String TAG = "SDKActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load the AsyncTask class early; any failure is ignored.
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			// ignored.
		}

		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// getCurrentFragment looks the current page up by this same id, so it must match the
		// container id.
		layout.setId(H5_FRAGMENT_ID);
		setContentView(layout);
		navigator = new FragmentNavigator(this);
		navigator.push(getIntent().getExtras());
        Logger.get().i(TAG, "SDK activity create");
        // Runs after the first page is pushed, so that page may read hasCameraPermission before
        // the user answers the request.
        hasCameraPermission = checkAndRequestPermission();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.get().e("mingbo","permission result" + requestCode + ", " + grantResults.length);
        switch (requestCode) {


            case CAMERA_PERMISSION_REQUEST:
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Logger.get().i("mingbo","CAMERA PERMISSION_GRANTED");
                    hasCameraPermission = true;
                } else {
                    Logger.get().i("mingbo","CAMERA PERMISSION_DENIED");
                    hasCameraPermission = false;
                }
                break;
        }
    }

    /**
     * Returns true below API 23 or when the camera permission is already granted. Otherwise it
     * requests the permission and returns false; both rationale branches send the same request and
     * differ only in what they log.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkAndRequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.get().e("mingbo","23");
            if (ContextCompat.checkSelfPermission(SDKActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(SDKActivity.this,
                        Manifest.permission.CAMERA)) {
                    //已经拒绝过一次
                    Logger.get().i("mingbo","你需要开启相机才能完成人脸认证");

                    ActivityCompat.requestPermissions(SDKActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            CAMERA_PERMISSION_REQUEST);

                } else {
                    Logger.get().i("mingbo","请求相机开启权限");
                    ActivityCompat.requestPermissions(SDKActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            CAMERA_PERMISSION_REQUEST);

                }
                return false;

            }
            else
                return true;
        }
        else {
            Logger.get().e("mingbo","sdk version is less than 23");
            return true;
        }
    }



	@Override
	protected void onResume() {
		super.onResume();
		Logger.get().i(TAG, "SDK activity resume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.get().i(TAG, "SDK activity pause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Logger.get().i(TAG, "SDK activity destroy");
	}

	/**
	 * When the current fragment is a PageFragment its return value is final and super is not
	 * called, so default key handling such as back applies only when no such page is current.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragment = getCurrentFragment();
		if (fragment instanceof PageFragment) {
			// event will be consumed if it returns true.
			return ((PageFragment) fragment).onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public Navigator getNavigator() {
		return navigator;
	}

	private Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(H5_FRAGMENT_ID);
	}

	/**
	 * Logs every extra it receives. On RESULT_OK it sets this activity's result to the same
	 * intent, so the data goes back to whoever started it when it finishes, and a "status" extra
	 * also sends event_id and the extras to the current page. Other result codes leave this
	 * activity's result unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.get().i(TAG, "sdk activity on activity result2 " + requestCode + ", " + resultCode);
		if (data != null) {
			Bundle bundle = data.getExtras();
				if (bundle != null) {
					Iterator<String> it = bundle.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next();
					    Logger.get().i("mingbo","h5 result: " + key+":"+bundle.get(key));
					}
				}
		}

		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
		    if (data != null && data.getExtras() != null
				    && data.getExtras().containsKey("status")) {
				Logger.get().i("mingbo", "send result to h5 page.");
			    PageFragment fragment = (PageFragment) getCurrentFragment();
			    fragment.setEventId(data.getStringExtra("event_id"));
			    fragment.deliverResult(data.getExtras());
		    }
		}
	}
}
