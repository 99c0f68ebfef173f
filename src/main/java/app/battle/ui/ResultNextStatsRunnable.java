/*
 * Fills the fifth row of the results table from one record. It sets the fixed rank label "5", the
 * formatted time taken, a star when the record's day equals today, and the record's month and day
 * in the score view.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;

import app.util.AppUtils;

public class ResultNextStatsRunnable implements Runnable
{
    public final WJNResultActivity activity;
    public final WJNResultActivity.ResultRecord item;

    public ResultNextStatsRunnable(WJNResultActivity activity, WJNResultActivity.ResultRecord resultRecord) {
        this.activity = activity;
        this.item = resultRecord;
    }

    @Override
    public void run() {
        activity.part5Rank.setText("5");
        activity.part5Extra.setText(AppUtils.formatDuration(item.takeTime));
        if (activity.formatDay(item.time).equals(AppUtils.getTodayDate())) {
            activity.part5Star.setVisibility(View.VISIBLE);
        }
        activity.part5Score.setText(activity.formatMonthDay(String.valueOf(item.time)));
    }
}
