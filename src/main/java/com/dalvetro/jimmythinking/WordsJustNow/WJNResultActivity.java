/*
 * Shows the result screen after a timed round. onCreate reads the used time and error count from
 * the starting intent, adds two seconds per error, displays both, and sends two GET requests
 * (codes 1013 and 1003) whose callback objects are given this activity. showProgressPopup,
 * showTopRecords and the other public members are entry points those helpers use, which is why the
 * views, topRecords, progressPopup and uiHandler are public. The popup first draws the old
 * "level_step" state, then animates a circular progress bar through delayed posts on uiHandler.
 * loadTopRecords fetches a ranking list (code 1020), keeps at most five entries and spreads them
 * over the ranking rows.
 */
package com.dalvetro.jimmythinking.WordsJustNow;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.NetUtil;
import app.battle.data.LabelPair;
import app.core.Logger;
import app.core.WebAccess;
import app.battle.ui.ResultAchievementCallback;
import app.battle.ui.ResultIconTask;
import app.battle.ui.ResultNextStatsRunnable;
import app.battle.ui.ResultPopupDismissListener;
import app.battle.ui.ResultProgressTask;
import app.battle.ui.ResultRankCallback;
import app.battle.ui.ResultStatsRunnable;
import app.util.AppUtils;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * Each view field is assigned in onCreate and stays null until setContentView and the lookups have
 * run, so helpers built with this activity must not touch the views before then.
 */
public class WJNResultActivity extends BaseActivity {



    /**
     * Round time in milliseconds. It stays at 60000 when the intent has no usedTime extra, and
     * onCreate then adds the error penalty to it.
     */
    public long usedTime = 60000;
    /**
     * Error count, 5 when the doWrongCount extra is absent; each error adds 2000 ms to usedTime
     * before anything is shown or sent.
     */
    public int wrongCount = 5;
    public TextView totalTimeView;
    public TextView wrongCountView;

    /**
     * Ranking rows one to three are filled by showPart1, showPart2 and showPart3 with a rank
     * number, a month-day date and a formatted duration; each row's star is shown only when that
     * record is dated today.
     */
    public TextView part1Rank;
    public TextView part1Date;
    public TextView part1Time;
    public ImageView part1Star;

    public TextView part2Rank;
    public TextView part2Date;
    public TextView part2Time;
    public ImageView part2Star;

    public TextView part3Rank;
    public TextView part3Date;
    public TextView part3Time;
    public ImageView part3Star;

    /**
     * Row four mirrors rows one to three, while row five has score and extra fields;
     * showTopRecords hands records four and five to ResultStatsRunnable and
     * ResultNextStatsRunnable.
     */
    public TextView part4Rank;
    public TextView part4Date;
    public TextView part4Time;
    public ImageView part4Star;

    public TextView part5Rank;
    public TextView part5Score;
    public TextView part5Extra;
    public ImageView part5Star;

    public LabelPair levelDetail;


    public ImageView recordIcon;
    public TextView recordLabel;
    public TextView recordValue;
    public TextView recordExtra;
    /**
     * Filled by loadTopRecords in server order and cut to at most five entries before
     * showTopRecords reads it.
     */
    public ArrayList<ResultRecord> topRecords=new ArrayList<>();




    /**
     * Non-static inner class, so each record holds a reference to this activity. takeTime is a
     * millisecond duration string passed to formatDuration; time is a Unix-seconds string passed
     * to formatMonthDay and formatDay. Both come from optString, so a missing key becomes "".
     */
    public class ResultRecord{
        public String takeTime;
        public String time;
    }
    public long totalScore = -1;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread, so every delayed post in this class runs on the UI thread.
     */
    public Handler uiHandler=new Handler();



    /**
     * Builds the screen, computes the penalised time, shows it, and only then starts the two
     * requests, so the time sent to the server already includes the penalty.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below; without it every lookup
        // returns null and the later setText calls throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_wjn);
        // Raises the application-wide needRefreshRecords flag as soon as a result screen opens,
        // whether or not the requests below succeed.
        MyApplication.needRefreshRecords=true;
        part1Rank=(TextView)findViewById(R.id.part1_rank);
        part1Date=(TextView)findViewById(R.id.part1_date);
        part1Time=(TextView)findViewById(R.id.part1_time);

        part2Rank=(TextView)findViewById(R.id.part2_rank);
        part2Date=(TextView)findViewById(R.id.part2_date);
        part2Time=(TextView)findViewById(R.id.part2_time);

        part3Rank=(TextView)findViewById(R.id.part3_rank);
        part3Date=(TextView)findViewById(R.id.part3_date);
        part3Time=(TextView)findViewById(R.id.part3_time);

        part4Rank=(TextView)findViewById(R.id.part4_rank);
        part4Date=(TextView)findViewById(R.id.part4_date);
        part4Time=(TextView)findViewById(R.id.part4_time);

        part5Rank=(TextView)findViewById(R.id.part5_rank);
        part5Score=(TextView)findViewById(R.id.part5_score);
        part5Extra=(TextView)findViewById(R.id.part5_extra);

        recordIcon=(ImageView) findViewById(R.id.record_icon);
        recordLabel=(TextView)findViewById(R.id.record_label);
        recordValue=(TextView)findViewById(R.id.record_value);
        recordExtra=(TextView)findViewById(R.id.record_extra);

        // Star images are looked up here but only made visible later, and only for records dated
        // today.
        part1Star=(ImageView)findViewById(R.id.part1_star);
        part2Star=(ImageView)findViewById(R.id.part2_star);
        part3Star=(ImageView)findViewById(R.id.part3_star);
        part4Star=(ImageView)findViewById(R.id.part4_star);
        part5Star=(ImageView)findViewById(R.id.part5_star);


        // Each extra is read only when present, so the field defaults survive a missing key; the
        // empty catch blocks keep the defaults if a read throws.
        Intent intent=getIntent();
        if(intent.hasExtra("usedTime")){
            try{
                usedTime=intent.getLongExtra("usedTime",60*1000);
            }catch (Exception e){

            }
        }
        // The key read here is doWrongCount, not wrongCount.
        if(intent.hasExtra("doWrongCount")){
            try{
                wrongCount=intent.getIntExtra("doWrongCount",5);
            }catch (Exception e){

            }
        }
        // 每次做错加时2秒
        usedTime=usedTime+ 2000*wrongCount;

        // Shows the penalised time. For example, 45000 ms with 3 errors becomes 45000 + 2000 * 3 =
        // 51000 ms before formatting.
        totalTimeView=(TextView)findViewById(R.id.total_time);
        totalTimeView.setText(AppUtils.formatDuration(String.valueOf(usedTime)));

        wrongCountView=(TextView)findViewById(R.id.wrong_count_time);
        // Shows the error count and the seconds it added. With 3 errors the text reads "错误：3X2秒
        // +6秒".
        wrongCountView.setText("错误："+wrongCount+"X2秒"+"    +"+(wrongCount*2)+"秒");


        // Both requests are sent at once and their callbacks may finish in either order, so
        // neither callback can rely on the other's data having arrived.
        get1013();
        get1003();


    }



    /**
     * Sends request code 1013 with the user id and the penalised time, and passes the response to
     * ResultRankCallback, which holds this activity.
     */
    private void get1013(){
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("code", "1013");
            paramObj.put("userid", WebAccess.getUserId());
            // takeTime goes out as a decimal millisecond string, for example "51000", taken from
            // usedTime after the penalty was added in onCreate.
            paramObj.put("takeTime", String.valueOf(usedTime));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is passed to NetUtil.buildRequestUri under the name "param", against an
        // https base built from the api.service.example host and the api/api.php path.
        Uri uri = NetUtil.buildRequestUri(paramObj, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1013:" + uri);
        // The request object carries no settings of its own; createHttpCall receives it together
        // with the URI.
        RequestParams request = new RequestParams(null, null, null, null);
        // The cast below needs createHttpCall to return an HttpManagerImpl; any other HttpManager
        // would throw ClassCastException.
        HttpManager call = NetUtil.createHttpCall(uri, request);
        // The callback gets this activity so it can call back into its public methods when the
        // response arrives.
        ResultRankCallback callback=new ResultRankCallback(this);
        ((HttpManagerImpl) call).get(request, callback);

    }



    /**
     * Sends request code 1003 with the user id only; the response goes to
     * ResultAchievementCallback.
     */
    private void get1003(){
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("code", "1003");
            // Reads the public WebAccess.userId field, while get1013 and loadTopRecords call
            // WebAccess.getUserId().
            paramObj.put("userid", WebAccess.userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(paramObj, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri);
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        ResultAchievementCallback callback=new ResultAchievementCallback(this);


        ((HttpManagerImpl) call).get(request, callback);
    }






    /**
     * Holds the most recently created progress popup; showProgressPopup checks it so that a popup
     * still on screen is not covered by a second one.
     */
    public PopupWindow progressPopup;
    //    传入旧的进度条和现在的进度条，先展示旧的进度条，再播放进度条动画
    public static void showProgressPopup(WJNResultActivity activity, String oldProgress, String newProgress) {
        // A popup already showing turns the call into a log line only; a dismissed popup fails
        // isShowing and is replaced by a new one.
        if (activity.progressPopup != null && activity.progressPopup.isShowing()) {
            Logger.logInfo("SCD", "popwindow在显示中,被return");
        } else {
            // Inflates the popup layout through NetUtil; the rest of this method wires the views
            // inside it.
            View view = NetUtil.inflateView((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE), R.layout.layout_progress_popup, null, true, true);
            // The full-screen PopupWindow is created inside the argument list and stored in
            // activity.progressPopup before the CircleProgressView is returned, so the guard above
            // sees it on the next call.
            CircleProgressView progressView = (CircleProgressView) NetUtil.findPopupView(0, activity.progressPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), view, R.id.progress_view);
            // iv1 becomes the level badge, iv2 to iv6 the five step stars, and textView the level
            // title, as showRecordStars assigns them.
            ImageView iv1 = (ImageView) view.findViewById(R.id.bac_iamge1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.bac_iamge2);
            ImageView iv3 = (ImageView) view.findViewById(R.id.bac_iamge3);
            ImageView iv4 = (ImageView) view.findViewById(R.id.bac_iamge4);
            ImageView iv5 = (ImageView) view.findViewById(R.id.bac_iamge5);
            ImageView iv6 = (ImageView) view.findViewById(R.id.bac_iamge6);
            TextView textView = (TextView) view.findViewById(R.id.pg_level);

            // Draws the old state immediately: badge, title, colours, lit stars and a progress of
            // (step - 1) * 20 percent.
            activity.showRecordStars(oldProgress, progressView, iv1, iv2, iv3, iv4, iv5, iv6, textView);
            // After one second ResultProgressTask runs with the new progress string and the same
            // views.
            activity.uiHandler.postDelayed(new ResultProgressTask(activity, newProgress, progressView, iv1, iv2, iv3, iv4, iv5, iv6, textView), 1000);

            // Both progress strings take the form "level_step". newProgress must have text after
            // the "_", since "3_".split("_") gives a single element and index 1 throws. An empty
            // oldProgress returns early inside showRecordStars and gives an empty step here.
            String oldProgressLevel = oldProgress.split("_")[0];
            String oldProgressStep = (oldProgress + "_").split("_", -1)[1];

            String newProgressLevel = newProgress.split("_")[0];
            String newProgressStep = newProgress.split("_")[1];


            Logger.logInfo("ADGN", "ab数据????" + oldProgressLevel + "..." + oldProgressStep + "..." + newProgressLevel + "..." + newProgressStep);

            // All four parts must be non-empty for any animation to run. Otherwise only the log
            // line is written, but the popup is still shown and the one-second task above still
            // runs.
            if (!"".equals(oldProgressLevel) && !"".equals(oldProgressStep) && !"".equals(newProgressLevel) && !"".equals(newProgressStep)) {
                // Same level: nothing animates when the step is unchanged. Otherwise the bar grows
                // from the old step toward the new one.
                if (oldProgressLevel.equals(newProgressLevel)) {
                    //如果一致就不填充数据
                    if (!newProgressStep.equals(oldProgressStep)) {
                        // oldStep starts at 0, so if the old step fails to parse both steps end up
                        // 0; if only the new one fails, newStep alone falls back to 0.
                        int oldStep = 0;
                        int newStep;
                        try {
                            oldStep = Integer.parseInt(oldProgressStep);
                            newStep = Integer.parseInt(newProgressStep);
                        } catch (Exception e) {
                            newStep = 0;
                        }
                        int stepDelta = newStep - oldStep;
                        // Forward move, for example "2_2" to "2_4": delta 2 and start step 1, so
                        // animateProgress(view, 1, 2) sets 20 percent and then posts frames rising
                        // to 58.
                        if (stepDelta > 0) {
                            activity.animateProgress(progressView, --oldStep < 0 ? 0 : oldStep, stepDelta);
                        } else {
                            // Step went down or did not parse: animate from zero over newStep - 1
                            // steps. "2_4" to "2_2" gives animateProgress(view, 0, 1), rising from
                            // 0 to 19.
                            activity.animateProgress(progressView, 0, --newStep < 0 ? 0 : newStep);
                        }
                    }
                } else {
                    // Level changed. The same parse rules apply, but the start step is lowered
                    // once here and, when delta is not positive, once more below.
                    int oldStep = 0;
                    int newStep;
                    try {
                        oldStep = Integer.parseInt(oldProgressStep);
                        newStep = Integer.parseInt(newProgressStep);
                    } catch (Exception e) {
                        newStep = 0;
                    }
                    int stepDelta = newStep - oldStep;
                    // First lowering of the start step, floored at zero.
                    if (--oldStep < 0) {
                        oldStep = 0;
                    }
                    if (stepDelta > 0) {
                        activity.animateProgress(progressView, oldStep, stepDelta);
                    } else {
                        // Second lowering for a non-positive delta. "2_5" to "3_1" gives delta -4
                        // and oldStep 5, then 4, then 3, so animateProgress(view, 3, 6 - 3) runs
                        // with span 3.
                        if (--oldStep < 0) {
                            oldStep = 0;
                        }
                        activity.animateProgress(progressView, oldStep, 6 - oldStep);
                    }
                    // On a level change ResultIconTask gets iv1 and the new progress after 500 ms,
                    // which is before the one-second ResultProgressTask.
                    activity.uiHandler.postDelayed(new ResultIconTask(activity, newProgress, iv1), 500);
                }
            } else {
                // Logged when any part is empty; the bar keeps whatever showRecordStars drew.
                Logger.logInfo("ADGN", "ab有空的????");
            }

            //设置点击监听
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
            // Taps on the root layout are handled by ResultPopupDismissListener, which receives
            // the activity rather than the popup.
            rl.setOnClickListener(new ResultPopupDismissListener(activity));
            try {
                // Anchored to the activity's decor view at the top centre with no offset. If this
                // throws, the error is only logged, progressPopup stays assigned but not showing,
                // and a later call can try again.
                activity.progressPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {
                Logger.logInfo("SCD", "popwindow在显示错误:" + e.getMessage());
            }
        }
    }



    //return the formated date for ranklist
    public String formatMonthDay(String timeInSeconds){
        // The input is Unix seconds and is scaled to milliseconds, so "86400" becomes 86400000. A
        // non-numeric or empty string makes parseLong throw NumberFormatException.
        Long timeMs=Long.parseLong(timeInSeconds)*1000;
        // SimpleDateFormat uses the device's default time zone, so the same seconds value can give
        // a different day on devices in other zones.
        String order=new SimpleDateFormat("MMdd").format(new Date(timeMs));
        // Characters 0-1 of the MMdd text are the month and 2-3 the day; each is kept zero-padded
        // and followed by its Chinese unit.
        String monthDay=order.substring(0,2)+"月"+order.substring(2,4)+"日";
        return monthDay;
    }
    //return the formated single day
    public String formatDay(String timeInSeconds){
        // Formats as yyyyMMdd in the default time zone, so equal strings mean the same calendar
        // day; showPart1 to showPart3 compare this with AppUtils.getTodayDate().
        Long timeMs=Long.parseLong(timeInSeconds)*1000;
        String dayOrder=new SimpleDateFormat("yyyyMMdd").format(new Date(timeMs));
        return dayOrder;
    }

    /**
     * Sends request code 1020 and, on success, fills topRecords and calls showTopRecords. The
     * failure callbacks are empty, so the rows stay as they were.
     */
    public void loadTopRecords(){
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("code", "1020");
            paramObj.put("userid", WebAccess.getUserId());
            // The type value "prev" is sent as a fixed string next to the code and user id.
            paramObj.put("type", "prev");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(paramObj, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1020:" + uri);

        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        ((HttpManagerImpl) call).get(request, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                String responseString=(String)response;
                try {

                    Log.d("1020:",responseString.toString());
                    // A body that is not valid JSON throws JSONException, which is only printed;
                    // topRecords and the rows stay unchanged.
                    JSONObject data = new JSONObject(responseString);
                    // Without a topFive key nothing is added and showTopRecords is not called. The
                    // value must be a JSON array, because the loop below reads its length.
                    if (data.has("topFive")) {
                        JSONArray jsonArray = data.optJSONArray("topFive");

                    // Entries are appended without clearing topRecords first, so a second call
                    // adds to the first call's entries before the cut to five.
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject obj=jsonArray.getJSONObject(i);
                        Log.d("obj",obj.toString());
                        ResultRecord record=new ResultRecord();
                        record.takeTime=obj.optString("takeTime");
                        record.time=obj.optString("time");
                        topRecords.add(record);
                    }

                    // Keeps only the first five in server order. Seven entries, for example,
                    // become entries 0 to 4 in a new list that replaces the field.
                    if (topRecords.size()>5){
                        ArrayList<ResultRecord> newRecords=new ArrayList<>();
                        for(int i=0;i<5;i++){
                            newRecords.add(topRecords.get(i));
                        }
                        topRecords=newRecords;
                    }
                    // Called only on the success path, after the cut, so showTopRecords never sees
                    // more than five entries from this method.
                    showTopRecords();

                } } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Cancellation, errors and completion are not handled; nothing is logged and the
            // screen keeps its current state.
            @Override
            public void onCancelled(Callback.CancelledException cancelled) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //动画进度条
    public void animateProgress(CircleProgressView progressView,int oldLevel,int newLevel){
        // The second argument is the starting step and the third the number of steps to add; each
        // step is 100 / 5 = 20 percent of the bar.
        Logger.logInfo("ADGN", "进度条修改:" + oldLevel + "__" + newLevel);
        // Jumps to the start position at once, so the delayed frames begin from there rather than
        // from the bar's previous value.
        progressView.setProgress(oldLevel * 100 / 5);
        // Posts twenty frames 50 ms apart, at 0 to 950 ms. Frame pp sets start * 20 + span * 20 *
        // pp / 20 in integer arithmetic, so start 1 and span 2 run from 20 to 58. The posts are
        // never cancelled and still run after the popup is dismissed.
        for (int i = 0; i < 20; i++) {
            final int pp = i;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressView.setProgress(newLevel * 100 / 5 * pp / 20 + oldLevel * 100 / 5);
                }
            }, i * 50);
        }
    }

    /**
     * Draws a "level_step" string onto the popup: progress bar, title, colours, level badge (iv1)
     * and five step stars (iv2 to iv6). Level and step must both be decimal integers; a string
     * without text after "_" makes index 1 throw.
     */
    public void showRecordStars(String oldRecord,CircleProgressView progressView, ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4, ImageView iv5, ImageView iv6, TextView textView) {
        Logger.logInfo("ADGN", "显示view:" + oldRecord);
        // An empty string draws nothing and keeps the layout's defaults; showProgressPopup relies
        // on this for a first result with no earlier progress.
        if ("".equals(oldRecord)) {
            return;
        }

        String level = oldRecord.split("_")[0];
        String step = oldRecord.split("_")[1];

        // If either half is empty, nothing is drawn.
        if ("".equals(level) || "".equals(step)) {

        } else {
            int ip = 0;
            try {
                ip = Integer.parseInt(step);
            } catch (Exception se) {
            }
            // Step n fills n - 1 fifths of the bar: "3_4" gives ip 3 and progress 60; step 0 or an
            // unparsable step is floored to 0.
            ip = ip - 1;
            Logger.logInfo("ADGN", "当前进度条:" + ip);
            progressView.setProgress((ip < 0 ? 0 : ip) * 100 / 5);


            // parseInt(level) throws NumberFormatException for a non-numeric level, and this
            // happens before any image is set.
            textView.setText(AppUtils.getLevelTitle(Integer.parseInt(level)));
            // The unfilled part of the ring has a fixed colour; only the filled colour depends on
            // the level.
            progressView.setNormalColor(Color.parseColor("#CFC09F"));
            progressView.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(level))));


            // The badge is chosen by the raw level string, so "03" matches no case even though it
            // parses as 3 below. Levels outside "1" to "9" leave the badge as it was.
            switch (level) {
                case "1":
                    iv1.setImageResource(R.drawable.award_level1);
                    break;
                case "2":
                    iv1.setImageResource(R.drawable.award_level2);
                    break;
                case "3":
                    iv1.setImageResource(R.drawable.award_level3);
                    break;
                case "4":
                    iv1.setImageResource(R.drawable.award_level4);
                    break;
                case "5":
                    iv1.setImageResource(R.drawable.award_level5);
                    break;
                case "6":
                    iv1.setImageResource(R.drawable.award_level6);
                    break;
                case "7":
                    iv1.setImageResource(R.drawable.award_level7);
                    break;
                case "8":
                    iv1.setImageResource(R.drawable.award_level8);
                    break;
                // Level 9 reuses the level-1 badge drawable.
                case "9":
                    iv1.setImageResource(R.drawable.award_level1);
                    break;
            }


            // For each level the first step stars use that level's star drawable and the rest use
            // award_star_gray; "1_3", for example, lights iv2 to iv4 and greys iv5 and iv6.
            switch (Integer.parseInt(level)) {
                case 1:
                    // Unlike the catch around the earlier parse, this parseInt throws on a
                    // non-numeric step. Steps outside 1 to 5 match no case and leave all five
                    // stars unchanged.
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_star);
                            iv3.setImageResource(R.drawable.award_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_star);
                            iv3.setImageResource(R.drawable.award_star);
                            iv4.setImageResource(R.drawable.award_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_star);
                            iv3.setImageResource(R.drawable.award_star);
                            iv4.setImageResource(R.drawable.award_star);
                            iv5.setImageResource(R.drawable.award_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_star);
                            iv3.setImageResource(R.drawable.award_star);
                            iv4.setImageResource(R.drawable.award_star);
                            iv5.setImageResource(R.drawable.award_star);
                            iv6.setImageResource(R.drawable.award_star);
                            break;
                    }
                    break;
                // Level 2 follows the same one-to-five pattern with award_japan_star.
                case 2:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_japan_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_japan_star);
                            iv3.setImageResource(R.drawable.award_japan_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_japan_star);
                            iv3.setImageResource(R.drawable.award_japan_star);
                            iv4.setImageResource(R.drawable.award_japan_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_japan_star);
                            iv3.setImageResource(R.drawable.award_japan_star);
                            iv4.setImageResource(R.drawable.award_japan_star);
                            iv5.setImageResource(R.drawable.award_japan_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_japan_star);
                            iv3.setImageResource(R.drawable.award_japan_star);
                            iv4.setImageResource(R.drawable.award_japan_star);
                            iv5.setImageResource(R.drawable.award_japan_star);
                            iv6.setImageResource(R.drawable.award_japan_star);
                            break;
                    }
                    break;
                case 3:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_canada_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_canada_star);
                            iv3.setImageResource(R.drawable.award_canada_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_canada_star);
                            iv3.setImageResource(R.drawable.award_canada_star);
                            iv4.setImageResource(R.drawable.award_canada_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_canada_star);
                            iv3.setImageResource(R.drawable.award_canada_star);
                            iv4.setImageResource(R.drawable.award_canada_star);
                            iv5.setImageResource(R.drawable.award_canada_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_canada_star);
                            iv3.setImageResource(R.drawable.award_canada_star);
                            iv4.setImageResource(R.drawable.award_canada_star);
                            iv5.setImageResource(R.drawable.award_canada_star);
                            iv6.setImageResource(R.drawable.award_canada_star);
                            break;
                    }
                    break;
                case 4:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_egypt_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_egypt_star);
                            iv3.setImageResource(R.drawable.award_egypt_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_egypt_star);
                            iv3.setImageResource(R.drawable.award_egypt_star);
                            iv4.setImageResource(R.drawable.award_egypt_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_egypt_star);
                            iv3.setImageResource(R.drawable.award_egypt_star);
                            iv4.setImageResource(R.drawable.award_egypt_star);
                            iv5.setImageResource(R.drawable.award_egypt_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_egypt_star);
                            iv3.setImageResource(R.drawable.award_egypt_star);
                            iv4.setImageResource(R.drawable.award_egypt_star);
                            iv5.setImageResource(R.drawable.award_egypt_star);
                            iv6.setImageResource(R.drawable.award_egypt_star);
                            break;
                    }
                    break;
                case 5:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_australia_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_australia_star);
                            iv3.setImageResource(R.drawable.award_australia_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_australia_star);
                            iv3.setImageResource(R.drawable.award_australia_star);
                            iv4.setImageResource(R.drawable.award_australia_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_australia_star);
                            iv3.setImageResource(R.drawable.award_australia_star);
                            iv4.setImageResource(R.drawable.award_australia_star);
                            iv5.setImageResource(R.drawable.award_australia_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_australia_star);
                            iv3.setImageResource(R.drawable.award_australia_star);
                            iv4.setImageResource(R.drawable.award_australia_star);
                            iv5.setImageResource(R.drawable.award_australia_star);
                            iv6.setImageResource(R.drawable.award_australia_star);
                            break;
                    }
                    break;
                case 6:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_russian_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_russian_star);
                            iv3.setImageResource(R.drawable.award_russian_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_russian_star);
                            iv3.setImageResource(R.drawable.award_russian_star);
                            iv4.setImageResource(R.drawable.award_russian_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_russian_star);
                            iv3.setImageResource(R.drawable.award_russian_star);
                            iv4.setImageResource(R.drawable.award_russian_star);
                            iv5.setImageResource(R.drawable.award_russian_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_russian_star);
                            iv3.setImageResource(R.drawable.award_russian_star);
                            iv4.setImageResource(R.drawable.award_russian_star);
                            iv5.setImageResource(R.drawable.award_russian_star);
                            iv6.setImageResource(R.drawable.award_russian_star);
                            break;
                    }
                    break;
                case 7:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_argentina_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_argentina_star);
                            iv3.setImageResource(R.drawable.award_argentina_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_argentina_star);
                            iv3.setImageResource(R.drawable.award_argentina_star);
                            iv4.setImageResource(R.drawable.award_argentina_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_argentina_star);
                            iv3.setImageResource(R.drawable.award_argentina_star);
                            iv4.setImageResource(R.drawable.award_argentina_star);
                            iv5.setImageResource(R.drawable.award_argentina_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_argentina_star);
                            iv3.setImageResource(R.drawable.award_argentina_star);
                            iv4.setImageResource(R.drawable.award_argentina_star);
                            iv5.setImageResource(R.drawable.award_argentina_star);
                            iv6.setImageResource(R.drawable.award_argentina_star);
                            break;
                    }
                    break;
                case 8:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_indian_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_indian_star);
                            iv3.setImageResource(R.drawable.award_indian_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_indian_star);
                            iv3.setImageResource(R.drawable.award_indian_star);
                            iv4.setImageResource(R.drawable.award_indian_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_indian_star);
                            iv3.setImageResource(R.drawable.award_indian_star);
                            iv4.setImageResource(R.drawable.award_indian_star);
                            iv5.setImageResource(R.drawable.award_indian_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_indian_star);
                            iv3.setImageResource(R.drawable.award_indian_star);
                            iv4.setImageResource(R.drawable.award_indian_star);
                            iv5.setImageResource(R.drawable.award_indian_star);
                            iv6.setImageResource(R.drawable.award_indian_star);
                            break;
                    }
                    break;
                // Level 9 uses award_gla_star; any level above 9 matches no outer case, so no
                // stars change.
                case 9:
                    switch (Integer.parseInt(step)) {
                        case 1:
                            iv2.setImageResource(R.drawable.award_gla_star);
                            iv3.setImageResource(R.drawable.award_star_gray);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 2:
                            iv2.setImageResource(R.drawable.award_gla_star);
                            iv3.setImageResource(R.drawable.award_gla_star);
                            iv4.setImageResource(R.drawable.award_star_gray);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 3:
                            iv2.setImageResource(R.drawable.award_gla_star);
                            iv3.setImageResource(R.drawable.award_gla_star);
                            iv4.setImageResource(R.drawable.award_gla_star);
                            iv5.setImageResource(R.drawable.award_star_gray);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 4:
                            iv2.setImageResource(R.drawable.award_gla_star);
                            iv3.setImageResource(R.drawable.award_gla_star);
                            iv4.setImageResource(R.drawable.award_gla_star);
                            iv5.setImageResource(R.drawable.award_gla_star);
                            iv6.setImageResource(R.drawable.award_star_gray);
                            break;
                        case 5:
                            iv2.setImageResource(R.drawable.award_gla_star);
                            iv3.setImageResource(R.drawable.award_gla_star);
                            iv4.setImageResource(R.drawable.award_gla_star);
                            iv5.setImageResource(R.drawable.award_gla_star);
                            iv6.setImageResource(R.drawable.award_gla_star);
                            break;
                    }
                    break;
            }
        }
    }




    /**
     * Fills ranking row one. runOnUiThread runs the block at once when already on the UI thread
     * and posts it otherwise, so callers on any thread can use this.
     */
    public void showPart1(ResultRecord record){
        Log.d("showPart1Content",record.takeTime+"   "+record.time);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                part1Rank.setText("1");
                part1Date.setText(formatMonthDay(String.valueOf(record.time)));
                // The star is only ever made visible, never hidden, so a star from an earlier fill
                // stays on if the row is refilled with an older record.
                if(formatDay(record.time).equals(AppUtils.getTodayDate())){
                    part1Star.setVisibility(View.VISIBLE);
                }

                //                录入数据的时候，毫秒
                part1Time.setText(AppUtils.formatDuration(record.takeTime));
            }
        });
    }


    /**
     * Same as showPart1 for row two with rank "2"; the date is parsed after the time, so an
     * unparsable time still leaves the duration shown.
     */
    public void showPart2(ResultRecord record){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                part2Rank.setText("2");
                //                录入数据的时候，毫秒
                part2Time.setText(AppUtils.formatDuration(record.takeTime));
                if(formatDay(record.time).equals(AppUtils.getTodayDate())){
                    part2Star.setVisibility(View.VISIBLE);
                }
                part2Date.setText(formatMonthDay(String.valueOf(record.time)));
            }
        });
    }

    /**
     * Same as showPart2 for row three with rank "3".
     */
    public void showPart3(ResultRecord record){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                part3Rank.setText("3");
                //                录入数据的时候，毫秒
                part3Time.setText(AppUtils.formatDuration(record.takeTime));
                if(formatDay(record.time).equals(AppUtils.getTodayDate())){
                    part3Star.setVisibility(View.VISIBLE);
                }
                part3Date.setText(formatMonthDay(String.valueOf(record.time)));
            }
        });
    }



    /**
     * Fills as many rows as there are records, from one to five; an empty list and any count above
     * five draw nothing.
     */
    public void showTopRecords(){
        if(topRecords.size()>0){
            switch (topRecords.size()){
                case 1:
                    showPart1(topRecords.get(0));
                    break;
                case 2:
                    showPart1(topRecords.get(0));
                    showPart2(topRecords.get(1));
                    break;
                case 3:
                    showPart1(topRecords.get(0));
                    showPart2(topRecords.get(1));
                    showPart3(topRecords.get(2));
                    break;
                case 4:
                    showPart1(topRecords.get(0));
                    showPart2(topRecords.get(1));
                    showPart3(topRecords.get(2));
                    // The fourth record goes to ResultStatsRunnable on the UI thread; that class,
                    // not this one, writes row four.
                    ResultRecord record=topRecords.get(3);
                    runOnUiThread(new ResultStatsRunnable(this, record));
                    break;
                case 5:
                    showPart1(topRecords.get(0));
                    showPart2(topRecords.get(1));
                    showPart3(topRecords.get(2));
                    // With five records, rows one to three are filled here and records four and
                    // five go to the two runnables, queued in that order.
                    ResultRecord record1=topRecords.get(3);
                    runOnUiThread(new ResultStatsRunnable(this,record1));
                    ResultRecord record2=topRecords.get(4);
                    runOnUiThread(new ResultNextStatsRunnable(this,record2));
                    break;

            }

        }
    }
}
