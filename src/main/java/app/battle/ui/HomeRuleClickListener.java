/*
 * Click handler that opens RulePrewordActivity from the home screen with the extra "rule" set to
 * "preWord", but only after isClickAllowed passes; otherwise the click does nothing.
 */
package app.battle.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.RulePrewordActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

public class HomeRuleClickListener implements View.OnClickListener {
    public final WJNHomeActivity activity;

    public HomeRuleClickListener(WJNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isClickAllowed()) return;
        Intent intent = new Intent(activity, RulePrewordActivity.class);
        intent.putExtra("rule", "preWord");
        activity.startActivity(intent);
    }
}
