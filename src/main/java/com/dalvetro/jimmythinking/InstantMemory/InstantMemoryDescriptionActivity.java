/*
 * Shows a description screen with five tappable option rows and gives each row its own click
 * listener, every one built with this activity. The layout is set before the rows are looked up,
 * because findViewById only finds views once it has been inflated.
 */
package com.dalvetro.jimmythinking.InstantMemory;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.home.callback.FinishClickListener;
import app.home.callback.InsChenyuRuleClickListener;
import app.home.callback.InsNumRuleClickListener;
import app.home.callback.InsPomeRuleClickListener;
import app.home.callback.InsWordRuleClickListener;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

/**
 * Instant memory description page
 */
public class InstantMemoryDescriptionActivity extends BaseActivity {

    public RelativeLayout optionLayout1, optionLayout2, optionLayout3, optionLayout4,optionLayout5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context locale = MyApplication.appContext;

        setContentView(R.layout.activity_instant_memory_description);

        optionLayout1 = (RelativeLayout) findViewById(R.id.optionLayout1);
        optionLayout2 = (RelativeLayout) findViewById(R.id.optionLayout2);
        optionLayout3 = (RelativeLayout) findViewById(R.id.optionLayout3);
        optionLayout4 = (RelativeLayout) findViewById(R.id.optionLayout4);
        optionLayout5 = (RelativeLayout) findViewById(R.id.optionLayout5);
        // Row 1 gets FinishClickListener and rows 2 to 5 the four rule listeners, in layout order.
        optionLayout1.setOnClickListener(new FinishClickListener(this));
        optionLayout2.setOnClickListener(new InsNumRuleClickListener(this));
        optionLayout3.setOnClickListener(new InsWordRuleClickListener(this));
        optionLayout4.setOnClickListener(new InsChenyuRuleClickListener(this));
        optionLayout5.setOnClickListener(new InsPomeRuleClickListener(this));
    }
}
