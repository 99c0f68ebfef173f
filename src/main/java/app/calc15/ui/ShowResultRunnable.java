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

import app.common.NetUtil;
import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

/** Counts an answered question; after 15 it shows the result popup and sends the result requests */
public class ShowResultRunnable implements Runnable {
    public final Calculation15Activity activity;

    public ShowResultRunnable(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void run() {
        Calculation15Activity a = activity;
        a.loadingView.setVisibility(View.GONE);
        // Every run counts one answer. The fifteenth and later runs end the round, and earlier
        // runs start the next question.
        a.answeredCount++;
        if (a.answeredCount >= 15) {
            // finished is set even when a popup is already showing. In that case no second popup
            // or request is made.
            a.finished = true;
            if (a.resultPopup != null && a.resultPopup.isShowing()) {
                Logger.logInfo("ADGN", "popwindow在显示中,被return");
            } else {
                LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = NetUtil.inflate(inflater, R.layout.popwindow_calc15_success, null, true, true);
                a.resultPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView timeText = (TextView) NetUtil.setUpPopup(0, a.resultPopup, contentView, R.id.tvCompositeTime);
                TextView tipText = contentView.findViewById(R.id.tvTip);
                TextView compositeDotTimes = contentView.findViewById(R.id.tvCompositeDot);
                TextView noteText = contentView.findViewById(R.id.tvNote);
                ImageView badgeImage = contentView.findViewById(R.id.movedown);

                badgeImage.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);

                // elapsedTime is scaled by 100 for both display and upload. For example, 123
                // becomes "12300".
                timeText.setText(AppUtils.formatDuration("" + a.elapsedTime * 100));
                Button closeBtn = contentView.findViewById(R.id.btClose);
                closeBtn.setOnClickListener(new ScorePopupClickListener(a));

                JSONObject param = new JSONObject();
                try {
                    // Request 1011 submits the time. Its reply fills the tip, dot, badge and note
                    // views of this popup.
                    param.put("code", "1011");
                    param.put("userid", WebAccess.userId);
                    param.put("takeTime", String.valueOf(a.elapsedTime * 100));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                Uri uri = NetUtil.appendJsonParam(param, NetUtil.uriBuilder("https", "service.example", "api", "api.php"), "param");
                Log.d("uri", "uri1010:" + uri);


                f.a.h.g request = new f.a.h.g(null, null, null, null);
                f.a.b_2 call = NetUtil.prepareHttp(uri, request);
                RankResponseCallback callback = new RankResponseCallback(a, tipText, compositeDotTimes, badgeImage, noteText);
                ((f.a.h.b_2) call).a(request, callback);

                // A show failure is recorded in resultPopupFailed. The second request is still
                // sent.
                try {
                    a.resultPopup.showAtLocation(contentView.findViewById(R.id.tvCompositeTime), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    a.resultShown = true;
                } catch (Exception e) {
                    a.resultPopupFailed = true;
                    NetUtil.logException(e, NetUtil.newBuilder("显示成绩pop错误:"), "ADGN");
                }

                // Request 1003 fetches the total score, so AchievementCallback can set
                // levelChanged for the close button.
                JSONObject param1 = new JSONObject();
                try {
                    param1.put("code", "1003");
                    param1.put("userid", WebAccess.userId);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                Uri uri1 = NetUtil.appendJsonParam(param1, NetUtil.uriBuilder("https", "service.example", "api", "api.php"), "param");
                Log.d("uri", "uri1003:" + uri1);


                f.a.h.g request1 = new f.a.h.g(null, null, null, null);
                f.a.b_2 call1 = NetUtil.prepareHttp(uri1, request1);
                AchievementCallback callback1 = new AchievementCallback(a);
                ((f.a.h.b_2) call1).a(request1, callback1);
            }

        } else {
            a.startQuestion();
        }
    }
}
