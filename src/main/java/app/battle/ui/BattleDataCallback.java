/*
 * Receives the word lists for a battle and prepares the first item to memorize. Each of the three
 * arrays replaces the activity's list only when its key is present in the reply. After that,
 * restoreProgress runs, the round's category is chosen, and the category sets the prompt on both
 * hint views and decides which list the next item comes from. The chosen item becomes the text of
 * nextButton.
 */
package app.battle.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import org.xutils.common.Callback;

public class BattleDataCallback implements Callback.CommonCallback<String> {
    public final WJNBattlingActivity activity;

    public BattleDataCallback(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException error) {

    }

    @Override
    public void onError(Throwable exception, boolean errorResponse) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1009:", response.toString());
            JSONObject obj = new JSONObject(response);
            if (obj.has("chengyu")) {
                activity.idioms = obj.optJSONArray("chengyu");
            }
            if (obj.has("english")) {
                activity.englishWords = obj.optJSONArray("english");
            }
            if (obj.has("ciyu")) {
                activity.chineseWords = obj.optJSONArray("ciyu");
            }

            // Called after the lists are stored and before the category is chosen, so both steps
            // below see whatever it restores.
            activity.restoreProgress();

            activity.currentCategory = activity.getCategoryForRound();
            // A category other than these three cases leaves lastContent as it was, so the button
            // shows the previous item.
            switch (activity.currentCategory) {
                case IdiomCategory:
                    activity.memorizeHintBottom.setText("请记住以下成语");
                    activity.memorizeHintTop.setText("请记住以下成语");
                    activity.lastContent = activity.nextIdiom();
                    break;
                case EnglishWordCategory:
                    activity.memorizeHintBottom.setText("请记住以下单词");
                    activity.memorizeHintTop.setText("请记住以下单词");
                    activity.lastContent = activity.nextEnglishWord();
                    break;
                case ChineseWordCategory:
                    activity.memorizeHintBottom.setText("请记住以下词语");
                    activity.memorizeHintTop.setText("请记住以下词语");
                    activity.lastContent = activity.nextChineseWord();
                    break;
            }
        } catch (JSONException e) {
            // A malformed reply returns here, before the button text is touched.
            e.printStackTrace();
            return;
        }

        // Setting the button text is guarded separately, and any exception there is ignored.
        try {
            activity.nextButton.setText(activity.lastContent);
        } catch (Exception e3) {
        }
    }
}
