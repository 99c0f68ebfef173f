/*
 * Adds the server's top-five list of score and time pairs to the memory home activity's challenge
 * list and hands that list to its adapter for redisplay.
 */
package app.home.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;

import app.model.PairData;

import org.xutils.common.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTopFiveCallback implements Callback.CommonCallback<String> {
    public final InstantMemoryHomeActivity activity;

    public HomeTopFiveCallback(InstantMemoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String obj) {
        String paramStr = obj;

        try {
            Log.d("1020:", paramStr.toString());
            JSONObject info = new JSONObject(paramStr);
            if (info.has("topFive")) {
                JSONArray infos = info.optJSONArray("topFive");
                for (int i = 0; i < infos.length(); i++) {
                    JSONObject obje = infos.getJSONObject(i);
                    Log.d("obj", obje.toString());
                    PairData myScore = new PairData();
                    myScore.first = obje.optString("score");
                    myScore.second = obje.optString("time");
                    // New entries are appended after whatever the list already holds; the list is
                    // not cleared first.
                    activity.challenges.add(myScore);
                }
                // Only the first five entries are kept: with 3 entries already present and 5
                // received, the list of 8 is cut to the 3 old ones plus the first 2 new ones.
                if (activity.challenges.size() > 5) {
                    ArrayList<PairData> saveds = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        saveds.add(activity.challenges.get(i));
                    }
                    activity.challenges = saveds;
                }
                // The adapter gets the activity's list itself, so both refer to the same entries
                // afterwards.
                activity.adapter.items = activity.challenges;
                activity.adapter.notifyDataSetChanged();

            }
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
