/*
 * MediaPlayer completion listener that ignores both the activity it is given and every completion
 * event.
 */
package app.home;

import android.media.MediaPlayer;

import com.dalvetro.jimmythinking.WxTicketActivity;

/**
 * WxTicket音频完成监听器
 *
 * 用于处理音频播放完成的回调，
 * 该类为空实现。
 */
public class WxTicketCompletionListener implements MediaPlayer.OnCompletionListener {

    public WxTicketCompletionListener(WxTicketActivity wxTicketActivity) {
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // 音频播放完成回调
    }
}
