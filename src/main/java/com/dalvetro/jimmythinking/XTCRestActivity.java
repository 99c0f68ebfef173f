/*
 * Shows a rest prompt whose wording and visible options depend on the times extra, and passes
 * button clicks to listeners built on this activity. It holds music audio focus while open and
 * sets the static restMode flag false on resume and true on destroy.
 */
package com.dalvetro.jimmythinking;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.XtcRestBackClickListener;
import app.home.XtcRestConfirmClickListener;

public class XTCRestActivity extends BaseActivity {

    public TextView messageText;
    public RelativeLayout optionsLayout;
    public Button restButton;
    public Button skipButton;
    public int times=0;

    public AudioManager audioManager;


    public boolean exitOnDestroy=false;

    // 休息模式标记,供使用计时读取: 本界面显示时为false,关闭后为true
    public static boolean restMode=false;

    public void setRestMode(boolean restMode){
        XTCRestActivity.restMode=restMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtc_rest);
        times=getIntent().getIntExtra("times",0);
        messageText= (TextView) findViewById(R.id.message);
        optionsLayout= (RelativeLayout) findViewById(R.id.options);
        restButton= (Button) findViewById(R.id.rest_button);
        skipButton= (Button) findViewById(R.id.skip_button);
        // Values 0 and 1 share the 10-minute text with both buttons shown. Value 2 hides the
        // options so no choice is offered, and any other value leaves the layout's own text.
        switch(times){
            case 0:
            case 1:
                messageText.setText("小朋友,您已经连续使用超过10分钟了,要不要休息下?");
                break;
            case 2:
                messageText.setText("小朋友,您已经连续使用20分钟了,休息一下吧.");
                optionsLayout.setVisibility(View.GONE);
                break;
        }
        restButton.setOnClickListener(new XtcRestBackClickListener(this));
        skipButton.setOnClickListener(new XtcRestConfirmClickListener(this));
        audioManager= (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested here and again in every onResume. It is given up in onDestroy or when
        // the listener reports a permanent loss.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioManager.abandonAudioFocus(focusListener);
        setRestMode(true);
        // When exitOnDestroy is true, the process ends only after focus has been abandoned and
        // restMode set.
        if(exitOnDestroy){
            System.exit(0);
        }
    }

    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient focus losses are ignored; only AUDIOFOCUS_LOSS makes the listener abandon
            // focus.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS){
                 //永久失去焦点
                audioManager.abandonAudioFocus(focusListener);//放弃监听,让步
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        setRestMode(false);
        if(audioManager==null){
            audioManager= (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

}
