/*
 * Builds a full-screen face-detection screen: a camera surface with an overlay on top holding
 * prompt text, three numbered step circles, a face outline, and close and sound buttons. The
 * constructors look up every overlay view by name and load all drawables and animations before any
 * public method runs. Callers use it in this order: showLoading shows the parts and plays step 0,
 * showStep moves through the circles, setDetectionType or showPrompt slides the action prompt in
 * and out, and showMessage shows a tip for a set time. A Handler built around this view runs the
 * delayed tip hide, and both showTipWithDelay and hideLoading clear its queue first. Sound state
 * is kept in soundEnabled, which setSoundEnable and the static accessors read and write.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.face.camera.CameraSurfaceView;
import com.megvii.livenessdetection.Detector.DetectionType;

import java.util.regex.Pattern;

import unnamed.FaceDetectViewHandler;
import unnamed.StartAnimationRunnable;
import unnamed.HideFaceViewRunnable;
import unnamed.FaceDetectAnimationListener;
import unnamed.AnimationEndClearListener;
import unnamed.CloseClickListener;
import unnamed.SoundToggleClickListener;
import unnamed.ShowTextAnimationListener;
import unnamed.TranslateInAnimationListener;
import unnamed.ShowTextAnimationEndListener;
import unnamed.FaceDetectListener;
import unnamed.CameraSurfaceListener;
import unnamed.DpUtil;
import unnamed.ResourceLoader;
import unnamed.ViewUtil;

public class FaceDetectView extends RelativeLayout {
    public TextView actionPrompt;
    TextView actionTip;
    public ImageView actionIcon;
    ImageView peopleThin;
    ImageView closeButton;
    View closeArea;
    ImageView soundSwitch;
    View soundSwitchArea;
    CameraSurfaceView cameraView;
    public RelativeLayout tipsLayout;
    /**
     * Each showPrompt call sets this to true, and nothing in this class sets it back to false.
     */
    public boolean promptShown;
    public Animation transOutAnimation;
    public Animation transInAnimation;
    Animation alphaOutAnimation;
    Animation alphaInAnimation;
    Animation alphaRepeatAnimation;
    View detectActionView;
    View starsView;
    View shotcutView;
    WindowManager windowManager;
    View peopleThinRegion;
    TextView mineText;
    TextView timeText;
    public Animation starScaleAnimation;
    Animation starTransAnimation;
    Animation starRotateAnimation;
    Animation starAlphaAnimation;
    Animation shotcutAnimation;
    ImageView backCircle1;
    ImageView backCircle2;
    ImageView backCircle3;
    ImageView foreCircle1;
    ImageView foreCircle2;
    ImageView foreCircle3;
    ImageView actionBackground;
    /**
     * Starts true to match the open-audio icon that initViews puts on the sound switch.
     */
    private boolean soundEnabled = true;
    private boolean started = true;
    /**
     * Queue for the delayed tip hide posted by showTipWithDelay.
     */
    private Handler handler;
    public FaceDetectListener callback;

    public FaceDetectView(Context context) {
        super(context);
        // The handler is created before initViews, so every field is set by the time the
        // constructor returns.
        this.handler = new FaceDetectViewHandler(this);
        this.initViews();
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new FaceDetectViewHandler(this);
        this.initViews();
    }

    public FaceDetectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new FaceDetectViewHandler(this);
        this.initViews();
    }

    private void initViews() {
        RelativeLayout viewGroup = new RelativeLayout(this.getContext());
        // The container fills this view.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewGroup.setLayoutParams(params);
        // The camera surface is the container's first child, so children added after it draw over
        // it.
        this.cameraView = new CameraSurfaceView(this.getContext());
        viewGroup.addView(this.cameraView);
        View view = ResourceLoader.inflateLayout(this.getContext(), "layout/simple_pattern.mp3", viewGroup);
        this.addView(viewGroup);
        this.actionPrompt = ViewUtil.findViewByName(view, "simple_action_prompt", TextView.class);
        this.actionTip = ViewUtil.findViewByName(view, "simple_action_tip", TextView.class);
        this.actionIcon = ViewUtil.findViewByName(view, "simple_action_icon", ImageView.class);
        this.peopleThin = ViewUtil.findViewByName(view, "simple_people_thin", ImageView.class);
        this.closeButton = ViewUtil.findViewByName(view, "simple_close", ImageView.class);
        this.closeButton.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_top_close.png"));
        this.closeArea = ViewUtil.findViewByName(view, "simple_close_area", View.class);
        this.soundSwitch = ViewUtil.findViewByName(view, "simple_sound_switch", ImageView.class);
        this.soundSwitchArea = ViewUtil.findViewByName(view, "simple_sound_switch_area", View.class);
        // The icon starts in the open state, which matches the default of soundEnabled.
        soundSwitch.setImageDrawable(ResourceLoader.loadDrawable(getContext(),
                "image/simple_top_audio_open.png"));
        this.tipsLayout = ViewUtil.findViewByName(view, "simple_tips", RelativeLayout.class);
        this.transOutAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/facedetect_trans_out.mp3");
        this.transInAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/facedetect_trans_in.mp3");
        this.alphaOutAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_out.mp3");
        this.alphaInAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_in.mp3");
        this.alphaRepeatAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_repeater.mp3");
        this.detectActionView = ViewUtil.findViewByName(view, "face_detect_action", View.class);
        this.starsView = ViewUtil.findViewByName(view, "simple_stars", View.class);
        this.shotcutView = ViewUtil.findViewByName(view, "simple_shotcut", View.class);
        this.shotcutAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_shotcut.mp3");
        // Used only by adjustLayout to read the screen size for the one model that is scaled from
        // screen size.
        this.windowManager = (WindowManager) this.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.peopleThinRegion = ViewUtil.findViewByName(view, "simple_people_thin_region", View.class);
        this.mineText = ViewUtil.findViewByName(view, "simple_mine", TextView.class);
        this.timeText = ViewUtil.findViewByName(view, "simple_time", TextView.class);
        this.starScaleAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_scale.mp3");
        this.starTransAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_trans.mp3");
        this.starRotateAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_rotate.mp3");
        this.starAlphaAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_alpha.mp3");
        this.backCircle1 = ViewUtil.findViewByName(view, "backImage1", ImageView.class);
        this.backCircle1.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_circle.png"));
        this.backCircle2 = ViewUtil.findViewByName(view, "backImage2", ImageView.class);
        this.backCircle2.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_circle.png"));
        this.backCircle3 = ViewUtil.findViewByName(view, "backImage3", ImageView.class);
        this.backCircle3.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_circle.png"));
        this.foreCircle1 = ViewUtil.findViewByName(view, "foreImage1", ImageView.class);
        this.foreCircle2 = ViewUtil.findViewByName(view, "foreImage2", ImageView.class);
        this.foreCircle3 = ViewUtil.findViewByName(view, "foreImage3", ImageView.class);
        this.foreCircle1.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_active_1.png"));
        this.foreCircle2.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_active_2.png"));
        this.foreCircle3.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_active_3.png"));
        this.actionBackground = ViewUtil.findViewByName(view, "simple_action_background", ImageView.class);
        this.actionBackground.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/nav_bg_cover.png"));
        // adjustLayout must come after the lookups because it reads and rewrites the found views'
        // layout params.
        this.setClickListeners();
        this.adjustLayout();
    }

    // Device-specific margins for the face outline and its region
    private void adjustLayout() {
        LayoutParams peopleThinLayoutParams = (LayoutParams) this.peopleThin.getLayoutParams();
        LayoutParams peopleThinRegionLayoutParams = (LayoutParams) this.peopleThinRegion.getLayoutParams();
        LayoutParams actionPromptLayoutParams = (LayoutParams) this.actionPrompt.getLayoutParams();
        LayoutParams starsLayoutParams = (LayoutParams) this.starsView.getLayoutParams();
        // Models matched by isM35Device or named in this test share the else branch, with an 80 dp
        // outline margin and a 140 dp region margin. Every other model goes through the per-model
        // cases below. A model not named anywhere keeps the margins from the inflated layout.
        if (!this.isM35Device() && !"NX505J".equals(Build.MODEL) && !("Nexus 6".equals(Build.MODEL) | "M040".equals(Build.MODEL))) {
            if ("R831S".equals(Build.MODEL) || "GT-I8552".equals(Build.MODEL)) {
                peopleThinLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 60.0F);
                peopleThinRegionLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 120.0F);
                // Only this model also moves the prompt and the stars lower down the screen.
                if ("GT-I8552".equals(Build.MODEL)) {
                    actionPromptLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 410.0F);
                    starsLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 480.0F);
                }
            } else if ("SCH-P729".equals(Build.MODEL) || "XM50h".equals(Build.MODEL)) {
                peopleThinLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 90.0F);
                peopleThinRegionLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 150.0F);
            } else if ("SM-T705".equals(Build.MODEL)) {
                // Scales every position from a 480 by 640 reference to the real screen. On a
                // 1280-pixel-tall display the outline's top margin is 1280*80/640 = 160 and its
                // height is 1280*497/640 = 994, and the region is half the screen width. Each
                // formula multiplies before it divides, so integer division does not truncate
                // small ratios to 0.
                Display display = this.windowManager.getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                peopleThinLayoutParams.topMargin = screenHeight * 80 / 640;
                peopleThinLayoutParams.width = screenWidth;
                peopleThinLayoutParams.height = screenHeight * 497 / 640;
                actionPromptLayoutParams.topMargin = screenHeight * 410 / 640;
                starsLayoutParams.topMargin = screenHeight * 480 / 640;
                peopleThinRegionLayoutParams.topMargin = screenHeight * 140 / 640;
                peopleThinRegionLayoutParams.width = (screenWidth * 240) / 480;
                peopleThinRegionLayoutParams.height = screenHeight * 300 / 640;
            }
        } else {
            peopleThinLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 80.0F);
            peopleThinRegionLayoutParams.topMargin = DpUtil.dip2px(this.getContext(), 140.0F);
        }

        this.peopleThin.setLayoutParams(peopleThinLayoutParams);
        this.peopleThinRegion.setLayoutParams(peopleThinRegionLayoutParams);
    }

    /**
     * matches() needs the whole model string to fit, so "M35" followed by exactly one digit
     * passes. "M351" matches, while "M35" and "M3512" do not.
     */
    private boolean isM35Device() {
        String regex = "M35\\d";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(Build.MODEL).matches();
    }

    /**
     * Steps 0 to 2 each pick a foreground and background circle pair. Any other value does
     * nothing.
     */
    public void showStep(int step) {
        switch (step) {
            case 0:
                this.startStepAnimation(this.foreCircle1, this.backCircle1);
                break;
            case 1:
                this.startStepAnimation(this.foreCircle2, this.backCircle2);
                break;
            case 2:
                this.startStepAnimation(this.foreCircle3, this.backCircle3);
                break;
        }

    }

    /**
     * Both star animations are shared objects, so each call replaces the listeners left by the
     * previous step. Only the alpha animation starts here. The scale animation just gets a
     * listener bound to the background view.
     */
    public void startStepAnimation(View animatedView, View backgroundView) {
        this.starAlphaAnimation.setAnimationListener(new FaceDetectAnimationListener(this, animatedView, backgroundView));
        this.starScaleAnimation.setAnimationListener(new AnimationEndClearListener(this, backgroundView));
        animatedView.setVisibility(View.VISIBLE);
        animatedView.startAnimation(this.starAlphaAnimation);
    }

    /**
     * Always restarts at step 0 and switches the face outline to the blue image.
     */
    public void showLoading() {
        this.detectActionView.setVisibility(View.VISIBLE);
        this.actionPrompt.setVisibility(View.VISIBLE);
        this.cameraView.setVisibility(View.VISIBLE);
        this.soundSwitch.setVisibility(View.VISIBLE);
        this.showStep(0);
        this.setPeopleImage();
    }

    public void setPeopleImage() {
        this.peopleThin.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/people_thin_blue.png"));
    }

    public void startDetect() {
        this.cameraView.setVisibility(View.VISIBLE);
    }

    public void stopDetect() {
        this.cameraView.setVisibility(GONE);
    }

    /**
     * Clears a tip still showing before the first action prompt, as the delayed hide would.
     */
    public void hideLoading() {
        // Dropping the queue means the pending delayed hide does not run a second time after this
        // immediate one.
        this.handler.removeCallbacksAndMessages(null);
        new HideFaceViewRunnable(this).run();
    }

    private void setClickListeners() {
        this.closeArea.setOnClickListener(new CloseClickListener(this));
        this.soundSwitchArea.setOnClickListener(new SoundToggleClickListener(this));
    }

    /**
     * Updates the flag and the icon together. The static setSoundFlag changes only the flag.
     */
    public void setSoundEnable(boolean enabled) {
        soundEnabled = enabled;
        if (soundEnabled) {
            this.soundSwitch.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_top_audio_open.png"));
        } else {
            this.soundSwitch.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_nav_audio_close.png"));
        }

    }

    public void setDetectionType(DetectionType action) {
        this.showPrompt(this.getActionTip(action));
    }

    /**
     * Chooses a transition from the old and new text, treating null as empty. Both empty: nothing
     * happens. New empty: the old prompt slides out. Old empty: the new text slides in. Both set:
     * the old text is replaced. For example, old "" and new text from BLINK goes to setPromptText.
     */
    public void showPrompt(String text) {
        this.promptShown = true;
        String oldText = this.actionPrompt.getText().toString();
        if (!TextUtils.isEmpty(oldText) || !TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(text)) {
                // The empty text goes to the slide-out listener, which gets it once the slide-out
                // animation ends.
                this.animatePromptOut(text);
            } else if (TextUtils.isEmpty(oldText)) {
                this.setPromptText(text);
            } else {
                this.replacePrompt(text);
            }
        }
    }

    private void animatePromptOut(String text) {
        this.transOutAnimation.setAnimationListener(new ShowTextAnimationListener(this, text));
        this.actionPrompt.setVisibility(View.VISIBLE);
        this.actionPrompt.startAnimation(this.transOutAnimation);
    }

    private void setPromptText(String text) {
        this.setTranslateInListener();
        if (!TextUtils.isEmpty(text)) {
            this.actionPrompt.setVisibility(View.VISIBLE);
            this.actionPrompt.setText(text);
            this.actionPrompt.startAnimation(this.transInAnimation);
        }

    }

    public void setTranslateInListener() {
        this.transInAnimation.setAnimationListener(new TranslateInAnimationListener(this));
    }

    /**
     * clearAnimation stops whatever is running on the prompt. The next animation is posted so it
     * starts on a later pass of the message loop. The slide-out listener holds the new text, and
     * the slide-in listener is set up for the animation that comes after it.
     */
    private void replacePrompt(String text) {
        this.setTranslateInListener();
        this.transOutAnimation.setAnimationListener(new ShowTextAnimationEndListener(this, text));
        this.actionPrompt.setVisibility(View.VISIBLE);
        this.actionPrompt.clearAnimation();
        this.actionPrompt.post(new StartAnimationRunnable(this));
    }

    /**
     * Action 0 and action 1 each pick an icon. Any other value keeps the current icon, but the tip
     * is still shown.
     */
    public void showMessage(int action, String actionPrompt) {
        switch (action) {
            case 0:
                this.actionIcon.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_action_warm.png"));
                break;
            case 1:
                this.actionIcon.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_action_light.png"));
                break;
        }

        this.showTipDelayed(actionPrompt);
    }

    private void showTipDelayed(String actionTip) {
        // With 1000 ms here plus the 1000 ms added in showTipWithDelay, a message tip stays for
        // 2000 ms before it is hidden.
        this.showTipWithDelay(actionTip, 1000);
    }

    public void showTipWithDelay(String actionTip, int delay) {
        // The icon gets the repeating fade while the tip is on screen.
        this.actionIcon.startAnimation(this.alphaRepeatAnimation);
        this.actionTip.setText(actionTip);
        this.tipsLayout.setVisibility(View.VISIBLE);
        // The 1000 ms added here means the tip stays visible at least one second even when the
        // delay is 0. A hide still pending for an earlier tip is dropped first.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new HideFaceViewRunnable(this), 1000 + delay);
    }

    /**
     * Maps each detection action to its prompt text, and both yaw directions share one string. A
     * null action, NONE, or any value not listed returns "". Through showPrompt, an empty string
     * slides out the prompt already shown.
     */
    private String getActionTip(DetectionType action) {
        String actionString = "";
        if (action != null) {
            switch (action) {
                case NONE:
                    actionString = "";
                    break;
                case BLINK:
                    actionString = "眨眨眼";
                    break;
                case MOUTH:
                    actionString = "张张嘴";
                    break;
                case POS_PITCH_UP:
                    actionString = "请抬一下头";
                    break;
                case POS_PITCH_DOWN:
                    actionString = "点点头";
                    break;
                case POS_YAW_LEFT:
                case POS_YAW_RIGHT:
                    actionString = "按箭头方向转一下头";
                    break;
                case POS_YAW:
                    actionString = "向左/右转头";
            }
        }

        return actionString;
    }

    public void setSurfaceListener(CameraSurfaceListener cameraSurfaceListener) {
        // Passes the listener on to the camera surface, which reports surface events to it.
        if(this.cameraView != null) {
            this.cameraView.setSurfaceViewListener(cameraSurfaceListener);
        }
    }

    public void setFaceDetectListener(FaceDetectListener faceDetectListener) {
        this.callback = faceDetectListener;
    }

    /**
     * Returns the value just assigned, which is flag. The sound icon is left unchanged.
     */
    public static boolean setSoundFlag(FaceDetectView faceDetectView, boolean flag) {
        return faceDetectView.soundEnabled = flag;
    }

    public static boolean isSoundEnabled(FaceDetectView faceDetectView) {
        return faceDetectView.soundEnabled;
    }
}
