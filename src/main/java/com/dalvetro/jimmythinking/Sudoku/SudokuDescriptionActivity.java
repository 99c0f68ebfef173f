/*
 * Shows the sudoku instructions screen: after the layout is set, the three option layouts are
 * looked up and each gets its own click listener built with this activity, so what a tap does
 * lives in those listener classes.
 */
package com.dalvetro.jimmythinking.Sudoku;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.sudoku.callback.DescriptionCloseListener;
import app.sudoku.callback.DescriptionRuleListener;
import app.sudoku.callback.DescriptionOptListener;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

/**
 * Description:数独游戏说明类
 */

public class SudokuDescriptionActivity extends BaseActivity {

    /**
     * 选项一
     */
    public RelativeLayout firstOption;
    /**
     * 选项二
     */
    public RelativeLayout secondOption;
    /**
     * 选项三
     */
    public RelativeLayout thirdOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context con = MyApplication.appContext;
        setContentView(R.layout.activity_sudoku_descripe);
        firstOption = (RelativeLayout) findViewById(R.id.sudoku_option1);
        secondOption = (RelativeLayout) findViewById(R.id.sudoku_option2);
        thirdOption = (RelativeLayout) findViewById(R.id.sudoku_option3);
        // Each listener is given the activity itself, so it can act on this screen, for example
        // finishing it, when its option is tapped.
        firstOption.setOnClickListener(new DescriptionCloseListener(this));
        secondOption.setOnClickListener(new DescriptionRuleListener(this));
        thirdOption.setOnClickListener(new DescriptionOptListener(this));
    }

}
