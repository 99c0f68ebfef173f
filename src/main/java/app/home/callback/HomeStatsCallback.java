/*
 * Parses the server's daily statistics for four sections (flash, calc, sudoku, prev), packs each
 * into a RankStats and saves all four under fixed preference keys. It then fills the memory home
 * activity's best-today and remaining-challenge texts from the flash section. SudokuStatsCallback
 * saves the same four keys from the same reply shape, so whichever reply is handled last decides
 * what is stored.
 */
package app.home.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;

import app.model.RankStats;
import app.util.AppUtils;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeStatsCallback implements Callback.CommonCallback<String> {
    public final InstantMemoryHomeActivity activity;

    public HomeStatsCallback(InstantMemoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String paramStr) {

        try {
            Log.d("1019:", paramStr.toString());
            JSONObject info = new JSONObject(paramStr);

            // Each section must be an object in the reply: optJSONObject yields null for an absent
            // one, and the reads below call methods on it.
            JSONObject flash = info.optJSONObject("flash");
            JSONObject calc = info.optJSONObject("calc");
            JSONObject sudoku = info.optJSONObject("sudoku");
            JSONObject prev = info.optJSONObject("prev");
            String flash_todayNum = flash.optString("todayNum");
            String flash_todayTop = flash.optString("todayTop");
            String flash_topScore = flash.optString("topScore");
            // The flash section carries a topScore but no topTime, while the other three carry a
            // topTime and no topScore; the field a section lacks is passed to RankStats as null.
            String flash_topTime = null;
            String flash_totalNum = flash.optString("totalNum");
            RankStats flashBean = new RankStats(flash_todayNum, flash_todayTop,
                    flash_topScore, flash_topTime, flash_totalNum);


            String calc_todayNum = calc.optString("todayNum");
            String calc_todayTop = calc.optString("todayTop");
            String calc_topScore = null;
            String calc_topTime = calc.optString("topTime");
            String calc_totalNum = calc.optString("totalNum");
            RankStats calcBean = new RankStats(calc_todayNum, calc_todayTop,
                    calc_topScore, calc_topTime, calc_totalNum);


            String sudoku_todayNum = sudoku.optString("todayNum");
            String sudoku_todayTop = sudoku.optString("todayTop");
            String sudoku_topScore = null;
            String sudoku_topTime = sudoku.optString("topTime");
            String sudoku_totalNum = sudoku.optString("totalNum");
            RankStats sudokuBean = new RankStats(sudoku_todayNum, sudoku_todayTop,
                    sudoku_topScore, sudoku_topTime, sudoku_totalNum);


            String zhishi_todayNum = prev.optString("todayNum");
            String zhishi_todayTop = prev.optString("todayTop");
            String zhishi_topScore = null;
            String zhishi_topTime = prev.optString("topTime");
            String zhishi_totalNum = prev.optString("totalNum");
            RankStats  zhishiBean = new RankStats(zhishi_todayNum, zhishi_todayTop,
                    zhishi_topScore, zhishi_topTime, zhishi_totalNum);

            AppUtils.saveHomeBean(activity, flashBean, "flashBean");
            AppUtils.saveHomeBean(activity, calcBean, "calcBean");
            AppUtils.saveHomeBean(activity, sudokuBean, "sudokuBean");
            AppUtils.saveHomeBean(activity, zhishiBean, "prevBean");

            // Despite its name, topScore holds flash's todayTop, today's best result, which the
            // "今日最佳" text shows as a count.
            String todayNum = flashBean.getTodayNum();
            String topScore = flashBean.getTodayTop();
            activity.todayBestText.setText(!(topScore==null||"".equals(topScore)||"0".equals(topScore))? "今日最佳: " + topScore + "个": "还没有纪录");
            // An empty todayNum counts as no plays; a non-numeric one throws
            // NumberFormatException, which is not a JSONException. The four saves above have
            // already run by then.
            int nt = Integer.parseInt(todayNum==null||"".equals(todayNum)?"0":todayNum);
            // Remaining plays never go below zero: with maxChallenges 5 and todayNum "7", 5 - 7 =
            // -2 is clamped to 0 and the text reads "剩余挑战次数: 0".
            activity.remainingChallenges = activity.maxChallenges - nt;
            if(activity.remainingChallenges<=0){
                activity.remainingChallenges = 0;
            }
            activity.remainingText.setText("剩余挑战次数: " + activity.remainingChallenges);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException error) {

    }

    @Override
    public void onError(Throwable t, boolean strictly) {

    }
}
