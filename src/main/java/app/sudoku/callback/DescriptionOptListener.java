/*
 * Opens RuleActivity from the description screen when clicked, passing "SudokuOpt" in the "rule"
 * extra; DescriptionRuleListener opens the same activity with "SudokuRule" instead.
 */
package app.sudoku.callback;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.RuleActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuDescriptionActivity;

/**
 * 功能：玩法技巧按钮的点击监听器
 */
public class DescriptionOptListener implements View.OnClickListener {
    public final SudokuDescriptionActivity activity;

    public DescriptionOptListener(SudokuDescriptionActivity activity) {
        this.activity = activity; // 保存activity引用
    }

    @Override
    public void onClick(View v) {
        Intent icSudokuOpt = new Intent(activity, RuleActivity.class);
        icSudokuOpt.putExtra("rule", "SudokuOpt");
        activity.startActivity(icSudokuOpt);
    }
}
