/*
 * Opens the Sudoku ranking screen, SuduRankActivity, from the home screen when the attached view
 * is clicked; no extras are passed with the intent.
 */
package app.sudoku.callback;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.RankViews.SuduRankActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

/**
 * 功能：排名区点击监听
 */
public class HomeRankListener implements View.OnClickListener {
    public final SudokuHomeActivity activity;

    public HomeRankListener(SudokuHomeActivity activity) {
        this.activity = activity; // 保存activity引用
    }

    @Override
    public void onClick(View v) {
        Intent icSudokuRank = new Intent(activity, SuduRankActivity.class);
        activity.startActivity(icSudokuRank);
    }
}
