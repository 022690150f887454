/*
 * Hosts the full-screen face detection view and acts as the screen that the presenter drives.
 * onCreate builds the view, creates FaceDetectActivityPresenterImpl, binds the listeners and
 * starts the presenter with the launching intent. Pause, resume and destroy are forwarded to the
 * presenter. Callbacks may arrive on other threads, so each UI change is wrapped in a task, run on
 * the UI thread, and skipped once the activity is finishing. Posted tasks reach private state
 * through the two static accessors.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui.face;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

import unnamed.FaceDetectPresenter;
import unnamed.DismissProgressTask;
import unnamed.FaceCallbackAdapter;
import unnamed.FaceDetectActivityPresenterImpl;
import unnamed.FaceDetectScreen;
import unnamed.ShowLoadingTask;
import unnamed.ResetDetectTask;
import unnamed.ShowAlertTask;
import unnamed.ShowDetectErrorTask;
import unnamed.ShowErrorTask;
import unnamed.ShowProgressTask;
import unnamed.ShowToastTask;
import unnamed.StartDetectTask;
import unnamed.StopDetectTask;
import unnamed.SurfaceListener;
import unnamed.CameraHelper;

public class FaceDetectActivity
  extends Activity
  implements FaceDetectScreen
{
  public FaceDetectView detectView;
  public FaceDetectPresenter presenter;
  private ProgressDialog progressDialog;
  /**
   * Set by the first onError and stays true until it is cleared through setResultHandled. It is
   * volatile because it is written and read from different threads.
   */
  private volatile boolean resultHandled;
  
  private void bindListeners()
  {
    this.detectView.setFaceDetectListener(new FaceCallbackAdapter(this));
    this.detectView.setSurfaceListener(new SurfaceListener(this));
  }
  
  private View createContentView()
  {
    this.detectView = new FaceDetectView(this);
    return this.detectView;
  }
  
  public FaceDetectView getDetectView()
  {
    return this.detectView;
  }
  
  /**
   * Only posts a ShowToastTask to the main looper; this method itself calls no finish.
   */
  public void finishWithError(String message)
  {
    new Handler(Looper.getMainLooper()).post(new ShowToastTask(this, message));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Keeps the screen on while detection runs.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(createContentView());
    // The presenter is built after the content view exists and before listeners are bound, since
    // the listeners and the launching intent go through it.
    this.presenter = new FaceDetectActivityPresenterImpl(this);
    bindListeners();
    this.presenter.start(getIntent());
    // An indeterminate dialog that is reachable from outside through getProgressDialog.
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setIndeterminate(true);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Hands teardown to the presenter after the framework's own onDestroy.
    this.presenter.release();
  }
  
  protected void onPause()
  {
    super.onPause();
    this.presenter.onPause();
  }
  
  protected void onResume()
  {
    super.onResume();
    this.presenter.onResume();
  }
  
  /**
   * Each screen callback below follows one pattern: return if finishing, otherwise queue a task
   * with runOnUiThread. runOnUiThread runs the task at once when the caller is already on the UI
   * thread.
   */
  public void onCancelled()
  {
    if (isFinishing()) {
      return;
    }
    runOnUiThread(new StopDetectTask(this));
  }
  
  public void onDetectionPass()
  {
    if (isFinishing()) {
      return;
    }
    runOnUiThread(new ShowProgressTask(this));
  }
  
  public void onDetectionStart()
  {
    if (isFinishing()) {
      return;
    }
    runOnUiThread(new ShowLoadingTask(this));
  }
  
  public void onError(int errorCode)
  {
    if (isFinishing()) {
      return;
    }
    // While the flag is set, later errors are dropped. Example: two camera errors in quick
    // succession yield one reset and at most one message. The message is shown only when
    // CameraHelper maps the code to non-empty text.
    if (!this.resultHandled)
    {
      this.resultHandled = true;
      // The reset is posted to the main looper, so onError may run on any thread. It fires
      // 2000 ms later.
      new Handler(Looper.getMainLooper()).postDelayed(new ResetDetectTask(this), 2000L);
      String message = CameraHelper.getCameraErrorMessage(errorCode);
      if (!TextUtils.isEmpty(message)) {
        runOnUiThread(new ShowDetectErrorTask(this, message));
      }
    }
  }
  
  /**
   * Closes the activity directly, without setting a result or checking isFinishing.
   */
  public void onRetry()
  {
    finish();
  }
  
  public void onUploadFinish()
  {
    if (isFinishing()) {
      return;
    }
    runOnUiThread(new DismissProgressTask(this));
  }
  
  public void showErrorMessage(String message)
  {
    if (isFinishing() || TextUtils.isEmpty(message)) {
      return;
    }
    runOnUiThread(new ShowErrorTask(this, message));
  }
  
  public void showCamera()
  {
    if (isFinishing()) {
      return;
    }
    runOnUiThread(new StartDetectTask(this));
  }
  
  /**
   * Null or empty messages are ignored, as in showErrorMessage. finishOnOk is passed through
   * unchanged to ShowAlertTask.
   */
  public void showMessage(String message, boolean finishOnOk)
  {
    if (isFinishing() || TextUtils.isEmpty(message)) {
      return;
    }
    runOnUiThread(new ShowAlertTask(this, message, finishOnOk));
  }
  
  // Lets the posted tasks clear the flag that blocks repeated error handling.
  public static boolean setResultHandled(FaceDetectActivity activity, boolean handled)
  {
    activity.resultHandled = handled;
    return handled;
  }
  
  /**
   * Returns null if it is called before onCreate has created the dialog.
   */
  public static ProgressDialog getProgressDialog(FaceDetectActivity activity)
  {
    return activity.progressDialog;
  }
}
