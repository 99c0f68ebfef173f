/*
 * Parses the home statistics response, which holds four objects: flash, calc, sudoku and prev. It
 * builds a RankStats from each one and saves all four through AppUtils.saveHomeBean under separate
 * keys. It then uses the calc entry to update the home screen. Today's best time goes into
 * todayTopText, and the count of plays today sets remainingCount, which ChallengeClickListener
 * checks before a new challenge can start.
 */
package app.calc15.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;

import app.model.RankStats;
import app.util.AppUtils;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeStatsCallback implements Callback.CommonCallback<String> {
    public final CalculationHomeActivity activity;

    public HomeStatsCallback(CalculationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String json) {
        try {
            Log.d("1019:", json.toString());
            JSONObject jsonObject = new JSONObject(json);
            JSONObject flashObj = jsonObject.optJSONObject("flash");
            JSONObject calcObj = jsonObject.optJSONObject("calc");
            JSONObject sudokuObj = jsonObject.optJSONObject("sudoku");
            // optJSONObject returns null for a missing key, so all four objects must be present
            // before their fields are read below.
            JSONObject prevObj = jsonObject.optJSONObject("prev");
            String flashtodayNum = flashObj.optString("todayNum");
            String flashtodayTop = flashObj.optString("todayTop");
            String flashtopScore = flashObj.optString("topScore");
            String flashtotalNum = flashObj.optString("totalNum");
            // flash records a topScore and no topTime, while the other three record a topTime and
            // no topScore, so the unused slot is passed as null.
            RankStats flashhomeBean = new RankStats(flashtodayNum, flashtodayTop, flashtopScore, null, flashtotalNum);
            String calctodayNum = calcObj.optString("todayNum");
            String calctodayTop = calcObj.optString("todayTop");
            String calctopTime = calcObj.optString("topTime");
            String calctotalNum = calcObj.optString("totalNum");
            RankStats calchomeBean = new RankStats(calctodayNum, calctodayTop, null, calctopTime, calctotalNum);
            RankStats sudokuhomeBean;
            String sudokutodayNum = sudokuObj.optString("todayNum");
            String sudokutodayTop = sudokuObj.optString("todayTop");
            String sudokutopTime = sudokuObj.optString("topTime");
            String sudokutotalNum = sudokuObj.optString("totalNum");
            sudokuhomeBean = new RankStats(sudokutodayNum, sudokutodayTop, null, sudokutopTime, sudokutotalNum);
            String prevtodayNum = prevObj.optString("todayNum");
            String prevtodayTop = prevObj.optString("todayTop");
            String prevtopTime = prevObj.optString("topTime");
            String prevtotalNum = prevObj.optString("totalNum");
            RankStats prevhomeBean = new RankStats(prevtodayNum, prevtodayTop, null, prevtopTime, prevtotalNum);
            AppUtils.saveHomeBean(activity, flashhomeBean, "flashBean");
            AppUtils.saveHomeBean(activity, calchomeBean, "calcBean");
            AppUtils.saveHomeBean(activity, sudokuhomeBean, "sudokuBean");
            AppUtils.saveHomeBean(activity, prevhomeBean, "prevBean");
            String todaytime = calchomeBean.getTodayTop();
            String achiev = todaytime == null ? "" : todaytime;
            // An empty or "0" best time shows the "no record yet" text. Any other value is
            // formatted by AppUtils.formatDuration after the "today's best" label.
            if (achiev == null || "".equals(achiev) || "0".equals(achiev)) {
                achiev = "还没有纪录";
            } else {
                achiev = "今日最佳: " + AppUtils.formatDuration(achiev);
            }
            activity.todayTopText.setText(achiev);
            String chances = calchomeBean.getTodayNum();
            int usedchanes;
            // An empty todayNum counts as zero plays today.
            if (chances != null && !"".equals(chances)) {
                usedchanes = Integer.parseInt(chances);
            } else {
                usedchanes = 0;
            }
            // Remaining chances are maxChances minus today's plays, floored at zero. With
            // maxChances 5, a todayNum of "3" leaves 2, while "7" gives -2, which is set to 0.
            activity.remainingCount = activity.maxChances - usedchanes;
            if (activity.remainingCount <= 0) {
                activity.remainingCount = 0;
            }
            activity.remainText.setText("剩余挑战次数: " + activity.remainingCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException httpError) {

    }

    @Override
    public void onError(Throwable e, boolean x) {

    }
}
