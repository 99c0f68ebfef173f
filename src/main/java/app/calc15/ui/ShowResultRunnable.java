/*
 * Each run hides resultLayout and counts one more solved question. Below 15 it starts the next
 * question. At 15 or more it marks the challenge over and, unless a result popup is already
 * showing, builds the result popup and sends an elapsed-time request whose reply
 * RankResponseCallback writes into the popup. It then shows the popup and sends a second request,
 * whose reply AchievementCallback turns into the level fields that the close button's
 * ScorePopupClickListener reads.
 */
package app.calc15.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;
import com.dalvetro.jimmythinking.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.NetUtil;
import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/** Counts an answered question; after 15 it shows the result popup and sends the result requests */
public class ShowResultRunnable implements Runnable {
    public final Calculation15Activity activity;

    public ShowResultRunnable(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void run() {
        Calculation15Activity a = activity;
        a.resultLayout.setVisibility(View.GONE);
        // The count grows on every run, so runs past 15 still reach this branch. The guard below
        // keeps them from opening another popup.
        a.solvedCount++;
        if (a.solvedCount >= 15) {
            // challengeOver is set even when a popup is already showing. In that case no second popup
            // or request is made.
            a.challengeOver = true;
            if (a.resultPopup != null && a.resultPopup.isShowing()) {
                Logger.logInfo("ADGN", "popwindow在显示中,被return");
            } else {
                LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = NetUtil.inflateView(inflater, R.layout.popwindow_calc15_success, null, true, true);
                a.resultPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView timeText = (TextView) NetUtil.findPopupView(0, a.resultPopup, contentView, R.id.tvCompositeTime);
                TextView tipText = contentView.findViewById(R.id.tvTip);
                TextView compositeDotTimes = contentView.findViewById(R.id.tvCompositeDot);
                TextView noteText = contentView.findViewById(R.id.tvNote);
                ImageView badgeImage = contentView.findViewById(R.id.movedown);

                // The gain badge and difference text start hidden; RankResponseCallback shows them
                // only on a positive rank gain.
                badgeImage.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);

                // elapsedTicks is scaled by 100 for both display and upload. For example, 123
                // becomes "12300".
                timeText.setText(AppUtils.formatDuration("" + a.elapsedTicks * 100));
                Button closeBtn = contentView.findViewById(R.id.btClose);
                // Closing goes through the level-change check rather than dismissing the popup
                // directly.
                closeBtn.setOnClickListener(new ScorePopupClickListener(a));

                JSONObject param = new JSONObject();
                try {
                    param.put("code", "1011");
                    param.put("userid", WebAccess.userId);
                    // Sent as text, using the same ×100 value that is displayed.
                    param.put("takeTime", String.valueOf(a.elapsedTicks * 100));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                Uri uri = NetUtil.buildRequestUri(param, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
                Log.d("uri", "uri1010:" + uri);


                RequestParams request = new RequestParams(null, null, null, null);
                HttpManager call = NetUtil.createHttpCall(uri, request);
                // Takes the popup's views and fills score, rank and gain text when the reply
                // arrives, which may be after the popup is already visible.
                RankResponseCallback callback = new RankResponseCallback(a, tipText, compositeDotTimes, badgeImage, noteText);
                ((HttpManagerImpl) call).get(request, callback);

                try {
                    a.resultPopup.showAtLocation(a.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // resultShown and resultPopupFailed record whether showing worked. Both
                    // requests are sent either way.
                    a.resultShown = true;
                } catch (Exception e) {
                    a.resultPopupFailed = true;
                    NetUtil.logException(e, NetUtil.newBuilder("显示成绩pop错误:"), "ADGN");
                }

                JSONObject param1 = new JSONObject();
                try {
                    param1.put("code", "1003");
                    param1.put("userid", WebAccess.userId);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                Uri uri1 = NetUtil.buildRequestUri(param1, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
                Log.d("uri", "uri1003:" + uri1);


                RequestParams request1 = new RequestParams(null, null, null, null);
                HttpManager call1 = NetUtil.createHttpCall(uri1, request1);
                // This request carries only the user id. Its reply sets the activity's level
                // fields, and the close button reads them later.
                AchievementCallback callback1 = new AchievementCallback(a);
                ((HttpManagerImpl) call1).get(request1, callback1);
            }

        } else {
            // Fewer than 15 solved, so the next question starts straight away.
            a.initQuestion();
        }
    }
}
