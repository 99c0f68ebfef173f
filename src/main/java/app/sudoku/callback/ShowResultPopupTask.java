/*
 * Ends a challenge on the Sudoku9Activity and shows the result popup. It hides the given layout,
 * sets challengeOver, and returns early if exitPopup is already showing. Otherwise it builds a new
 * exitPopup from sudoku_results showing the elapsed time, and submits that time with code 1012 so
 * ScoreResponseHandler can fill in the score and rank. It then shows the popup over the layout and
 * finally requests the user's info with code 1003 for AchievementHandler to check the level.
 */
package app.sudoku.callback;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import app.util.AppUtils;

import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ShowResultPopupTask implements Runnable {
    public final Sudoku9Activity activity;
    public final RelativeLayout layout;

    public ShowResultPopupTask(Sudoku9Activity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // These two steps run before the guard, so a repeated run still hides the layout and marks
        // the challenge as over.
        layout.setVisibility(View.GONE);
        activity.challengeOver = true;
        if (activity.exitPopup != null && activity.exitPopup.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View left = NetUtil.inflateView(inflater, R.layout.sudoku_results, null, true, true);
        activity.exitPopup = new PopupWindow(left, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView accView = (TextView) NetUtil.findPopupView(0, activity.exitPopup, left, R.id.one);
        TextView timeView = (TextView) left.findViewById(R.id.two);
        TextView bestTimeView = (TextView) left.findViewById(R.id.six);
        TextView comparisonTimeView = (TextView) left.findViewById(R.id.seven);
        ImageView crownView = (ImageView) left.findViewById(R.id.five);
        // The crown and comparison views start hidden, and ScoreResponseHandler shows them only
        // when the rank improved.
        crownView.setVisibility(View.GONE);
        comparisonTimeView.setVisibility(View.GONE);
        // The same product tickCount * 100 is both shown here and sent as takeTime, so the two
        // always agree. A tickCount of 250 gives "25000" before formatDuration.
        String time = "" + activity.tickCount * 100;
        time = AppUtils.formatDuration(time);
        accView.setText(time);
        Button button = (Button) left.findViewById(R.id.three);
        button.setOnClickListener(new SudokuRecordPopupListener(activity));

        // submit the finishing time
        JSONObject params = new JSONObject();
        try {
            params.put("code", "1012");
            params.put("userid", WebAccess.userId);
            params.put("takeTime", String.valueOf(activity.tickCount * 100));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1010:" + uri);
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        // Given the constructor's order, timeView receives the score, bestTimeView the rank,
        // crownView the rank-up icon and comparisonTimeView the rank-up text.
        Callback.CommonCallback listener = new ScoreResponseHandler(activity, timeView, bestTimeView, crownView, comparisonTimeView);
        call.get(request, listener);
        try {
            // If showing fails, popupFailed is set and the error is logged, but the info request
            // below is still sent.
            activity.exitPopup.showAtLocation(layout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            activity.popupFailed = true;
            NetUtil.logException(e, NetUtil.newBuilder("显示成绩pop错误:"), "ADGN");
        }
        // request the user's info to check for a level change
        JSONObject params1 = new JSONObject();
        try {
            params1.put("code", "1003");
            params1.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri1 = NetUtil.buildRequestUri(params1, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri1);
        RequestParams request1 = new RequestParams(null, null, null, null);
        HttpManager curCall1 = NetUtil.createHttpCall(uri1, request1);
        Callback.CommonCallback listener1 = new AchievementHandler(activity);
        // The AchievementHandler may record a level change on the activity without showing
        // anything.
        curCall1.get(request1, listener1);
    }
}
