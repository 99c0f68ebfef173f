/*
 * Shows the word game explanation page with two ways out: the close button finishes at once, while
 * the other button counts taps in pageIndex and finishes the activity on the fourth.
 */
package com.dalvetro.jimmythinking.WordsJustNow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

public class WJNExplainActivity extends BaseActivity {

    /**
     * 点击计数的按钮，点满四次关闭页面
     */
    public ImageView prevButton;
    /**
     * 关闭说明页面按钮
     */
    public ImageView closeButton;
    /**
     * 点击次数计数器
     */
    public int pageIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjn_description);
        prevButton = (ImageView) findViewById(R.id.prev_step_button);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pageIndex starts at 0, so taps one to three only raise it and the fourth reaches
                // 4 and finishes. The count lives in this activity instance, so a recreated
                // activity starts again from 0.
                pageIndex++;
                if (pageIndex >= 4) {
                    finish();
                }
            }
        });
        closeButton = (ImageView) findViewById(R.id.close_explain_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the page at once, whatever the tap count.
                finish();
            }
        });
    }
}
