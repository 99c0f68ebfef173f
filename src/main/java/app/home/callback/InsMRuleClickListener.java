/*
 * Opens RuleInsActivity from the memory home screen when clicked, with the "rule" extra set to
 * "insM".
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.RuleInsActivity;

/**
 * 规则说明点击监听器
 */
public class InsMRuleClickListener implements View.OnClickListener {
    private final InstantMemoryHomeActivity activity;

    public InsMRuleClickListener(InstantMemoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RuleInsActivity.class);
        // This listener starts RuleInsActivity, while the description-screen rule listeners start
        // RuleActivity with other values.
        intent.putExtra("rule", "insM");
        activity.startActivity(intent);
    }
}
