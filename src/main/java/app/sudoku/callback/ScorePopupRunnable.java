/*
 * Ends a game and shows the score popup. It hides the given layout, sets gameOver, inflates a
 * full-screen popup into hintPopup, fills in the time from tickCount and wires the back button to
 * ResultPopupClickListener. It then sends two GET requests. The code 1012 reply, which carries the
 * elapsed value, goes to ScoreRankCallback to fill the popup's score, rank and rank-change views.
 * The code 1003 reply goes to AchievementInfoCallback to flag a level change. Both replies arrive
 * asynchronously, so the popup can appear before its score and rank are filled.
 */
package app.sudoku.callback;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import app.util.AppUtils;

import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;
import org.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：显示成绩弹窗的任务
 */
public class ScorePopupRunnable implements Runnable {
    public final SudokuActivity activity;
    public final RelativeLayout layout;

    public ScorePopupRunnable(SudokuActivity activity, RelativeLayout layout) {
        this.activity = activity; // 保存activity引用
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setVisibility(View.GONE);
        activity.gameOver = true;
        // If a score popup is already showing, this returns after hiding the layout and setting
        // gameOver, so no request is sent and no second popup is created.
        if (activity.hintPopup != null && activity.hintPopup.isShowing()) {
            Logger.logInfo("ADGN", "popwindow在显示中,被return");
            return;
        }
        LayoutInflater layInf = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        View inflate = NetUtil.inflateView(
                layInf, 
                R.layout.activity_sudoku_action,
                null, true, true
        );
        activity.hintPopup = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv_Time = (TextView) NetUtil.findPopupView(0, activity.hintPopup, inflate, R.id.tv_Time);
        TextView tv_score = inflate.findViewById(R.id.tv_score);
        TextView tv_floor = inflate.findViewById(R.id.tv_floor);
        TextView tv_rais = inflate.findViewById(R.id.tv_rais);
        ImageView iv_rais = inflate.findViewById(R.id.iv_rais);
        // The rank-change arrow and text start hidden; ScoreRankCallback shows them only when
        // today's rank improved.
        iv_rais.setVisibility(View.GONE);
        tv_rais.setVisibility(View.GONE);
        // The elapsed value is tickCount times 100, e.g. 250 ticks give "25000"; the same number
        // is sent as takeTime below.
        tv_Time.setText(AppUtils.formatDuration("" + activity.tickCount * 100));
        Button btnBack = inflate.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new ResultPopupClickListener(activity));
        // 提交数据到服务器，获得得分和排名
        JSONObject jasjsons = new JSONObject();
        try {
            jasjsons.put("code", "1012");
            jasjsons.put("userid", WebAccess.userId);
            jasjsons.put("takeTime", String.valueOf(activity.tickCount * 100));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildBaseUri("https", "server.example", "api", "api.php");
        // Both requests are built the same way: the base URI first, then the JSON object attached
        // through buildRequestUri under the name "param".
        uri = NetUtil.buildRequestUri(jasjsons, uri, "param");
        Log.d("uri", "uri1010:" + uri);
        RequestParams re = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, re);
        ((HttpManagerImpl) call).get(re, new ScoreRankCallback(
                activity,
                tv_score,
                tv_floor,
                iv_rais,
                tv_rais
        ));
        try {
            activity.hintPopup.showAtLocation(
                    activity.getWindow().getDecorView(),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    0, 0
            );
        } catch (Exception e) {
            // popupFailed records that the popup could not be shown; the achievement request below
            // is still sent.
            activity.popupFailed = true;
            NetUtil.logException(e, NetUtil.newBuilder("显示成绩pop错误:"), "ADGN");
        }
        // 提交数据到服务器，获得用户的成就信息 1003
        JSONObject jasjson = new JSONObject();
        try {
            jasjson.put("code", "1003");
            jasjson.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri2 = NetUtil.buildBaseUri("https", "server.example", "api", "api.php");
        uri2 = NetUtil.buildRequestUri(jasjson, uri2, "param");
        Log.d("uri", "uri1003:" + uri2);
        RequestParams re2 = new RequestParams(null, null, null, null);
        // The achievement request goes out after the popup is shown, so its reply sets pendingFlag
        // independently of the score reply.
        HttpManager call2 = NetUtil.createHttpCall(uri2, re2);
        ((HttpManagerImpl) call2).get(re2, new AchievementInfoCallback(activity));
    }
}
