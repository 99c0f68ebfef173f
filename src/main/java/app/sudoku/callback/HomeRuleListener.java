/*
 * Opens RuleSudokuActivity from the home screen with the "rule" extra set to "sudoku"; the
 * description screen uses RuleActivity with its own rule keys instead.
 */
package app.sudoku.callback;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.RuleSudokuActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

/**
 * 功能：点击游戏规则打开规则页监听器
 */
public class HomeRuleListener implements View.OnClickListener {
    public final SudokuHomeActivity activity;

    public HomeRuleListener(SudokuHomeActivity activity) {
        this.activity = activity; // 保存activity引用
    }

    @Override
    public void onClick(View v) {
        Intent ruleIntent = new Intent(activity, RuleSudokuActivity.class);
        ruleIntent.putExtra("rule", "sudoku");
        activity.startActivity(ruleIntent);
    }
}
