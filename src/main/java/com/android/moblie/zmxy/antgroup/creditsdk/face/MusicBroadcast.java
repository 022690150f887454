package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

import unnamed.FaceDetectPresenter;

/**
 * Tracks media volume: muting the music stream turns sound off in the detect view and is reported
 * to the presenter.
 */
public class MusicBroadcast extends BroadcastReceiver {
    FaceDetectPresenter presenter;
    FaceDetectActivity activity;

    public MusicBroadcast(FaceDetectActivity activity, FaceDetectPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null) {
            // Only a volume of exactly 0 counts as muted.
            boolean soundMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
            this.presenter.setSoundMuted(soundMuted);
            // The view is skipped once the activity is finishing or has no detect view.
            if(this.activity.getDetectView() != null && !this.activity.isFinishing()) {
                this.activity.getDetectView().setSoundEnable(!soundMuted);
            }
        }

    }
}
