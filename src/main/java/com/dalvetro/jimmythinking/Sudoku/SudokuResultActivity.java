/*
 * Shows the end-of-game sudoku screen and its level popup. onCreate displays the finishing time
 * from the intent, sends it to the server as request 1012 and asks for request 1003, handing the
 * activity to a separate response handler for each. loadTopFiveRecords fetches request 1020, keeps
 * at most five entries and gives them to MyAdapter, which draws each row's rank, duration, date
 * and a mark for today. showResultPopup takes the activity plus an old and a new "level_star"
 * flag. In it, showStars draws the old state, animateProgress moves the circular progress in 20
 * timed steps, and delayed tasks on the shared handler later redraw for the new flag. topRecords
 * and the adapter share one list, popupWindow blocks a second popup, and handler carries every
 * delayed UI step.
 */
package com.dalvetro.jimmythinking.Sudoku;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.PairData;
import app.battle.data.LabelPair;
import app.sudoku.callback.ResultAchievementHandler;
import app.sudoku.callback.ResultBoardUpdateTask;
import app.sudoku.callback.ResultNumberImageTask;
import app.sudoku.callback.ResultPopupDismissListener;
import app.sudoku.callback.ResultScoreHandler;
import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import app.net.NetUtil;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpManagerImpl;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public because the activity instance is handed to the response handlers, the
 * delayed tasks and the static showResultPopup, which all work on it through these fields.
 */
public class SudokuResultActivity extends BaseActivity {
    /**
     * Read from the intent extra "rightNum", with 0 when the extra is absent; onCreate shows it as
     * a duration and sends it as the takeTime of request 1012.
     */
    public int rightNum = 0;
    public TextView rightNumView;
    public TextView scoreView;//得分
    public TextView timeView;//耗时
    public ImageView crownView;//皇冠
    public TextView bestTimeView;
    public RecyclerView topFiveList;
    /**
     * Shared with the adapter from construction on; loadTopFiveRecords clears it and may replace
     * it with a trimmed copy, then points adapter.records at whatever the field holds so both
     * refer to the same list again.
     */
    public ArrayList<PairData> topRecords = new ArrayList<>();
    public MyAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public long totalScore = -1;
    /**
     * Kept on the activity so showResultPopup can refuse to open a second popup while this one is
     * still showing.
     */
    public PopupWindow popupWindow;//结算框
    public LabelPair levelDetail;
    /**
     * Created together with the activity on the main thread, so every task posted through it
     * (animation steps, board and image updates) runs on the UI thread, ordered by due time.
     */
    public Handler handler = new Handler();
    /**
     * Binds the views, shows the time, then fires two independent GET requests whose answers
     * arrive later through ResultScoreHandler and ResultAchievementHandler; nothing here waits for
     * either of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku_result);
        Intent intent = getIntent();
        rightNum = intent.getIntExtra("rightNum", 0);
        rightNumView = (TextView) findViewById(R.id.rightNum);
        timeView = (TextView) findViewById(R.id.time);
        scoreView = (TextView) findViewById(R.id.score);
        bestTimeView = (TextView) findViewById(R.id.bestTime);
        crownView = (ImageView) findViewById(R.id.crown);
        topFiveList = (RecyclerView) findViewById(R.id.topFiveList);

        crownView.setVisibility(View.GONE);
        bestTimeView.setVisibility(View.GONE);

        // formatDuration takes the number as text, the same form the adapter passes for each
        // record's takeTime, so a missing extra is shown as a zero duration.
        rightNumView.setText(AppUtils.formatDuration(rightNum+""));

        // The adapter is built on topRecords itself rather than a copy, so records later added to
        // that list are what the adapter draws.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new MyAdapter(topRecords);
        topFiveList.setLayoutManager(layoutManager);
        topFiveList.setAdapter(adapter);

        // On a fresh activity the list is already empty; clearing keeps the screen at zero rows
        // until the ranking arrives.
        topRecords.clear();
        // Request 1012 submits this game's time for the current user; a failed put is only
        // printed, and the request still goes out without that key.
        JSONObject params = new JSONObject();
        try {
            params.put("code", "1012");
            params.put("userid", WebAccess.userId);
            params.put("takeTime", String.valueOf(rightNum));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request, request 1003 and the ranking request all use the same base URI; only the
        // JSON parameters differ.
        Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "service.example",
                "api", "api.php"), "param");
        Log.d("uri", "uri1012:" + uri);
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        // The handler is given this activity, so its response work can reach the public fields and
        // methods declared here.
        Callback.CommonCallback<String> responseListener = new ResultScoreHandler(this);
        ((HttpManagerImpl) call).get(request, responseListener);
        // Set right after the 1012 call is handed off, not in its response handler, so the flag is
        // raised whatever the submission's outcome.
        MyApplication.needRefreshRecords = true;

        // Request 1003 carries only the user id; its result goes to ResultAchievementHandler,
        // which is also given this activity.
        JSONObject params1003 = new JSONObject();
        try {
            params1003.put("code", "1003");
            params1003.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri1003 = NetUtil.buildRequestUri(params1003, NetUtil.buildBaseUri("https", "service.example",
                "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri1003);
        RequestParams request1003 = new RequestParams(null, null, null, null);
        HttpManager call1003 = NetUtil.createHttpCall(uri1003, request1003);
        Callback.CommonCallback<String> responseListener1003 = new ResultAchievementHandler(this);
        ((HttpManagerImpl) call1003).get(request1003, responseListener1003);
    }

    /**
     * 请求前五名记录并刷新列表
     */
    public void loadTopFiveRecords() {
        // Cleared before sending so each response rebuilds the ranking from empty instead of
        // appending to an earlier one.
        topRecords.clear();
        JSONObject params = new JSONObject();
        try {
            // Request 1020 asks for this user's ranking of type sudoku.
            params.put("code", "1020");
            params.put("userid", WebAccess.userId);
            params.put("type", "sudoku");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "service.example",
                "api", "api.php"), "param");
        Log.d("uri", "uri1020:" + uri);
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        // Only onSuccess does any work; on cancel or error the list stays as cleared above and the
        // adapter is not notified.
        Callback.CommonCallback<String> responseListener = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.d("1020:", response.toString());
                    // A JSONException at any point jumps to the catch below: records appended
                    // before the failing entry stay in topRecords, but the adapter is not notified
                    // about them.
                    JSONObject object = new JSONObject(response);
                    // Without a topFive key nothing is added and the adapter is left untouched.
                    if (object.has("topFive")) {
                        JSONArray array = object.optJSONArray("topFive");
                        // i only serves the trimming loop below, running from 0 up to 5.
                        int i = 0;
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jsonObject = array.getJSONObject(j);
                            Log.d("obj", jsonObject.toString());
                            PairData record = new PairData();
                            // first holds the duration and second the timestamp; optString does
                            // not throw on a missing key, so every array entry yields a record.
                            record.first = jsonObject.optString("takeTime");
                            record.second = jsonObject.optString("time");
                            SudokuResultActivity.this.topRecords.add(record);
                        }
                        // Keeps only the first five in the server's order: for example, seven
                        // entries become indexes 0 to 4 in a fresh list that replaces the field,
                        // while five or fewer are kept as they are.
                        if (SudokuResultActivity.this.topRecords.size() > 5) {
                            ArrayList<PairData> list = new ArrayList<>();
                            for (; i < 5; i++) {
                                list.add(SudokuResultActivity.this.topRecords.get(i));
                            }
                            SudokuResultActivity.this.topRecords = list;
                        }
                        SudokuResultActivity activity = SudokuResultActivity.this;
                        MyAdapter myAdapter = activity.adapter;
                        // The field may now hold a new list, so the adapter is repointed before
                        // notifyDataSetChanged; otherwise it would keep drawing the untrimmed
                        // list.
                        myAdapter.records = activity.topRecords;
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Finish, cancel and error callbacks are left empty, so those outcomes change nothing
            // on screen.
            @Override
            public void onFinished() {}

            @Override
            public void onCancelled(Callback.CancelledException error) {}

            @Override
            public void onError(Throwable e, boolean isOnCallback) {}
        };
        ((HttpManagerImpl) call).get(request, responseListener);
    }

    /**
     * Rows come from records in list order and each row's rank is its position plus one, so the
     * order of the list is the ranking shown.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Public so loadTopFiveRecords can swap in a new list; a null list is treated by
         * getItemCount as zero rows.
         */
        public List<PairData> records;
        public MyAdapter(List<PairData> records) {
            this.records = records;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dict_dailytest_top_five_test_records, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).rankView.setText((position + 1) + "");
            // A takeTime of "-1" is shown as a zero duration instead of being passed on as it is.
            String takeTime = records.get(position).first;
            if ("-1".equals(takeTime)) {
                takeTime = "0";
            }
            ((ViewHolder) holder).takeTimeView.setText(AppUtils.formatDuration(takeTime));
            // second is a timestamp string shown as month and day; the same value is compared with
            // today's date below.
            String date = records.get(position).second;
            ((ViewHolder) holder).timeView.setText("" + AppUtils.formatDateMonthDay(date));
            // The mark is shown only when the record's date equals today's date; the else branch
            // is needed because a recycled holder keeps the visibility from its previous row.
            if (AppUtils.formatTimestampDate(records.get(position).second).equals(AppUtils.getTodayDate())) {
                ((ViewHolder) holder).currentMarkView.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).currentMarkView.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Guards the null case so an adapter without a list shows no rows.
            return records == null ? 0 : records.size();
        }

        /**
         * Looks up the four row views once per inflated row so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView rankView; //排名
            public TextView timeView; //时间
            public TextView takeTimeView; //考试时长
            public ImageView currentMarkView; //当前记录标记
            public ViewHolder(View itemView) {
                super(itemView);
                rankView = (TextView) itemView.findViewById(R.id.rank);
                timeView = (TextView) itemView.findViewById(R.id.time);
                takeTimeView = (TextView) itemView.findViewById(R.id.takeTime);
                currentMarkView = (ImageView) itemView.findViewById(R.id.currentMark);
            }
        }
        /**
         * Returns the default type, so every row uses the same layout and holder.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }

    /**
     * ab is the previous flag and curFlagNum the new one, both read as "level_star"; the method is
     * static and works only through the activity passed in, storing the popup on it.
     */
    public static void showResultPopup(final SudokuResultActivity ac,String ab, String curFlagNum) {
        // A second call while the popup is still showing returns at once, so popups never stack.
        if (ac.popupWindow != null && ac.popupWindow.isShowing()) {//已有popup 打开中
            Logger.logInfo("SCD", "popwindow在显示中,被return");
            return;
        } else {
            LayoutInflater inflater = (LayoutInflater) ac
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = NetUtil.inflateView(inflater, R.layout.sudoku_result_popup_layout, null, true, true);
            // Fills the whole screen; the pop_top layout set up below is the tap target that
            // dismisses it.
            ac.popupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            CircleProgressView circleProgressView = (CircleProgressView) NetUtil.findPopupView(0, ac.popupWindow, contentView, R.id.pop_circle_progress_view);
            // level_one through level_five and level_image are passed in this same order to both
            // showStars and ResultBoardUpdateTask.
            ImageView oneImageView = (ImageView) contentView.findViewById(R.id.level_one);
            ImageView twoImageView = (ImageView) contentView.findViewById(R.id.level_two);
            ImageView threeImageView = (ImageView) contentView.findViewById(R.id.level_three);
            ImageView fourImageView = (ImageView) contentView.findViewById(R.id.level_four);
            ImageView fiveImageView = (ImageView) contentView.findViewById(R.id.level_five);
            // level_image becomes showStars' sixth image, the fifth star slot, while level_one
            // receives the level badge.
            ImageView levelImageView = (ImageView) contentView.findViewById(R.id.level_image);
            TextView levelTextView = (TextView) contentView.findViewById(R.id.level_text);
            // Draws the previous state first so the progress animation below starts from what the
            // user had before.
            ac.showStars(ab, circleProgressView, oneImageView, twoImageView, threeImageView, fourImageView, fiveImageView, levelImageView, levelTextView);
            // ResultBoardUpdateTask runs one second later with the new flag and the same views;
            // the 20 animation steps posted below are due between 0 and 950 ms, so they are
            // scheduled to finish before it.
            ac.handler.postDelayed(new ResultBoardUpdateTask(ac,curFlagNum, circleProgressView, oneImageView, twoImageView, threeImageView, fourImageView, fiveImageView, levelImageView, levelTextView), 1000);//动画
            // Both flags are read as "level_star". curFlagNum needs an underscore followed by a
            // non-empty star part: String.split drops trailing empty strings, so "3_" yields one
            // element and index 1 throws. Such an ab, like the empty default, gives an empty star.
            // A leading empty part, as in "_2", survives and reaches the empty check below.
            String oldStar = (ab + "_").split("_", -1)[1];
            // An empty ab gives an empty oldLevel, which stops the animation at the empty check
            // below.
            String oldLevel = ab.split("_")[0];
            String newStar = curFlagNum.split("_")[1];
            String newLevel = curFlagNum.split("_")[0];
            NetUtil.appendAllAndLog(NetUtil.concatBuilder("ab数据????", oldLevel, "...", oldStar, "..."),
                    newLevel, "...", newStar, "ADGN");
            // Any empty part skips the animation, but the popup is still shown and the delayed
            // board update still runs.
            if ("".equals(oldStar) || "".equals(oldLevel) || "".equals(newStar) || "".equals(newLevel)) {//有空的 不做进度条动画
                Logger.logInfo("ADGN", "ab有空的????");
            } else if (oldLevel.equals(newLevel)) {//同级
                // Equal stars: showStars has already set the progress, so no animation is started.
                if (newStar.equals(oldStar)) {//星级不变，数值不动
                } else {
                    // If oldStar fails to parse, both values stay 0; if only newStar fails, the
                    // parsed oValue is kept and nValue becomes 0, which gives a negative diff.
                    int oValue = 0, nValue;
                    try {
                        oValue = Integer.parseInt(oldStar);
                        nValue = Integer.parseInt(newStar);
                    } catch (Exception e) {
                        nValue = 0;
                    }
                    int diff = nValue - oValue;
                    // Rising: start at old stars minus 1 and grow by the difference. For "2_3" to
                    // "2_5" that is diff 2 and start 2, so from 40 toward 80, the (5 − 1) × 20
                    // that showStars uses for five stars.
                    if (diff > 0) {
                        if (oValue - 1 < 0) {
                            oValue = 0;
                        } else {
                            oValue -= 1;
                        }
                        ac.animateProgress(circleProgressView, oValue, diff);
                    } else {
                        // Falling within a level: restart from 0 and grow to new stars minus 1.
                        // For "2_4" to "2_2", nValue becomes 1, so from 0 toward 20.
                        if (nValue - 1 < 0) {
                            nValue = 0;
                        } else {
                            nValue -= 1;
                        }
                        ac.animateProgress(circleProgressView, 0, nValue);
                    }
                }
            } else {//不同级（跳级）
                // Level change: the parsing and fallback work as in the branch above, and oValue
                // drops by one, clamped at 0, before either branch runs.
                int oValue = 0, nValue;
                try {
                    oValue = Integer.parseInt(oldStar);
                    nValue = Integer.parseInt(newStar);
                } catch (Exception e) {
                    nValue = 0;
                }
                int diff = nValue - oValue;
                if (oValue - 1 < 0) {
                    oValue = 0;
                } else {
                    oValue -= 1;
                }
                // Star count rose across levels. For "1_2" to "2_4" that is diff 2 and oValue 1,
                // so from 20 toward 60.
                if (diff > 0) {
                    ac.animateProgress(circleProgressView, oValue, diff);
                } else {
                    // Otherwise oValue drops a second time, and the span 6 − oValue always aims at
                    // 6 stars, which is 120. For "1_5" to "2_1": diff −4, oValue goes 5 → 4 → 3,
                    // span 3, so from 60 toward 120; values above 100 are passed to setProgress
                    // unchanged.
                    if (oValue - 1 < 0) {
                        oValue = 0;
                    } else {
                        oValue -= 1;
                    }
                    ac.animateProgress(circleProgressView, oValue, 6 - oValue);
                }
                // Only on a level change, ResultNumberImageTask runs after half a second with the
                // new flag and the badge view level_one.
                ac.handler.postDelayed(new ResultNumberImageTask(ac, curFlagNum, oneImageView), 500);//动画
            }
            // Tapping pop_top hands the activity to ResultPopupDismissListener.
            RelativeLayout dismiss = (RelativeLayout) contentView.findViewById(R.id.pop_top);
            dismiss.setOnClickListener(new ResultPopupDismissListener(ac));
            try {
                // Any exception from showing is logged instead of thrown; popupWindow then stays
                // set but not showing, so the guard at the top does not block a later call.
                ac.popupWindow.showAtLocation(ac.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {
                NetUtil.logException(e, NetUtil.newBuilder("popwindow在显示错误:"), "SCD");
            }
        }
    }
    /**
     * oValue is the starting star count and progress the number of stars to add; each star is
     * worth 20 on the view's progress scale.
     */
    public void animateProgress(final CircleProgressView test, final int oValue, final int progress) {
        Logger.logInfo("ADGN", "进度条修改:" + oValue + "__" + progress);
        // Jumps to the start value at once; in the falling case this drops from the value
        // showStars set to the new start, which can be 0.
        test.setProgress(oValue * 100 / 5);
        // 分20步、每步50ms把进度推进到目标值
        for (int i = 0; i < 20; i++) {
            // Copied into a final local so each Runnable keeps its own step index.
            final int finalI = i;
            handler.postDelayed(
                    new Runnable() {
                        public void run() {
                            // Step i sets start + span × i / 20 in integer math, with the span
                            // computed first. For oValue 1 and progress 2 that is 20 + 40 × i /
                            // 20, so 20, 22, … up to 58 at i = 19; the loop ends before i reaches
                            // 20, so these steps never add the full span.
                            test.setProgress(oValue * 100 / 5 + (progress * 100 / 5) * (finalI) / 20);
                        }
                    },
                    i * 50);
        }

    }
    /**
     * 显示当前对应的星级
     */
    public void showStars(String newFlag, CircleProgressView view1, ImageView one, ImageView two, ImageView three, ImageView four,
                          ImageView five, ImageView six, TextView tv) {
        Logger.logInfo("ADGN", "显示view:" + newFlag);
        // An empty flag, such as an empty previous flag, draws nothing and leaves the layout's own
        // images and progress.
        if ("".equals(newFlag)) {
            return;
        }
        // A non-empty flag must contain "_" followed by a non-empty part, or index 1 throws; for
        // example "3_2" gives level "3" and star "2".
        String level = newFlag.split("_")[0];
        String star = newFlag.split("_")[1];
        // An empty part on either side, as in "_2", draws nothing.
        if ("".equals(level) || "".equals(star)) {
        } else {
            // A non-numeric star falls back to 0 here for the progress, but the star switch below
            // parses it again with no fallback, so the star must still be numeric to get through.
            int starNum;
            try {
                starNum = Integer.parseInt(star);
            } catch (Exception e) {
                starNum = 0;
            }
            // Progress counts the stars before the current one: star 3 gives 2 × 20 = 40, while
            // star 1 or the fallback 0 gives 0.
            int pro = starNum - 1;
            NetUtil.logInt("当前进度条:", pro, "ADGN");
            view1.setProgress((pro < 0 ? 0 : pro) * 100 / 5);
            // The title and the progress color both come from the numeric level, so the level must
            // parse as well.
            tv.setText(AppUtils.getLevelTitle(Integer.parseInt(level)));
            // The track color is fixed; only the progress color depends on the level.
            view1.setNormalColor(Color.parseColor("#CFC09F"));
            view1.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(level))));
            // Sets the badge in one from the level text; levels 1 and 9 share a drawable, and any
            // other text leaves the current image in place.
            switch (level) {
                case "1":
                    one.setImageResource(R.drawable.mygunsudoku);
                    break;
                case "2":
                    one.setImageResource(R.drawable.jindouzhuan);
                    break;
                case "3":
                    one.setImageResource(R.drawable.shigexing);
                    break;
                case "4":
                    one.setImageResource(R.drawable.mokuai);
                    break;
                case "5":
                    one.setImageResource(R.drawable.zhuanshi);
                    break;
                case "6":
                    one.setImageResource(R.drawable.bianfuming);
                    break;
                case "7":
                    one.setImageResource(R.drawable.yilongkuangsha);
                    break;
                case "8":
                    one.setImageResource(R.drawable.huangjinkuangchuan);
                    break;
                case "9":
                    one.setImageResource(R.drawable.mygunsudoku);
                    break;
                default:
                    break;
            }
            // Fills the five star slots two to six: the first star-count of them get the level's
            // star drawable and the rest get bgstar. For level 3, star 2, two and three get a116
            // while four to six get bgstar.
            switch (Integer.parseInt(level)) {
                case 1:
                    // Level 1 uses a110 for filled slots; every level below repeats this layout
                    // with its own drawable.
                    switch (Integer.parseInt(star)) {
                        // One star fills only slot two.
                        case 1:
                            two.setImageResource(R.drawable.a110);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a110);
                            three.setImageResource(R.drawable.a110);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a110);
                            three.setImageResource(R.drawable.a110);
                            four.setImageResource(R.drawable.a110);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a110);
                            three.setImageResource(R.drawable.a110);
                            four.setImageResource(R.drawable.a110);
                            five.setImageResource(R.drawable.a110);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a110);
                            three.setImageResource(R.drawable.a110);
                            four.setImageResource(R.drawable.a110);
                            five.setImageResource(R.drawable.a110);
                            six.setImageResource(R.drawable.a110);
                            // All five slots filled, matching the (5 − 1) × 20 = 80 progress set
                            // above.
                            break;
                    }
                    break;
                case 2:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a113);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a113);
                            three.setImageResource(R.drawable.a113);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a113);
                            three.setImageResource(R.drawable.a113);
                            four.setImageResource(R.drawable.a113);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a113);
                            three.setImageResource(R.drawable.a113);
                            four.setImageResource(R.drawable.a113);
                            five.setImageResource(R.drawable.a113);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a113);
                            three.setImageResource(R.drawable.a113);
                            four.setImageResource(R.drawable.a113);
                            five.setImageResource(R.drawable.a113);
                            six.setImageResource(R.drawable.a113);
                            break;
                    }
                    break;
                case 3:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a116);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a116);
                            three.setImageResource(R.drawable.a116);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a116);
                            three.setImageResource(R.drawable.a116);
                            four.setImageResource(R.drawable.a116);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a116);
                            three.setImageResource(R.drawable.a116);
                            four.setImageResource(R.drawable.a116);
                            five.setImageResource(R.drawable.a116);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a116);
                            three.setImageResource(R.drawable.a116);
                            four.setImageResource(R.drawable.a116);
                            five.setImageResource(R.drawable.a116);
                            six.setImageResource(R.drawable.a116);
                            break;
                    }
                    break;
                case 4:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a119);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a119);
                            three.setImageResource(R.drawable.a119);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a119);
                            three.setImageResource(R.drawable.a119);
                            four.setImageResource(R.drawable.a119);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a119);
                            three.setImageResource(R.drawable.a119);
                            four.setImageResource(R.drawable.a119);
                            five.setImageResource(R.drawable.a119);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a119);
                            three.setImageResource(R.drawable.a119);
                            four.setImageResource(R.drawable.a119);
                            five.setImageResource(R.drawable.a119);
                            six.setImageResource(R.drawable.a119);
                            break;
                    }
                    break;
                case 5:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a122);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a122);
                            three.setImageResource(R.drawable.a122);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a122);
                            three.setImageResource(R.drawable.a122);
                            four.setImageResource(R.drawable.a122);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a122);
                            three.setImageResource(R.drawable.a122);
                            four.setImageResource(R.drawable.a122);
                            five.setImageResource(R.drawable.a122);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a122);
                            three.setImageResource(R.drawable.a122);
                            four.setImageResource(R.drawable.a122);
                            five.setImageResource(R.drawable.a122);
                            six.setImageResource(R.drawable.a122);
                            break;
                    }
                    break;
                case 6:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a125);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a125);
                            three.setImageResource(R.drawable.a125);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a125);
                            three.setImageResource(R.drawable.a125);
                            four.setImageResource(R.drawable.a125);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a125);
                            three.setImageResource(R.drawable.a125);
                            four.setImageResource(R.drawable.a125);
                            five.setImageResource(R.drawable.a125);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a125);
                            three.setImageResource(R.drawable.a125);
                            four.setImageResource(R.drawable.a125);
                            five.setImageResource(R.drawable.a125);
                            six.setImageResource(R.drawable.a125);
                            break;
                    }
                    break;
                case 7:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a128);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a128);
                            three.setImageResource(R.drawable.a128);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a128);
                            three.setImageResource(R.drawable.a128);
                            four.setImageResource(R.drawable.a128);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a128);
                            three.setImageResource(R.drawable.a128);
                            four.setImageResource(R.drawable.a128);
                            five.setImageResource(R.drawable.a128);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a128);
                            three.setImageResource(R.drawable.a128);
                            four.setImageResource(R.drawable.a128);
                            five.setImageResource(R.drawable.a128);
                            six.setImageResource(R.drawable.a128);
                            break;
                    }
                    break;
                case 8:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a131);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a131);
                            three.setImageResource(R.drawable.a131);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a131);
                            three.setImageResource(R.drawable.a131);
                            four.setImageResource(R.drawable.a131);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a131);
                            three.setImageResource(R.drawable.a131);
                            four.setImageResource(R.drawable.a131);
                            five.setImageResource(R.drawable.a131);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a131);
                            three.setImageResource(R.drawable.a131);
                            four.setImageResource(R.drawable.a131);
                            five.setImageResource(R.drawable.a131);
                            six.setImageResource(R.drawable.a131);
                            break;
                    }
                    break;
                // Level 9 follows the same pattern with a134; neither switch has a default, so a
                // level outside 1 to 9 or a star outside 1 to 5 leaves all five slots unchanged.
                case 9:
                    switch (Integer.parseInt(star)) {
                        case 1:
                            two.setImageResource(R.drawable.a134);
                            three.setImageResource(R.drawable.bgstar);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 2:
                            two.setImageResource(R.drawable.a134);
                            three.setImageResource(R.drawable.a134);
                            four.setImageResource(R.drawable.bgstar);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 3:
                            two.setImageResource(R.drawable.a134);
                            three.setImageResource(R.drawable.a134);
                            four.setImageResource(R.drawable.a134);
                            five.setImageResource(R.drawable.bgstar);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 4:
                            two.setImageResource(R.drawable.a134);
                            three.setImageResource(R.drawable.a134);
                            four.setImageResource(R.drawable.a134);
                            five.setImageResource(R.drawable.a134);
                            six.setImageResource(R.drawable.bgstar);
                            break;
                        case 5:
                            two.setImageResource(R.drawable.a134);
                            three.setImageResource(R.drawable.a134);
                            four.setImageResource(R.drawable.a134);
                            five.setImageResource(R.drawable.a134);
                            six.setImageResource(R.drawable.a134);
                            break;
                    }
                    break;
            }
        }
    }
}
