/*
 * Starts a Sudoku game for the grade string this listener was built with, unless no chances are
 * left. The grade decides the screen: Grade0 to Grade2 open Sudoku9Activity with no extras, and
 * Grade3 to Grade5 open SudokuActivity with haveGon false. Any other value, including null, opens
 * SudokuActivity with haveGon true.
 */
package app.sudoku.callback;

import android.content.Intent;
import android.view.View;

import app.core.VipUtil;

import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

/**
 * 功能：模式选择点击监听器
 */
public class GameStartClickListener implements View.OnClickListener {
    public final SudokuHomeActivity activity;
    public final String grade;

    public GameStartClickListener(SudokuHomeActivity activity, String grade) {
        this.activity = activity; // 保存activity引用
        this.grade = grade;
    }

    @Override
    public void onClick(View v) {
        // Debuggable builds skip the chance limit; otherwise VIP users only get a toast, and
        // others get a toast and are sent to PayActivity.
        if (activity.remainingChances <= 0 && !MyApplication.debuggable) {
            if (VipUtil.isVipActive()) {
                activity.showToast("今日挑战次数已用完");
            } else {
                activity.showToast("开通会员,获取更多挑战次数");

                Intent intent = new Intent(activity, PayActivity.class);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, SudokuActivity.class);
            if ("Grade0".equals(grade) || "Grade1".equals(grade) || "Grade2".equals(grade)) {
                intent = new Intent(activity, Sudoku9Activity.class);
            } else if ("Grade3".equals(grade) || "Grade4".equals(grade) || "Grade5".equals(grade)) {
                intent.putExtra("haveGon", false);
            } else {
                intent.putExtra("haveGon", true);
            }
            activity.startActivity(intent);
        }
    }
}
