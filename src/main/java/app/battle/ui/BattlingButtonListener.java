/*
 * Click handler that forwards each click on its view to the battle activity's checkOptionC.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;

/**
 * 按钮监听器，处理用户点击事件
 *
 */
public class BattlingButtonListener implements View.OnClickListener {
    public final WJNBattlingActivity activity;

    /**
     * 构造函数
     * @param activity WJNBattlingActivity
     */
    public BattlingButtonListener(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Catching Exception rather than only JSONException means any failure is printed here and
        // never leaves the click callback.
        try {
            activity.checkOptionC();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
