/*
 * Click handler that finishes the held RuleActivity, returning to whatever is beneath it in the
 * back stack.
 */
package app.home;

import android.view.View;

import com.dalvetro.jimmythinking.RuleActivity;

/**
 * 规则页返回点击监听器
 *
 * 负责处理规则页面中返回按钮的点击事件，
 * 关闭当前页面并返回上一页。
 */
public class RuleBackClickListener implements View.OnClickListener {
    public final RuleActivity ruleActivity;

    public RuleBackClickListener(RuleActivity activity) {
        ruleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ruleActivity.finish();
    }
}
