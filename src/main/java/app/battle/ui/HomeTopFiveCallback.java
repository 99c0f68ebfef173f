/*
 * Network callback that fills the home screen's record list from a response's "topFive" array and
 * refreshes its adapter. Each element becomes a PairData of takeTime and time, appended to the
 * activity's existing recordList. The list is then cut to its first five entries, handed to the
 * adapter and followed by notifyDataSetChanged. A response without "topFive" leaves the list
 * untouched, and JSON errors are only printed.
 */
package app.battle.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.PairData;
import org.xutils.common.Callback;

public class HomeTopFiveCallback implements Callback.CommonCallback<String> {
    public final WJNHomeActivity activity;

    public HomeTopFiveCallback(WJNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1020:", response.toString());
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("topFive")) {
                JSONArray topFive = jsonObject.optJSONArray("topFive");
                int i = 0;
                while (i < topFive.length()) {
                    JSONObject itemObject = topFive.getJSONObject(i);
                    Log.d("obj", itemObject.toString());
                    PairData pairData = new PairData();
                    // optString yields an empty string for a missing key, so an element lacking
                    // takeTime or time still adds a row.
                    pairData.first = itemObject.optString("takeTime");
                    pairData.second = itemObject.optString("time");
                    this.activity.recordList.add(pairData);
                    i++;
                }
                // Entries are appended to the old list, so earlier entries come first. For
                // example, 3 old plus 4 new make 7, and only the first 5 (3 old, 2 new) are kept.
                if (this.activity.recordList.size() > 5) {
                    ArrayList<PairData> tempList = new ArrayList<>();
                    for (i = 0; i < 5; i++) {
                        tempList.add(this.activity.recordList.get(i));
                    }
                    this.activity.recordList = tempList;
                }
                this.activity.adapter.items = this.activity.recordList;
                this.activity.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {

    }

    @Override
    public void onError(Throwable throwable, boolean onCallback) {

    }
}
