/*
 * Handles a ranking reply for the home screen. Each entry of the "topFive" array becomes a
 * PairData holding takeTime and time, the activity's list is cut to five entries, and the adapter
 * is refreshed. A reply without "topFive" changes nothing.
 */
package app.sudoku.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

import app.model.PairData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class HomeRankHandler implements Callback.CommonCallback<String> {
    public final SudokuHomeActivity activity;

    public HomeRankHandler(SudokuHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1020:", response.toString());
            JSONObject json1 = new JSONObject(response);

            if (json1.has("topFive")) {
                JSONArray jsonArray = json1.optJSONArray("topFive");
                // Entries are appended to whatever activity.items already holds, because the list
                // is not cleared first.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Log.d("obj", object.toString());
                    PairData pairData = new PairData();
                    pairData.first = object.optString("takeTime");
                    pairData.second = object.optString("time");
                    activity.items.add(pairData);
                }
                // keep only the first five entries
                if (activity.items.size() > 5) {
                    ArrayList<PairData> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        list.add(activity.items.get(i));
                    }
                    activity.items = list;
                }
                // The adapter is given the same list object and then told to redraw.
                activity.adapter.items = activity.items;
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
    public void onError(Throwable t, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }
}
