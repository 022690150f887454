/*
 * Contract for voice prompts during detection: play by detection type or by asset path, mute,
 * stop, reset and release the player. MediaSoundPlayer implements it.
 */
package unnamed;

import com.megvii.livenessdetection.Detector;

public interface DetectionSoundPlayer {

    public abstract int playDetection(Detector.DetectionType detectionType);

    public abstract void setMuted(boolean isMuted);

    public abstract void stop();

    /**
     * 释放掉播放类对象
     */
    public abstract  void release();

    /**
     * 重置播放器
     */
    public abstract  void reset();


    /**
     * 播放指定的mp3文件
     * @param path
     * @return
     */
    public int playAsset(final String path);

}
