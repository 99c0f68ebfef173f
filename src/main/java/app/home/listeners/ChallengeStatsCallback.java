/*
 * Handles the server reply for the challenge page. The JSON text is split into four sections
 * (flash, calc, sudoku, prev), and each section becomes a RankStats that is saved through
 * AppUtils. The best records are then written into four label views on the fragment. Only
 * onSuccess does any work, so after an error, cancellation or completion the labels keep the text
 * they already had.
 */
package app.home.listeners;

import android.util.Log;

import com.dalvetro.jimmythinking.HomeFragments.ChallengeFragment;

import app.model.RankStats;
import app.util.AppUtils;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeStatsCallback implements Callback.CommonCallback<String> {
    public final ChallengeFragment fragment;

    public ChallengeStatsCallback(ChallengeFragment fragment) { this.fragment = fragment; }

    @Override public void onSuccess(String result) {
        try {
            Log.d("1019:", result.toString());
            // The JSONObject constructor throws here when the reply is not valid JSON; in that
            // case nothing is saved and no label changes.
            JSONObject JSon = new JSONObject(result);
            JSONObject flash = JSon.optJSONObject("flash");
            JSONObject calc = JSon.optJSONObject("calc");
            JSONObject sudoku = JSon.optJSONObject("sudoku");
            JSONObject prev = JSon.optJSONObject("prev");
            String todayNum1 = flash.optString("todayNum");
            String todayTop1 = flash.optString("todayTop");
            String score1 = flash.optString("topScore");
            String totalNum1 = flash.optString("totalNum");
            // flash keeps a top score rather than a time, so its RankStats gets the score and a
            // null time; the other three sections pass a null score and their topTime.
            RankStats stats1 = new RankStats(todayNum1, todayTop1, score1, null, totalNum1);
            String todayNum2 = calc.optString("todayNum");
            String todayTop2 = calc.optString("todayTop");
            String time2 = calc.optString("topTime");
            String totalNum2 = calc.optString("totalNum");
            RankStats stats2 = new RankStats(todayNum2, todayTop2, null, time2, totalNum2);
            String todayNum3 = sudoku.optString("todayNum");
            String todayTop3 = sudoku.optString("todayTop");
            String time3 = sudoku.optString("topTime");
            String totalNum3 = sudoku.optString("totalNum");
            RankStats stats3 = new RankStats(todayNum3, todayTop3, null, time3, totalNum3);
            String todayNum4 = prev.optString("todayNum");
            String todayTop4 = prev.optString("todayTop");
            String time4 = prev.optString("topTime");
            String totalNum4 = prev.optString("totalNum");
            RankStats stats4 = new RankStats(todayNum4, todayTop4, null, time4, totalNum4);
            // Each section is saved under its own key, so every successful reply replaces all four
            // saved entries.
            AppUtils.saveHomeBean(fragment.getActivity(), stats1, "flashBean");
            AppUtils.saveHomeBean(fragment.getActivity(), stats2, "calcBean");
            AppUtils.saveHomeBean(fragment.getActivity(), stats3, "sudokuBean");
            AppUtils.saveHomeBean(fragment.getActivity(), stats4, "prevBean");
            // Labels: titleText shows sudoku, scoreText calc, levelText prev, and timeText the
            // flash score.
            String time = sudoku.optString("topTime");
            // A topTime of exactly "0" shows the no-record text; any other value is formatted by
            // AppUtils.formatDuration and placed after the best-record prefix.
            fragment.titleText.setText("0".equals(time) ? "还没有纪录" : "最高纪录: " + AppUtils.formatDuration(time));
            String time1 = calc.optString("topTime");
            fragment.scoreText.setText("0".equals(time1) ? "还没有纪录" : "最高纪录: " + AppUtils.formatDuration(time1));
            String time5 = prev.optString("topTime");
            fragment.levelText.setText("0".equals(time5) ? "还没有纪录" : "最高纪录: " + AppUtils.formatDuration(time5));
            String score = flash.optString("topScore");
            // The flash score is shown as a plain count with a unit suffix, not as a duration, and
            // "0" again means no record.
            fragment.timeText.setText("0".equals(score) ? "还没有纪录" : ("最高纪录: " + score + "个"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public void onFinished() { }
    @Override public void onCancelled(Callback.CancelledException err) { }
    /**
     * Errors are swallowed, so the saved stats and the labels from the previous load stay as they
     * were.
     */
    @Override public void onError(Throwable e, boolean b) { }
}
