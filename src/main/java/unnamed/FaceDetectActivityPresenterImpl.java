/*
 * Drives a face liveness check for the activity. start checks the camera, reads the token and
 * event id from the intent, and begins detector setup. Preview frames go to detector.doDetection,
 * which calls back onFrameDetected, onDetectionSuccess and onDetectionFailed. A pre-check waits
 * for five consecutive frames with quality above 40, then runs two random actions out of four.
 * Each passed action stores two valid frames, and FaceUploadTask sends them when the sequence
 * ends. Many fields are package-visible so that helper Runnables can read and change them from
 * other threads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.android.moblie.zmxy.antgroup.creditsdk.face.MusicBroadcast;
import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;
import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.Detector.DetectionFailedType;
import com.megvii.livenessdetection.Detector.DetectionType;
import com.megvii.livenessdetection.bean.FaceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class FaceDetectActivityPresenterImpl implements FaceDetectPresenter {
    String token;
    FaceDetectScreen view;
    Detector detector;
    FaceDetectActivity activity;
    ActionSequencer actionSequence;
    /**
     * Set only when every action passes before the countdown ends. It stops the timeout and
     * no-face handling, and DetectionStartTask clears it.
     */
    volatile boolean detectionDone;
    /**
     * Set when the countdown ends first. It stops failed attempts from replaying the prompt.
     */
    volatile boolean timedOut;
    private MusicBroadcast musicBroadcast;
    String eventId;
    /**
     * Set in onDetectionSuccess and cleared at the end of onActionComplete, so that
     * onActionComplete acts only after a success.
     */
    private boolean hasResult = false;
    /**
     * Step counter shown as progress. start shows 0 and then makes it 1, the first frame resets it
     * to 1, and each success adds one. Reaching 3, which means two passed actions, forces DONE.
     */
    private volatile int detectionCount;
    /**
     * Only frames with quality strictly above this count toward the pre-check.
     */
    final int QUALITY_THRESHOLD = 40;

    List<DetectionType> detectionTypes;
    private int rotationDegrees;

    /**
     * For each passed action, element 0 of the detector's valid frames goes here and element 1
     * goes into liveFrames. Each Vector call is synchronized, and FaceUploadTask reads both lists
     * on another thread.
     */
    Vector<DetectionFrame> qualityFrames;
    Vector<DetectionFrame> liveFrames;
    private DetectionFrame bestFrame;

    /**
     * Becomes true once the pre-check passes. It stops further pre-checking and makes close ask
     * for confirmation.
     */
    private volatile boolean detecting;
    /**
     * Set by onPause and never cleared here, so every later onResume shows the interruption
     * message.
     */
    private volatile boolean canceled;
    private boolean firstFrame;
    private CountdownHandler timeoutTimer;
    private AudioManager audioManager;
    DetectionSoundPlayer soundPlayer;
    /**
     * Counts consecutive frames above the threshold. A lower-quality frame resets it to 0.
     */
    private int goodFrameCount;
    CameraChecker cameraChecker;

    public FaceDetectActivityPresenterImpl(FaceDetectActivity activity) {
        cameraChecker = new CameraCheckerProxy(activity);
        view = activity;
        this.activity = activity;
        canceled = false;
        detectionDone = false;
        detecting = false;
        firstFrame = true;
        detectionCount = 0;
        timeoutTimer = new CountdownHandler();
        detectionTypes = new ArrayList<DetectionType>();
        actionSequence = new ActionSequencer();
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        soundPlayer = new MediaSoundPlayer(activity, this);

        liveFrames = new Vector<DetectionFrame>();
        qualityFrames = new Vector<DetectionFrame>();
    }

    @Override
    public void start(Intent intent) {
        LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FDST");
        // With no usable camera, start sets the error code and shows the message without
        // registering the receiver or creating a detector.
        if (!cameraChecker.isCameraAvailable()) {
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FCNU");
            this.setErrorResult("ZMCSP.device_not_support");
            this.view.showErrorMessage(CameraHelper.getCameraErrorMessage(cameraChecker.getErrorCode()));
            return;
        }

        try {
            // Worked example: a display orientation of 90 gives 270, and 0 gives 360. If the
            // lookup throws, the value falls back to 90.
            rotationDegrees = 360 - CameraHelper.getCameraDisplayOrientation(activity);
        } catch (Exception e) {
            rotationDegrees = 90;
        }
        Logger.get().i("facelog", "degress = " + rotationDegrees);
        // Registered before the try, so a later failure still leaves a receiver for release to
        // unregister.
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        musicBroadcast = new MusicBroadcast(activity, this);
        activity.registerReceiver(musicBroadcast, intentFilter);

        try {
            this.token = intent.getStringExtra("token");
            this.eventId = intent.getStringExtra("event_id");
            startDetector();
            // Shows step 0 before the count moves to 1.
            notifyProgress(detectionCount);
            detectionCount++;
            Logger.get().i("facelog", "get token from h5, event id is " + eventId);
        } catch (Throwable e) {
            Logger.get().i("FaceDetectActivityPresenterImpl", e.getMessage());
            Intent resultIntent = new Intent();
            resultIntent.putExtra("errorCode", "ZMCSP.face_token_error");
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        if (canceled) {
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-BTFG");
            view.onCancelled();
            view.showErrorMessage("人脸识别中断，请重试");
        } else if (!detectionDone && "M040".equals(Build.MODEL)) {
            view.showCamera();
        }
    }

    /**
     * Only sets the result and does not finish; callers finish separately. A later call replaces
     * an earlier code.
     */
    public void setErrorResult(String errorCode) {
        Intent intent = new Intent();
        intent.putExtra("errorCode", errorCode);
        activity.setResult(Activity.RESULT_OK, intent);
    }


    @Override
    public boolean isDetectionDone() {
        return detectionDone;
    }

    @Override
    public boolean isTimedOut() {
        return timedOut;
    }

    @Override
    public void onPause() {
        LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-GTBG");
        canceled = true;
        view.onCancelled();
        actionSequence.cancelTimer();
        soundPlayer.reset();
        soundPlayer.stop();
    }

    @Override
    public void release() {
        if (musicBroadcast != null) {
            // unregisterReceiver throws if the receiver was never registered, and that error is
            // ignored here.
            try {
                activity.unregisterReceiver(musicBroadcast);
            } catch (Throwable e) {
                //ignored
            }
        }
        soundPlayer.release();
        if (detector != null) {
            detector.release();
        }
    }

    @Override
    public void onCloseClicked() {
        LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FDCD");
        // While actions run, closing asks for confirmation; otherwise it goes straight to retry.
        if (detecting) {
            view.showMessage("是否中断识别", true);
        } else {
            view.onRetry();
        }
    }

    private void startDetector() {
        buildRandomActions();
        DetectionConfig.Builder builder = new DetectionConfig.Builder();
        // Each detection attempt may last 8000 ms.
        int detectionTimeout = 8000;
        builder.setDetectionTimeout(detectionTimeout);
        detector = new Detector(builder.build());
        detector.setDetectionListener(this);

        // Init runs on a separate thread, so start returns before the detector is ready.
        new Thread(new DetectorInitTask(this)).start();
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        if (soundPlayer != null) {
            soundPlayer.setMuted(!enabled);
        }
        // Turning sound on while the music stream is at 0 sets the ringer to normal; the volume
        // itself is not raised.
        if (enabled && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // The size is read on every frame. Results arrive through the listener callbacks, not
        // through the return value.
        Camera.Size cameraSize = camera.getParameters().getPreviewSize();
        boolean result = false;
        try {
            result = detector.doDetection(bytes, cameraSize.width, cameraSize.height, rotationDegrees);
            Logger.get().i("facelog", "degress = " + rotationDegrees);
        } catch (Throwable throwable) {
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FCNU");
            Logger.get().e("facelog", "preview error: " + throwable.getMessage());
        }
        Logger.get().v("facelog", "preview detect: " + result);
    }

    @Override
    public void onCameraError(int errorCode) {
        Logger.get().i("facelog", "on surface error: " + errorCode);
        onError(errorCode);
    }

    @Override
    public DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        Logger.get().i("facelog", "onDetectionSuccess");
        detectionCount++;
        Logger.get().i("FaceDetectActivityPresenterImpl", "success " + actionSequence.getCurrentType());
        hasResult = true;
        // The sequencer advances here. Its type is then overridden when the count reaches 3.
        DetectionType detectionType = actionSequence.nextType();
        actionSequence.cancelTimer();
        // Worked example: the first frame sets the count to 1, the first success makes it 2 and
        // the second makes it 3, giving DONE.
        if (detectionCount == 3) {
            detectionType = DetectionType.DONE;
        }
        // If the countdown has already expired, DONE is still returned but detectionDone stays
        // false, so onActionComplete uploads nothing.
        if (detectionType == DetectionType.DONE && !timeoutTimer.isCountdownDone()) {
            detectionDone = true;
        }
        onActionComplete();
        // The returned type is what the detector checks next.
        return detectionType;
    }

    @Override
    public void onDetectionFailed(DetectionFailedType detectionFailedType) {
        Logger.get().i("facelog", "onDetectionFailed");
        // Resets the detector and retries the same action.
        resetDetectionType(actionSequence.getCurrentType(), true);
        if (!timedOut && !canceled) {
            // The prompt is replayed unless the check has timed out or the screen was paused.
            new Thread(new PromptPlayTask(this)).start();
        }
    }

    private void resetDetectionType(DetectionType type, boolean reset) {
        // Every caller in this class passes true, so the detector is always reset before its type
        // changes.
        if (reset) {
            detector.reset();
        }
        detector.changeDetectionType(type);
    }

    @Override
    public void onFrameDetected(long timeLeft, DetectionFrame detectionFrame) {
        Logger.get().v("facelog", "onFrameDetected");
        // The countdown starts at the first detected frame, not in start, so camera and init time
        // are not counted.
        if (firstFrame) {
            firstFrame = false;
            detectionCount = 1;
            goodFrameCount = 0;
            timedOut = false;
            timeoutTimer.startCountdown();
            Logger.get().i("facelog", "first frame");
        }
        checkFrameQuality(detectionFrame);
        // timedOut is set inside this branch, so it runs at most once. Nothing times out after all
        // actions pass.
        if (timeoutTimer.isCountdownDone() && !timedOut && !detectionDone) {
            Logger.get().i("facelog", "detect time out");
            timedOut = true;
            actionSequence.cancelTimer();
            soundPlayer.reset();
            view.onCancelled();
            LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FDTO");
            this.setErrorResult("ZMCSP.face_timeout");
            view.showErrorMessage("采集超时，请重试");
        } else {
            int errorCode = checkFrameError(detectionFrame);
            // A frame without a face reports 1002 to the view, but only until detection is done.
            if (errorCode != 0 && !detectionDone) {
                Logger.get().d("facelog", "detect frame has error: " + errorCode);
                onError(errorCode);
            }
        }
    }

    /**
     * 帧质检
     */
    private void checkFrameQuality(DetectionFrame detectionFrame) {
        // Once actions have started, the pre-check is skipped.
        if (detecting) {
            Logger.get().v("facelog", "is detecting");
            return;
        }
        Logger.get().d("facelog", "onDetect");
        FaceInfo info = detectionFrame.getFaceInfo();
        // A frame without face info leaves the count unchanged. Worked example for qualities 50,
        // 60, 30, 45: the count goes 1, 2, 0, 1.
        if (info != null) {
            if (info.faceQuality > QUALITY_THRESHOLD) {
                ++goodFrameCount;
                if (bestFrame == null) {
                    bestFrame = detectionFrame;
                } else if (bestFrame.getFaceQuality() < detectionFrame.getFaceQuality()) {
                    bestFrame = detectionFrame;
                }
                // startDetection sets detecting, so this fires only once.
                if (goodFrameCount >= 5) {
                    startDetection();
                }
            } else {
                Logger.get().v("FaceDetectActivityPresenterImpl", "quality not ok");
                goodFrameCount = 0;
            }
        }
    }

    @Override
    public void setSoundMuted(boolean muted) {
        if (soundPlayer != null) {
            soundPlayer.setMuted(muted);
        }
    }

    /**
     * 错误值处理
     */
    private int checkFrameError(DetectionFrame detectionFrame) {
        int result = 0;
        if (!detectionFrame.hasFace()) {
            result = 1002;
        }
        return result;
    }

    /**
     * 随机生成动作
     */
    final void buildRandomActions() {
        // Clearing first keeps repeated calls from adding to the list. Shuffling four and taking
        // the first two gives two different actions, one of 12 ordered pairs.
        this.detectionTypes.clear();
        List<DetectionType> list = new ArrayList<DetectionType>();
        list.add(DetectionType.BLINK);
        list.add(DetectionType.MOUTH);
        list.add(DetectionType.POS_YAW);
        list.add(DetectionType.POS_PITCH_DOWN);
        Collections.shuffle(list);
        int count = 2;
        for (int i = 0; i < count; i++) {
            detectionTypes.add(list.get(i));
        }
    }

    private void startDetection() {
        Logger.get().i("facelog", "start detect");
        // Set before anything else, so that frames arriving meanwhile skip the pre-check.
        detecting = true;
        view.onDetectionStart();
        // Drops frames kept from an earlier attempt.
        clearFrameLists();
        new Thread(new DingSoundTask(this)).start();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The actions start 500 ms later.
        new Handler().postDelayed(new DetectionStartTask(this), 500);
    }

    private void onActionComplete() {
        if (!hasResult) {
            return;
        }
        // Collects frames before the sequencer timer restarts.
        collectBestFrames(detector.getValidFrame());
        actionSequence.startTimer(1000);
        final DetectionType newType = actionSequence.getCurrentType();
        // DONE without detectionDone means the countdown expired first, so nothing is uploaded
        // here.
        if (newType == DetectionType.DONE) {
            if (detectionDone) {
                if (soundPlayer != null) {
                    new Thread(new PraiseSoundTask(this)).start();
                }
                // Needs two frames in each list and a lowest quality frame of at least 30. For
                // example, qualities 45 and 28 fail.
                if (!hasEnoughFrames()) {
                    LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FPICF");
                    this.setErrorResult("ZMCSP.face_pic_error");
                    view.finishWithError(CameraHelper.getErrorMessage("ZMCSP.face_pic_error"));
                    activity.finish();
                    return;
                }
                LogManager.get().i(AppConfig.getFaceLogName(), "CD-N-FPICU");
                view.onDetectionPass();
                new Thread(new FaceUploadTask(this)).start();
            }
        } else {
            if (soundPlayer != null) {
                new Thread(new NextStepSoundTask(this)).start();
            }
        }
        Logger.get().i("FaceDetectActivityPresenterImpl", "change type to " + newType);
        // For DONE, the posted task does nothing.
        new Handler().postDelayed(new DetectionTypeChangeTask(this, newType), 1000);
        hasResult = false;
    }

    /**
     * 收集最优帧
     */
    private void collectBestFrames(ArrayList<DetectionFrame> detectionFrames) {
        // If fewer than two valid frames exist, this action adds nothing, and hasEnoughFrames will
        // then fail.
        if (this.detector.getValidFrame() != null && this.detector.getValidFrame().size() >= 2) {
            this.qualityFrames.add(this.detector.getValidFrame().get(0));
            this.liveFrames.add(this.detector.getValidFrame().get(1));
        }
    }

    /**
     * 清除队列
     */
    private void clearFrameLists() {
        qualityFrames.clear();
        liveFrames.clear();
    }

    /**
     * 判断是否有足够的帧
     */
    private boolean hasEnoughFrames() {
        // The size checks come first, so getMinQualityFrame is only reached with a non-empty list.
        return qualityFrames.size() >= 2 && liveFrames.size() >= 2 && getMinQualityFrame().getFaceQuality() >= 30;
    }

    /**
     * Returns null for an empty list. Ties go to the later frame because of the >= test: for
     * qualities 50, 35, 35 it returns the third frame.
     */
    private DetectionFrame getMinQualityFrame() {
        float minQuality = 0;
        DetectionFrame result = null;
        if (qualityFrames.size() > 0) {
            result = qualityFrames.get(0);
            if (result != null) {
                minQuality = result.getFaceQuality();
            }

            for (DetectionFrame frame : qualityFrames) {
                if (minQuality >= frame.getFaceQuality()) {
                    minQuality = frame.getFaceQuality();
                    result = frame;
                }
            }
        }
        return result;
    }

    /**
     * 播放动作声音，重置状态
     */
    final void performAction(DetectionType detectionType, boolean reset) {
        // DONE plays no sound but still updates the view and the detector type.
        if (detectionType != DetectionType.DONE) {
            soundPlayer.playDetection(detectionType);
        }
        if (activity.getDetectView() != null) {
            notifyProgress(detectionCount);
            activity.getDetectView().setDetectionType(detectionType);
        }
        resetDetectionType(detectionType, reset);
    }

    private void notifyProgress(int progress) {
        if (activity.getDetectView() != null) {
            activity.getDetectView().showStep(progress);
        }
    }

    private void onError(int errorCode) {
        view.onError(errorCode);
    }
}
