/*
 * Parses the server's daily statistics for the flash, calc, sudoku and prev sections, packs each
 * into a RankStats saved under a fixed preference key, and fills the sudoku home activity's
 * best-today and remaining-challenge texts from the sudoku section. HomeStatsCallback writes the
 * same four keys, so the reply handled later wins.
 */
package app.sudoku.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

import app.model.RankStats;
import app.util.AppUtils;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class SudokuStatsCallback implements Callback.CommonCallback<String> {
    public final SudokuHomeActivity activity;

    public SudokuStatsCallback(SudokuHomeActivity activity) {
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

            // getJSONObject throws JSONException when a section is absent or not an object; the
            // handler below then skips all saving and text updates.
            JSONObject flash = info.getJSONObject("flash");
            JSONObject calc = info.getJSONObject("calc");
            JSONObject sudoku = info.getJSONObject("sudoku");
            JSONObject prev = info.getJSONObject("prev");
            String flash_todayNum = flash.optString("todayNum");
            String flash_todayTop = flash.optString("todayTop");
            String flash_topScore = flash.optString("topScore");
            // Only flash has a topScore, and it has no topTime; the other three sections have a
            // topTime but no topScore. Each field a section lacks is passed to RankStats as null.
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

            // All four saves run before any text is set, so a later NumberFormatException from
            // todayNum leaves them stored.
            AppUtils.saveHomeBean(activity, flashBean, "flashBean");
            AppUtils.saveHomeBean(activity, calcBean, "calcBean");
            AppUtils.saveHomeBean(activity, sudokuBean, "sudokuBean");
            AppUtils.saveHomeBean(activity, zhishiBean, "prevBean");

            // The sudoku best of today goes through AppUtils.formatDuration before display, unlike
            // the count shown on the memory home screen.
            String todayTop = sudokuBean.getTodayTop();
            String todayNum = sudokuBean.getTodayNum();
            activity.todayBestText.setText(!(todayTop==null||"".equals(todayTop)||"0".equals(todayTop))? "今日最佳: " + AppUtils.formatDuration(todayTop): "还没有纪录");
            // An empty todayNum counts as 0 plays; a non-numeric one throws NumberFormatException,
            // which the JSONException handler does not catch.
            int nt = Integer.parseInt(todayNum==null||"".equals(todayNum)?"0":todayNum);
            // The count is clamped at zero: maxChallenges 3 with todayNum "4" gives 3 - 4 = -1,
            // shown as "剩余挑战次数: 0".
            activity.remainingChances = activity.maxChallenges - nt;
            if(activity.remainingChances<=0){
                activity.remainingChances = 0;
            }
            activity.remainingText.setText("剩余挑战次数: " + activity.remainingChances);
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
