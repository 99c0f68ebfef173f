/*
 * Click handler that starts SudokuHomeActivity, not SudokuActivity, from MainActivity. It passes
 * no extras and applies no debounce.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

/**
 * 首页数独首页点击监听器
 *
 * 该类负责处理MainActivity中进入数独首页的点击事件，
 * 跳转到数独首页。
 */
public class MainSudokuHomeClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainSudokuHomeClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动数独首页Activity
        Intent intent = new Intent(mainActivity, SudokuHomeActivity.class);
        mainActivity.startActivity(intent);
    }
}
