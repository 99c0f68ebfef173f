/*
 * Opens RuleActivity on top of the memory description screen when clicked, with the "rule" extra
 * set to "InsChenyu".
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryDescriptionActivity;
import com.dalvetro.jimmythinking.RuleActivity;

/**
 * 成语记忆规则点击监听器
 */
public class InsChenyuRuleClickListener implements View.OnClickListener {
    private final InstantMemoryDescriptionActivity activity;

    public InsChenyuRuleClickListener(InstantMemoryDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RuleActivity.class);
        // Only this value separates it from the number, poem and word rule listeners, which start
        // the same activity.
        intent.putExtra("rule", "InsChenyu");
        activity.startActivity(intent);
    }
}
