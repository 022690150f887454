/*
 * Plays detection voice prompts from app assets through one MediaPlayer, spacing them so that a
 * new prompt does not cut off the one before. playDetection maps a type to an asset path and calls
 * playAsset. A request that comes too early is parked as a single delayed message to
 * MediaSoundHandler, which calls playAsset again later. Muting, or the presenter reporting a
 * timeout or finished detection, silences playback, and release frees the player and the open
 * asset descriptor.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;
import com.megvii.livenessdetection.Detector;

import java.io.IOException;

public class MediaSoundPlayer implements DetectionSoundPlayer {

    /**
     * Earliest time in ms for the next prompt: the end of the current clip plus 500 ms.
     */
    private long nextPlayTime = 0;
    private MediaPlayer player;
    private Context context;
    private boolean muted;
    private Handler handler;

    /**
     * Kept open while the player reads from it; closed before the next clip opens and on release.
     */
    private AssetFileDescriptor assetFd ;

    private FaceDetectPresenter presenter;

    public MediaSoundPlayer(Context context, FaceDetectPresenter presenter) {

        handler = new MediaSoundHandler(this);
        player = new MediaPlayer();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int playDetection(Detector.DetectionType detectionType) {
        return playAsset(getSoundPath(detectionType));
    }

    @Override
    public void setMuted(boolean isMuted) {
        muted = isMuted;
        // Muting stops any clip at once; unmuting only clears the flag and plays nothing.
        if (muted) {
            reset();
        }
    }

    @Override
    public void stop() {
        reset();
    }

    public void release() {
        if(player != null) {
            player.setOnCompletionListener(null);
            player.reset();
            player.release();
            player = null;
        }
        if(assetFd != null) {
            try {
                assetFd.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void reset() {
        // Stops only a clip in progress; reset then returns the player to idle so that a new data
        // source can be set.
        if(player != null && player.isPlaying()) {
            player.pause();
            player.stop();
        }
        if(player != null) {
            player.reset();
        }
    }


    /**
     * 自动模式播放指定的声音文件
     * @param path
     * @return
     */
    public synchronized int playAsset(final String path) {

        // Example: a 2000 ms clip started at 10000 sets nextPlayTime to 12500; a request at 11000
        // is delayed 1500 ms, and a request at 11200 replaces it.
        if(System.currentTimeMillis() < nextPlayTime) {
            //先删除之前的播放内容，如果过了一定时间后再执行时机比较好
            Message msg = handler.obtainMessage(0);
            msg.obj = path;
            handler.removeMessages(0);
            handler.sendMessageDelayed(msg, nextPlayTime - System.currentTimeMillis());
            return 0;
        } else {
            handler.removeMessages(0);
        }

        // These checks run only when the request is actually played, so a parked request returns 0
        // without playing if muting or the presenter state changed meanwhile.
        if(muted) {
            return 0;
        } else if(presenter.isTimedOut() || presenter.isDetectionDone()){
            return 0;
        }

        int duration = 0;
        // After release the player is null, and this returns 0 without playing.
        if(player != null) {
            if(player.isPlaying()) {
                player.pause();
            }
            player.reset();

            Logger.get().i("MediaServiceImpl", "play music " + path);
            // A failure before start completes is logged, returns 0 and leaves nextPlayTime
            // unchanged.
            try {
                if(assetFd != null) {
                    assetFd.close();
                }
                assetFd = context.getAssets().openFd(path);
                player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
                player.prepare();
                player.start();
                duration = player.getDuration();
                nextPlayTime = System.currentTimeMillis() + duration + 500;
                Logger.get().i("MediaServiceImpl", "media duration: " + duration);
            } catch (Throwable e) {
                Logger.get().e("MediaServiceImpl", "play media failed: " + e.getMessage());
            }
        }
        return duration;
    }




    /**
     * 根据检测状态得到声音文件路径
     *
     * @param type
     * @return
     */
    private String getSoundPath(Detector.DetectionType type) {
        // Types without a case, such as DONE, leave the path null.
        String ret = null;
        switch (type) {
            case BLINK:
                ret = "raw/detection_type_eye_blink.mp3";
                break;
            case MOUTH:
                ret = "raw/detection_type_mouth_open.mp3";
                break;
            case POS_PITCH:
            case POS_PITCH_DOWN:
                ret = "raw/detection_type_pitch_down.mp3";
                break;
            case POS_YAW:
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
                ret = "raw/detection_type_yaw.mp3";
                break;
            default:
                break;
        }
        return ret;
    }


}
