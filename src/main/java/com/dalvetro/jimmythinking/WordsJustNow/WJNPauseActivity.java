/*
 * Shows the pause pop-up by setting activity_word_pause as its layout on creation, with no views
 * or listeners wired in code.
 */
package com.dalvetro.jimmythinking.WordsJustNow;

import android.os.Bundle;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

public class WJNPauseActivity extends BaseActivity {
        //暂停弹窗
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_pause);
    }
}
