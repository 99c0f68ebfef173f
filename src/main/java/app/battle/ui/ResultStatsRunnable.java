/*
 * Fills the fourth row of the results table from one record. It sets the fixed rank label "4", the
 * formatted time taken, a star when the record's day equals today, and the month and day in the
 * date view. It differs from ResultNextStatsRunnable only in which row's views it writes.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;

import app.util.AppUtils;

public class ResultStatsRunnable implements Runnable
{
    public final WJNResultActivity activity;
    public final WJNResultActivity.ResultRecord item;

    public ResultStatsRunnable(WJNResultActivity activity, WJNResultActivity.ResultRecord resultRecord) {
        this.activity = activity;
        this.item = resultRecord;
    }

    @Override
    public void run() {
        activity.part4Rank.setText("4");
        activity.part4Time.setText(AppUtils.formatDuration(item.takeTime));
        if (activity.formatDay(item.time).equals(AppUtils.getTodayDate())) {
            activity.part4Star.setVisibility(View.VISIBLE);
        }
        activity.part4Date.setText(activity.formatMonthDay(String.valueOf(item.time)));
    }
}
