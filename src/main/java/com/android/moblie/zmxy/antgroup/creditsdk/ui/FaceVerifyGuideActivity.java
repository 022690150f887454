/*
 * Shows a guide screen before face verification: a title bar above a layout inflated through
 * ResourceLoader. The layout's start button hands its clicks to FaceDetectClickListener. When a
 * result comes back, onActivityResult relays it to this screen's caller and closes the guide, so
 * the guide does not stay on the stack after an attempt. A back press also records a statistic
 * event through LogManager.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;

import unnamed.FaceDetectClickListener;
import unnamed.ResourceLoader;

public class FaceVerifyGuideActivity
  extends Activity
{
  Button startButton;
  TitleBar titleBar;
  
  /**
   * Must run after createContentView has set startButton, as onCreate does.
   */
  private void bindListeners()
  {
    this.startButton.setOnClickListener(new FaceDetectClickListener(this));
  }
  
  /**
   * Builds the view tree in code. The inflated layout must contain views tagged "verify_start" (a
   * Button) and "image" (an ImageView). Otherwise findViewWithTag returns null, and the cast or
   * the setImageDrawable call fails.
   */
  private View createContentView()
  {
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.titleBar = new TitleBar(this, null);
    this.titleBar.setTitle("人脸识别");
    layout.addView(this.titleBar);
    View view = ResourceLoader.inflateLayout(this, "layout/activity_face_verify_guide.mp3", layout);
    this.startButton = ((Button)view.findViewWithTag("verify_start"));
    ((ImageView)view.findViewWithTag("image")).setImageDrawable(ResourceLoader.loadDrawable(this, "image/nav_people.png"));
    return layout;
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Logger.get().i("FaceVerifyGuideActivity", "on face verify guide activity result2 " + requestCode + ", " + resultCode);
    // Only on RESULT_OK are the child's extras passed back. Any other result finishes
    // without setting one, so the caller sees the default cancel.
    if (resultCode == RESULT_OK)
    {
      Intent result = new Intent();
      if (data != null) {
        result.putExtras(data.getExtras());
      }
      setResult(RESULT_OK, result);
    }
    // finish runs for every result code, so even a cancelled attempt closes the guide.
    finish();
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
    // Records the statistic event after the default back handling has finished the activity.
    LogManager.get().i("FaceDectect", "CD-N-FDFD");
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before setContentView or the call throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(createContentView());
    bindListeners();
    Logger.get().i("FaceVerifyGuideActivity", "onCreate");
  }
  
  /**
   * The remaining lifecycle callbacks only add a log line after the framework's own handling.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    Logger.get().i("FaceVerifyGuideActivity", "onDestroy");
  }
  
  protected void onPause()
  {
    super.onPause();
    Logger.get().i("FaceVerifyGuideActivity", "onPause");
  }
  
  protected void onRestart()
  {
    super.onRestart();
    Logger.get().i("FaceVerifyGuideActivity", "onRestart");
  }
  
  protected void onResume()
  {
    super.onResume();
    Logger.get().i("FaceVerifyGuideActivity", "onResume");
  }
}
