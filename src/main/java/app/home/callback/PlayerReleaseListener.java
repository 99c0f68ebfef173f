/*
 * Releases the MediaPlayer held in the game activity's mediaPlayer field when playback completes.
 * After release, that player cannot be started again.
 */
package app.home.callback;

import android.media.MediaPlayer;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

/**
 * MediaPlayer 播放完成释放监听器
 */
public class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    private final InstantMemoryActivity activity;

    public PlayerReleaseListener(InstantMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.mediaPlayer.release();
    }
}
