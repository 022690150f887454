package com.android.moblie.zmxy.antgroup.creditsdk.ui.face;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

import unnamed.DetectionView;
import unnamed.DismissProgressTask;
import unnamed.FaceCallbackAdapter;
import unnamed.FaceDetectActivityPresenterImpl;
import unnamed.FaceDetectView2;
import unnamed.ReleaseDetectTask;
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
  implements FaceDetectView2
{
  public FaceDetectView detectView;
  public DetectionView presenter;
  private ProgressDialog progressDialog;
  /**
   * This is volatile because detection callbacks may arrive on other threads. It makes onError act
   * only on the first error until a posted task clears it.
   */
  private volatile boolean resultHandled;
  
  private void bindListeners()
  {
    this.detectView.setOnClickListener(new FaceCallbackAdapter(this));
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
   * The toast is posted to the main looper, so this may be called from any thread.
   */
  public void finishWithError(String paramString)
  {
    new Handler(Looper.getMainLooper()).post(new ShowToastTask(this, paramString));
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    // Flag 128 keeps the screen on while detection runs.
    getWindow().addFlags(128);
    setContentView(createContentView());
    // The presenter is built after the content view exists and before listeners are bound, since
    // the listeners and the result intent go through it.
    this.presenter = new FaceDetectActivityPresenterImpl(this);
    bindListeners();
    this.presenter.setResultIntent(getIntent());
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setIndeterminate(true);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    this.presenter.stopDetect();
  }
  
  protected void onPause()
  {
    super.onPause();
    this.presenter.hideLoading();
  }
  
  protected void onResume()
  {
    super.onResume();
    this.presenter.showLoading();
  }
  
  /**
   * Each detection callback below is dropped once the activity is finishing. Its UI work is handed
   * to the UI thread, so callers need not be on it.
   */
  public void onCancelled()
  {
    if ((this == null) || (isFinishing())) {
      return;
    }
    runOnUiThread(new StopDetectTask(this));
  }
  
  public void onDetectionPass()
  {
    if ((this == null) || (isFinishing())) {
      return;
    }
    runOnUiThread(new ShowProgressTask(this));
  }
  
  public void onDetectionStart()
  {
    if ((this == null) || (isFinishing())) {
      return;
    }
    runOnUiThread(new ReleaseDetectTask(this));
  }
  
  public void onError(int paramInt)
  {
    if ((this == null) || (isFinishing())) {
      return;
    }
    if (!this.resultHandled)
    {
      this.resultHandled = true;
      // The reset is posted to the main looper, so onError may run on any thread. It fires
      // 2000 ms later.
      new Handler(Looper.getMainLooper()).postDelayed(new ResetDetectTask(this), 2000L);
      String str = CameraHelper.getCameraErrorMessage(paramInt);
      // Error codes with no message still start the delayed reset but show nothing.
      if (!TextUtils.isEmpty(str)) {
        runOnUiThread(new ShowDetectErrorTask(this, str));
      }
    }
  }
  
  public void onRetry()
  {
    finish();
  }
  
  public void onUploadFinish()
  {
    if ((this == null) || (isFinishing())) {
      return;
    }
    runOnUiThread(new DismissProgressTask(this));
  }
  
  public void showErrorMessage(String paramString)
  {
    // Null or empty messages are ignored.
    if ((this == null) || (isFinishing()) || (TextUtils.isEmpty(paramString))) {
      return;
    }
    runOnUiThread(new ShowErrorTask(this, paramString));
  }
  
  public void showHint()
  {
    if ((this == null) || (isFinishing())) {
      return;
    }
    runOnUiThread(new StartDetectTask(this));
  }
  
  public void showMessage(String paramString, boolean paramBoolean)
  {
    if ((this == null) || (isFinishing()) || (TextUtils.isEmpty(paramString))) {
      return;
    }
    runOnUiThread(new ShowAlertTask(this, paramString, paramBoolean));
  }
  
  // Lets the posted tasks clear the flag that blocks repeated error handling.
  public static boolean setResultHandled(FaceDetectActivity paramFaceDetectActivity, boolean paramBoolean)
  {
    paramFaceDetectActivity.resultHandled = paramBoolean;
    return paramBoolean;
  }
  
  public static ProgressDialog getProgressDialog(FaceDetectActivity paramFaceDetectActivity)
  {
    return paramFaceDetectActivity.progressDialog;
  }
}
