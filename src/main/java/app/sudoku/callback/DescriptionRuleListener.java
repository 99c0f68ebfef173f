/*
 * Opens RuleActivity from the description screen when clicked, passing "SudokuRule" in the "rule"
 * extra; DescriptionOptListener opens the same activity with "SudokuOpt".
 */
package app.sudoku.callback;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.RuleActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuDescriptionActivity;

/**
 * 功能：游戏规则按钮的点击监听器
 */
public class DescriptionRuleListener implements View.OnClickListener {
    public final SudokuDescriptionActivity activity;

    public DescriptionRuleListener(SudokuDescriptionActivity activity) {
        this.activity = activity; // 保存activity引用
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RuleActivity.class);
        intent.putExtra("rule", "SudokuRule");
        activity.startActivity(intent);
    }
}
