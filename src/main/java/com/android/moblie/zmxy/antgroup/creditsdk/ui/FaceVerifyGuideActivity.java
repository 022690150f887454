package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
  
  private void bindListeners()
  {
    this.startButton.setOnClickListener(new FaceDetectClickListener(this));
  }
  
  private View createContentView()
  {
    LinearLayout localLinearLayout = new LinearLayout(this);
    // Orientation 1 is vertical, and -1 for both layout params is MATCH_PARENT.
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    this.titleBar = new TitleBar(this, null);
    this.titleBar.setTitle("人脸识别");
    localLinearLayout.addView(this.titleBar);
    // Views in this layout are found by tag, not by id. The start button and the image depend on
    // the tags "verify_start" and "image".
    View localView = ResourceLoader.inflateLayout(this, "layout/activity_face_verify_guide.mp3", localLinearLayout);
    this.startButton = ((Button)localView.findViewWithTag("verify_start"));
    ((ImageView)localView.findViewWithTag("image")).setImageDrawable(ResourceLoader.loadDrawable(this, "image/nav_people.png"));
    return localLinearLayout;
  }
  
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    Logger.get().i("FaceVerifyGuideActivity", "on face verify guide activity result2 " + paramInt1 + ", " + paramInt2);
    // -1 is RESULT_OK. Only then are the child's extras passed back. Any other result finishes
    // without setting one, so the caller sees the default cancel.
    if (paramInt2 == -1)
    {
      Intent localIntent = new Intent();
      if (paramIntent != null) {
        localIntent.putExtras(paramIntent.getExtras());
      }
      setResult(-1, localIntent);
    }
    finish();
  }
  
  public void onBackPressed()
  {
    super.onBackPressed();
    // This logs after super.onBackPressed(), so the entry is written even though the activity is
    // already finishing.
    LogManager.get().i("FaceDectect", "CD-N-FDFD");
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Feature 1 is no title. It must be requested before setContentView or the call throws.
    requestWindowFeature(1);
    setContentView(createContentView());
    bindListeners();
    Logger.get().i("FaceVerifyGuideActivity", "onCreate");
  }
  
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
