/*
 * Reads the "topFive" array from a ranking response and turns each entry into a PairData, with
 * takeTime as first and time as second. It appends these to the activity's rankItems and points
 * the adapter at that list. A response without "topFive" leaves the list and the adapter
 * unchanged.
 */
package app.calc15.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;

import app.model.PairData;

import java.util.ArrayList;

import org.xutils.common.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopFiveCallback implements Callback.CommonCallback<String> {
    public final CalculationHomeActivity activity;

    public TopFiveCallback(CalculationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String obj) {
        String json = obj;
        try {
            Log.d("1020:", json.toString());
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("topFive")) {
                JSONArray array = jsonObject.optJSONArray("topFive");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj2 = array.getJSONObject(i);
                    Log.d("obj", obj2.toString());
                    PairData pd = new PairData();
                    pd.first = obj2.optString("takeTime");
                    pd.second = obj2.optString("time");
                    // New entries are added after whatever rankItems already holds, because the
                    // list is not cleared first.
                    activity.rankItems.add(pd);
                }
                // Trimming keeps the first five items of the combined list. With two items already
                // present and five new ones, the list holds seven, and the five kept are the two
                // old items and the first three new ones.
                if (activity.rankItems.size() > 5) {
                    ArrayList<PairData> tempList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        tempList.add(activity.rankItems.get(i));
                    }
                    activity.rankItems = tempList;
                }
                // The adapter gets the same list object, which may be the trimmed copy, before
                // notifyDataSetChanged redraws it.
                activity.adapter.items = activity.rankItems;
                activity.adapter.notifyDataSetChanged();
            }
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
