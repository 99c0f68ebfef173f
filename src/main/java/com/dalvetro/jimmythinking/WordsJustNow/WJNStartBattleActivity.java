/*
 * Shows the pop-up before a battle starts by setting activity_word_start_battle as its layout on
 * creation, with no views or listeners wired in code.
 */
package com.dalvetro.jimmythinking.WordsJustNow;

import android.os.Bundle;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

public class WJNStartBattleActivity extends BaseActivity {
        //准备开战弹窗
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_start_battle);
    }
}
