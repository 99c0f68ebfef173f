/*
 * Builds the sudoku challenge home screen, first from cached data and then from the server.
 * onCreate wires the views and click listeners, draws the avatar and nickname from shared
 * preferences, fills today's best time and remaining challenges from the cached RankStats, and
 * requests achievement data (code 1003). Every onResume requests stats (1019), the first rank page
 * (1016) and the fastest-times list (1020), and resets the challenge limit from VipUtil along the
 * way. Replies go to callback objects built with this activity. The rank rows live in items, a
 * single list shared with MyAdapter.
 */
package com.dalvetro.jimmythinking.Sudoku;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.battle.data.LabelPair;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.VipUtil;
import app.core.WebAccess;
import app.model.PairData;
import app.model.RankStats;
import app.sudoku.callback.HomeCloseListener;
import app.sudoku.callback.GameStartClickListener;
import app.sudoku.callback.HomeRuleListener;
import app.sudoku.callback.HomeRankHandler;
import app.sudoku.callback.SudokuAchievementCallback;
import app.sudoku.callback.SudokuRankCallback;
import app.sudoku.callback.SudokuStatsCallback;
import app.sudoku.callback.HomeRankListener;
import app.net.NetUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * Description：数独游戏挑战页面
 */

public class SudokuHomeActivity extends BaseActivity {

    /**
     * Tapping this layout runs HomeRankListener.
     */
    public RelativeLayout topRankLayout;
    /**
     * 游戏等级按钮布局
     */
    public RelativeLayout gradeLayout;
    public TextView todayTopText;
    /**
     * 设置剩余次数文本框
     */
    public TextView remainingText;
    /**
     * 设置今日最好文本框
     */
    public TextView todayBestText;
    /**
     * Tapping this image runs HomeRuleListener.
     */
    public ImageView headerImage;
    /**
     * Tapping this layout runs HomeCloseListener.
     */
    public RelativeLayout challengeLayout;
    /**
     * 排行榜的RecycleView
     */
    public RecyclerView recyclerView;
    /**
     * RecycleView的布局管理
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * RecycleView的适配器
     */
    public MyAdapter adapter;
    /**
     * 游戏等级保存对象
     */
    public String gradeSaveKey = "GradeSave";
    /**
     * 剩余挑战次数
     */
    public int remainingChances = 0;
    /**
     * 小巧提示信息提示文本
     */
    public Toast toast;
    /**
     * 每日最大挑战次数
     */
    public int maxChallenges = 1;

    /**
     * 弹出小巧提示信息
     */
    public void showToast(String msg) {
        // The Toast is created only on the first call; later calls change its text and show the
        // same object again, so repeated messages reuse one Toast.
        if (toast == null) {
            toast = Toast.makeText(this, msg,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public long totalScore = 1;
    /**
     * 用户头像控件
     */
    public ImageView avatarImage;
    /**
     * 用户昵称文本框
     */
    public TextView nicknameText;
    /**
     * 排行数据域
     */
    public ArrayList<PairData> items = new ArrayList<PairData>();
    public LabelPair levelDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sudoku_home_activity);
        topRankLayout = (RelativeLayout) findViewById(R.id.sudoku_toprank_layout);
        gradeLayout = (RelativeLayout) findViewById(R.id.sudoku_grade_select_layout);
        todayTopText = (TextView) findViewById(R.id.today_top);
        remainingText = (TextView) findViewById(R.id.remaining_chances);
        todayBestText = (TextView) findViewById(R.id.today_best_text);
        headerImage = (ImageView) findViewById(R.id.sudoku_head_image);
        // The saved grade is read only once here and handed to GameStartClickListener below, so a
        // grade saved later shows up only when the activity is created again.
        SharedPreferences mSharedPrefs = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE);
        String gradeText = mSharedPrefs.getString(gradeSaveKey, "Grade1");
        challengeLayout = (RelativeLayout) findViewById(R.id.challenge_Button);
        challengeLayout.setOnClickListener(new HomeCloseListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.fast_rank_list);
        // 配置layoutManager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 配置适配器
        adapter = new MyAdapter(items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter holds this same list object, so items must be changed in place (clear, add)
        // and never reassigned, or the adapter would keep showing the old list.
        items.clear();
        avatarImage = (ImageView) findViewById(R.id.sudoku_avatar_image);
        nicknameText = (TextView) findViewById(R.id.sudoku_nickname);
        // ----------------------填充头像
        String  headUrl  = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE).getString("UserHeadUrl", "");
        Logger.logInfo("ADGN","保存的头像:"+headUrl);
        // The checks run in order, so a value containing both "http" and "head" takes the network
        // branch. Any value matching none of the three words gets the default head.
        if (headUrl.contains("http")){
            try {
                // Each setter below configures the same builder, and into() starts the load, so
                // into() has to stay last. The image is circle-cropped and decoded at 132 by 132
                // pixels, and the default head is shown while it loads or if it fails.
                DrawableTypeRequest<String> requestBuilder = Glide.with(this).from(String.class);
                requestBuilder.load(headUrl);
                requestBuilder.bitmapTransform(new CropCircleTransformation(this));
                requestBuilder.placeholder(R.mipmap.sw_default_head);
                requestBuilder.error(R.mipmap.sw_default_head);
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.dontAnimate();
                requestBuilder.override(132, 132);
                requestBuilder.into(avatarImage);
            }catch (Exception e){

            }
        }else if (headUrl.contains("boy")||headUrl.contains("girl")||headUrl.contains("head")){
            try {
                // A value naming a built-in avatar is turned into a drawable resource id by
                // AvatarResolver and drawn circle-cropped.
                DrawableTypeRequest<Integer> request = Glide.with(this).load(new AvatarResolver().getAvatarResId(headUrl));
                request.bitmapTransform(new CropCircleTransformation(this));
                request.into(avatarImage);
            }catch (Exception e){

            }
        }else {
            Logger.logInfo("ADGN","设置默认头像");
            try {
                DrawableTypeRequest<Integer> request = Glide.with(this).load(R.mipmap.sw_default_head);
                request.bitmapTransform(new CropCircleTransformation(this));
                request.into(avatarImage);
            }catch (Exception e){

            }
        }
        // -------------------------------end
        String nickname = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE).getString("userNickName", "未设置昵称");
        // An empty value or the literal text "null" is treated as a missing nickname and replaced
        // with the placeholder.
        if (nickname==null||"".equals(nickname)||"null".equals(nickname)){
            nicknameText.setText("未设置昵称");
        }else {
            nicknameText.setText(nickname);
        }
        gradeLayout.setOnClickListener(new GameStartClickListener(this, gradeText));
        headerImage.setOnClickListener(new HomeRuleListener(this));
        topRankLayout.setOnClickListener(new HomeRankListener(this));
        // 读取缓存的数独成绩，计算剩余挑战次数
        RankStats sudokuBean = AppUtils.readHomeBean(this, "sudokuBean");
        if (sudokuBean != null) {
            String todayTop = sudokuBean.getTodayTop();
            String todayNum = sudokuBean.getTodayNum();
            // An empty or "0" best time counts as no record today.
            if (todayTop == null || "".equals(todayTop) || "0".equals(todayTop)) {
                todayBestText.setText("还没有纪录");
            } else {
                String durTxt = AppUtils.formatDuration(todayTop);
                todayBestText.setText(NetUtil.newBuilder("今日最佳: ").append(durTxt).toString());
            }
            String realNumTxt = (todayNum == null || "".equals(todayNum)) ? "0" : todayNum;
            // parseInt is not guarded, so non-numeric cached text throws here. An empty or null
            // count is read as 0.
            int realNum = Integer.parseInt(realNumTxt);
            // Remaining chances are the daily limit minus today's plays, clamped at 0. With a
            // limit of 3: 1 play leaves 2, and 5 plays give -2, which is shown as 0. onResume,
            // which loads the VIP limit, runs after onCreate, so here maxChallenges holds the
            // value it had before, 1 on first creation.
            remainingChances = maxChallenges - realNum;
            if (remainingChances <= 0) {
                remainingChances = 0;
            }
            remainingText.setText(NetUtil.newBuilder("剩余挑战次数: ").append(remainingChances).toString());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "1003");
            jsonObject.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body goes to NetUtil.buildRequestUri together with the base https URI and the
        // name "param". The GET is sent asynchronously, and its reply is handled by
        // SudokuAchievementCallback.
        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri);
        RequestParams req = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, req);
        SudokuAchievementCallback callback = new SudokuAchievementCallback(this);
        ((HttpManagerImpl) call).get(req, callback);
    }


    @Override
    public void onResume() {
        super.onResume();
        // 1019接口
        JSONObject jsonObject = new JSONObject();
        try {
            // Runs on every return to the screen, so stats, rankings and the challenge limit are
            // fetched again each time and not only once.
            jsonObject.put("code", "1019");
            jsonObject.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1019:" + uri);
        RequestParams req = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, req);
        SudokuStatsCallback callback = new SudokuStatsCallback(this);
        ((HttpManagerImpl) call).get(req, callback);
        // -----------------------------------------------获取排行数据
        JSONObject jsonObjectRank = new JSONObject();
        try {
            // Only the first page of the ranking is asked for.
            jsonObjectRank.put("code", "1016");
            jsonObjectRank.put("userid", WebAccess.userId);
            jsonObjectRank.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uriRank = NetUtil.buildRequestUri(jsonObjectRank, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "首页获取排名:" + uriRank);
        RequestParams reqRank = new RequestParams(null, null, null, null);
        HttpManager callRank = NetUtil.createHttpCall(uriRank, reqRank);
        SudokuRankCallback callbackRank = new SudokuRankCallback(this);
        ((HttpManagerImpl) callRank).get(reqRank, callbackRank);
        // ---------------------------------------- 获得挑战次数
        if (VipUtil.isVipActive()) {
            // The daily challenge limit comes from VipUtil and depends on whether VIP is active.
            // The replies to the requests above arrive later, after this value has been set.
            maxChallenges = VipUtil.getVipNum();
        } else {
            maxChallenges = VipUtil.getNoVipNum();
        }
        // The list is emptied and the adapter told before the 1020 request goes out, so rows from
        // an earlier visit do not stay on screen while HomeRankHandler waits for fresh data.
        items.clear();
        adapter.notifyDataSetChanged();
        JSONObject jsonObjectFast = new JSONObject();
        try {
            jsonObjectFast.put("code", "1020");
            jsonObjectFast.put("userid", WebAccess.userId);
            // The type field limits this request to sudoku results.
            jsonObjectFast.put("type", "sudoku");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uriFast = NetUtil.buildRequestUri(jsonObjectFast, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1020:" + uriFast);
        RequestParams reqFast = new RequestParams(null, null, null, null);
        HttpManager callFast = NetUtil.createHttpCall(uriFast, reqFast);
        HomeRankHandler handlerFast = new HomeRankHandler(this);
        ((HttpManagerImpl) callFast).get(reqFast, handlerFast);

    }

    /**
     * 排行榜适配器
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The same list object as the activity's items field, not a copy.
         */
        public List<PairData> items;

        public MyAdapter(List<PairData> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from sudoku_rank_list_item through NetUtil.inflate, with parent
            // passed as the root but not attached.
            View view = NetUtil.inflate(parent, R.layout.sudoku_rank_list_item, parent, false);
            RecyclerView.ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (SudokuHomeActivity.MyAdapter.ViewHolder) holder;
            // The row position and an offset of 1 are passed to NetUtil.setRankText, which writes
            // the rank label into rankText.
            NetUtil.setRankText(position, 1, new StringBuilder(), "", viewHolder.rankText);
            String durVal = items.get(position).first;
            // A stored "-1" duration is shown as a zero duration and not passed to formatDuration.
            if ("-1".equals(durVal)) {
                durVal = "0";
            }
            String timeTxt = AppUtils.formatDuration(durVal);
            viewHolder.timeText.setText(timeTxt);
            String createTime = items.get(position).second;
            viewHolder.dateText.setText("" + AppUtils.formatDateMonthDay(createTime));
            // The second field is a timestamp used twice: once as a month-day label and once
            // compared to today's date.
            String recordDate = AppUtils.formatTimestampDate(items.get(position).second);
            String todayTime = AppUtils.getTodayDate();
            // Both branches set the marker's visibility because row holders are recycled.
            // Otherwise a reused row could keep the marker from an older day's record.
            if (recordDate.equals(todayTime)) {
                viewHolder.newRecordImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newRecordImage.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the default, so every row uses the same view type and layout.
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows and not dereferenced.
            return items == null ? 0 : items.size();
        }

        /**
         * inner ViewHolder
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView rankText;
            public TextView dateText;
            public TextView timeText;
            public ImageView newRecordImage;

            /**
             * The rank number, the date, the time and the new-record marker image.
             */
            public ViewHolder(final View itemView) {
                super(itemView);
                rankText = (TextView) itemView.findViewById(R.id.rank_number_text);
                dateText = (TextView) itemView.findViewById(R.id.rank_date_text);
                timeText = (TextView) itemView.findViewById(R.id.rank_time_text);
                newRecordImage = (ImageView) itemView.findViewById(R.id.new_record_image);
            }
        }

    }

}
