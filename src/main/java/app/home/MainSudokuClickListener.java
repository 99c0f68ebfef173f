/*
 * Click handler that starts SudokuActivity from MainActivity. It passes no extras and applies no
 * lastClickTime debounce.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

/**
 * 首页数独点击监听器
 *
 * 该类负责处理MainActivity中数独按钮的点击事件，
 * 跳转到数独页面。
 */
public class MainSudokuClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainSudokuClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动数独Activity
        Intent intent = new Intent(mainActivity, SudokuActivity.class);
        mainActivity.startActivity(intent);
    }
}
