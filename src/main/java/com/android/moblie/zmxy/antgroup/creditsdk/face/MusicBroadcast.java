package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

import unnamed.DetectionView;

/**
 * Tracks media volume: muting the music stream turns sound off in the detect view and is reported
 * to the detection view.
 */
public class MusicBroadcast extends BroadcastReceiver {
    DetectionView volumeListener;
    FaceDetectActivity activity;

    public MusicBroadcast(FaceDetectActivity activity, DetectionView detectionView) {
        this.activity = activity;
        this.volumeListener = detectionView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager)context.getSystemService("audio");
        if(audioManager != null) {
            // Stream 3 is AudioManager.STREAM_MUSIC. Only a volume of exactly 0 counts as muted.
            boolean soundMuted = audioManager.getStreamVolume(3) == 0;
            this.volumeListener.setFlashEnabled(soundMuted);
            // The view is skipped once the activity is finishing or has no detect view.
            if(this.activity.getDetectView() != null && !this.activity.isFinishing()) {
                this.activity.getDetectView().setSoundEnable(!soundMuted);
            }
        }

    }
}
