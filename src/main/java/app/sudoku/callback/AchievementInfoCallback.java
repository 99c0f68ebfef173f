/*
 * Parses the reply to the code 1003 request that ScorePopupRunnable sends after a game. It stores
 * the parsed score in the activity's totalScore and the derived levelDetail. It then compares a
 * level key built from levelDetail with the key saved in preferences for the current user. When
 * they differ it sets pendingFlag, lastSound (the new key) and lastAction (the saved key) on the
 * activity, and ResultPopupClickListener reads these to decide whether to show the level popup.
 * Errors, cancellation and finish are ignored.
 */
package app.sudoku.callback;

import android.util.Log;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户成就信息请求回调
 */
public class AchievementInfoCallback implements Callback.CommonCallback<String> {
    /**
     * Activity whose score, level and pending-update fields this callback writes.
     */
    public final SudokuActivity activity;

    public AchievementInfoCallback(SudokuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess( String bodyStr) {
        try {
            Log.d("1003:",bodyStr.toString());
            // A body that is not valid JSON throws JSONException, caught below, and leaves every
            // activity field unchanged.
            JSONObject gson = new JSONObject(bodyStr);
            if (gson.has("info")) {
                // The score is read as any JSON type and turned into text before parsing, so both
                // numeric and string scores are accepted; levelDetail is derived from that same
                // total.
                JSONObject infBean = gson.optJSONObject("info");
                ((SudokuActivity) activity).totalScore = Long.parseLong(String.valueOf(infBean.opt("score")));

                ((SudokuActivity) activity).levelDetail = AppUtils.getLevelDetail((long) ((SudokuActivity) activity).totalScore);
            }
            // Continues unless totalScore is -1.
            if (!"".equals(((SudokuActivity) activity).totalScore) && ((SudokuActivity) activity).totalScore != -1) {
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName((long) ((SudokuActivity) activity).totalScore) + "_" + ((SudokuActivity) activity).levelDetail.second);
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + ((SudokuActivity) activity).levelDetail.first + "_" + ((SudokuActivity) activity).levelDetail.second);
                // The key joins first and second of levelDetail with an underscore, e.g. 3 and 2
                // give "3_2"; ResultPopupClickListener later splits this form at the underscore.
                String AchItemBean = ((SudokuActivity) activity).levelDetail.first + "_" + ((SudokuActivity) activity).levelDetail.second;
                // The saved key is looked up per user id with an empty default, so with nothing
                // saved any computed key counts as changed and lastAction becomes empty.
                String useIachItemBean = AppUtils.getPrefString(((SudokuActivity) activity), "UseAchItemBean" + WebAccess.userId, "");
                if (!AchItemBean.equals(useIachItemBean)) {
                    Logger.logInfo("AchItemBean", "等级更新!!!" + useIachItemBean + " ---> " + AchItemBean);
                    ((SudokuActivity) activity).pendingFlag = true;
                    ((SudokuActivity) activity).lastSound = AchItemBean;
                    ((SudokuActivity) activity).lastAction = useIachItemBean;
                }
            } else {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
            }

        } catch (JSONException e) {
            // A parse failure is only logged; pendingFlag keeps whatever value it had, so the back
            // button behaves as before.
            e.printStackTrace();
            Logger.logInfo("ADGN", "个人信息解析失败:" + e.toString());
        }
    }

    @Override
    public void onError( Throwable e, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException error) {

    }

    @Override
    public void onFinished() {

    }
}
