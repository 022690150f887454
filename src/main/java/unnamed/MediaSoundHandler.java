/*
 * Receives deferred play requests from MediaSoundPlayer and replays them through playAsset, using
 * msg.obj as the asset path.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class MediaSoundHandler extends Handler {
    final MediaSoundPlayer player;

    MediaSoundHandler(MediaSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        player.playAsset(String.valueOf(msg.obj));
    }
}
