/*
 * Home screen of the calculation challenge: shows the avatar and nickname from shared preferences,
 * today's best time and remaining attempts from a locally saved RankStats, and the rank and record
 * list fetched from the server. Each request puts a code and the user id into a JSONObject, which
 * NetUtil encodes as one query parameter of the same api.php endpoint before an xUtils GET.
 * onCreate must run first, since it finds the views and builds the adapter that onResume and the
 * callbacks touch. Code 1015 is handled inline, while 1003, 1019 and 1020 pass this activity to
 * separate callback classes.
 */
package com.dalvetro.jimmythinking.Calculation15;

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

import app.calc15.ui.ChallengeClickListener;
import app.calc15.ui.FinishClickListener;
import app.calc15.ui.HomeScoreCallback;
import app.calc15.ui.HomeStatsCallback;
import app.calc15.ui.RankOpenClickListener;
import app.calc15.ui.RuleOpenClickListener;
import app.calc15.ui.TopFiveCallback;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.VipUtil;
import app.core.WebAccess;
import app.battle.data.LabelPair;
import app.model.PairData;
import app.model.RankStats;
import app.net.NetUtil;
import app.util.AppUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class CalculationHomeActivity extends BaseActivity {
    public ImageView ruleButton;
    public RelativeLayout challengeLayout,finishLayout,rankLayout;
    public TextView remainText;
    public TextView rankText, todayTopText;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;
    public ImageView avatarImage;
    public TextView nicknameText;
    public Toast toast;
    public LabelPair levelDetail;
    /**
     * maxChances is the daily attempt limit and starts at 1; onResume replaces it from VipUtil,
     * but onResume runs after onCreate, so the remaining count computed in onCreate of a fresh
     * activity uses 1.
     */
    public int maxChances = 1, remainingCount = 0;
    /**
     * Backing list of MyAdapter: the adapter keeps this same reference, so clearing or filling it
     * here changes what the RecyclerView shows once the adapter is notified.
     */
    public ArrayList<PairData> rankItems = new ArrayList<>();//保存排名数据列表
    public long score = 1l;

    /**
     * Asks the server (code 1015, page 1) for the player's current rank and writes it into
     * rankText; it is called from both onCreate and onResume. Errors and cancellations are
     * ignored, leaving the previous text in place.
     */
    public void fetchRankData() {
        JSONObject params = new JSONObject();
        try {
            params.put("code", "1015");
            params.put("userid", WebAccess.userId);
            params.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // NetUtil packs the JSON object into the query parameter named param on the https api.php
        // base URI.
        Uri uri = NetUtil.buildRequestUri(params, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "首页获取排名:" + uri);
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, httpRequest);
        ((HttpManagerImpl) call).get(httpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelled) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.d("首页获取排名:", result.toString());
                    JSONObject jsonObject = new JSONObject(result);
                    String order = jsonObject.optString("order");

                    // An order of "0" or "-1" means no rank and shows "暂无"; any other value is
                    // shown as is, e.g. "12" becomes "第12名".
                    if (order != null && !"0".equals(order) && !"-1".equals(order)) {
                        rankText.setText("第" + order + "名");
                    } else {
                        rankText.setText("暂无");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });
    }

    /**
     * Reuses one Toast: the first call creates it and later calls only swap its text, so rapid
     * messages replace each other instead of queueing.
     */
    public void showToast(String tips) {//复用同一个Toast显示提示
        if (toast == null) {
            toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT);

        } else {
            toast.setText(tips);
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_home);
        //初始化控件
        rankLayout = (RelativeLayout)findViewById(R.id.calc_home_bottom_three_ranks_layout);
        challengeLayout = (RelativeLayout) findViewById(R.id.calc_home_bottom_three_start_layout);
        rankText = (TextView) findViewById(R.id.calc_home_center_rank_text);
        remainText = (TextView) findViewById(R.id.calc_home_bottom_three_start_text);
        todayTopText = (TextView) findViewById(R.id.calc_home_center_top_text);
        ruleButton = (ImageView) findViewById(R.id.calc_home_top_rule);
        ruleButton.setOnClickListener(new RuleOpenClickListener(this));
        finishLayout = (RelativeLayout)findViewById(R.id.calc_home_top_finish_layout);
        finishLayout.setOnClickListener(new FinishClickListener(this));
        recyclerView=(RecyclerView)findViewById(R.id.calc_home_bottom_three_ranks);//排名RecyclerView
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//获取布局
        adapter = new MyAdapter(rankItems);//创建适配器，并且设置
        recyclerView.setLayoutManager(layoutManager);//设置布局管理器
        recyclerView.setAdapter(adapter);//设置适配器
        rankItems.clear();//清空排名数据

        avatarImage = (ImageView) findViewById(R.id.calc_home_avatar);
        nicknameText =(TextView)findViewById(R.id.calc_home_center_nickname) ;

        //设置头像
        SharedPreferences sp = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE);
        // A missing key yields "", which matches none of the checks below and lands in the
        // default-avatar branch.
        String headuUrl = sp.getString("UserHeadUrl", "");
        Logger.logInfo("ADGN","保存的头像:"+headuUrl);


        // Three cases: a value containing "http" is loaded as a remote image, a value containing
        // "boy", "girl" or "head" is mapped to a bundled drawable by AvatarResolver, and anything
        // else uses default_avatar; each is cropped to a circle, and a thrown exception leaves the
        // view as it was.
        if(headuUrl.contains("http")) {
            try {
                // default_avatar is shown while loading and on failure, both the source and the
                // resized image are cached on disk, and the image is decoded at 132 by 132 pixels
                // without a fade-in.
                DrawableRequestBuilder<String> requestBuilder = Glide.with(this).load(headuUrl);
                requestBuilder.bitmapTransform(new CropCircleTransformation(CalculationHomeActivity.this));
                requestBuilder.placeholder(R.drawable.default_avatar);
                requestBuilder.error(R.drawable.default_avatar);
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.dontAnimate();
                requestBuilder.override(132, 132);
                requestBuilder.into(avatarImage);
            } catch (Exception e) {
                // 头像加载失败时不做处理
            }

        }else if(headuUrl.contains("boy")||headuUrl.contains("girl")||headuUrl.contains("head")){
            try {
                DrawableTypeRequest<Integer> request = Glide.with(this).load(new AvatarResolver().getAvatarResId(headuUrl));
                request.bitmapTransform(new CropCircleTransformation(CalculationHomeActivity.this));
                request.into(avatarImage);
            } catch (Exception e1) {
                // 头像加载失败时不做处理
            }
        }else{
            // 设置默认头像
            Logger.logInfo("ADGN","设置默认头像");
            try {
                DrawableTypeRequest<Integer> request = Glide.with(this).load(R.drawable.default_avatar);
                request.bitmapTransform(new CropCircleTransformation(CalculationHomeActivity.this));
                request.into(avatarImage);
            } catch (Exception e2) {
                // 头像加载失败时不做处理
            }
        }

        //设置用户昵称
        String userNickname =getSharedPreferences("SharedPrefsStrList",MODE_PRIVATE).getString("userNickName","未设置昵称");
        // The nickname falls back to "未设置昵称" when the key is missing, and also when the stored
        // value is empty or the literal text "null".
        if(userNickname != null&&!"".equals(userNickname)&&!"null".equals(userNickname)){
            nicknameText.setText(userNickname);
        }else{
            nicknameText.setText("未设置昵称");
        }

        //点击开始挑战按钮
        challengeLayout.setOnClickListener(new ChallengeClickListener(this));
        //点击打开排名榜
        rankLayout.setOnClickListener(new RankOpenClickListener(this));

        //读取本地保存的数据
        RankStats calcBean = AppUtils.readHomeBean(this, "calcBean");
        // Without a saved RankStats the best-time and remaining-count views keep their layout
        // text.
        if (calcBean != null) {
            Logger.logInfo("CCCC", "clacBean各数值" + calcBean.getTodayNum() + "  |  " + calcBean.getTodayTop() + "  |  " + calcBean.getTopScore() + "  |  " + calcBean.getTopTime() + "  |  " + calcBean.getTotalNum());
            // 1. 提前获取并判空
            String todayTopStr = calcBean.getTodayTop();
            // An empty or "0" best time counts as no record yet; any other value goes through
            // AppUtils.formatDuration before display.
            if (todayTopStr == null || "".equals(todayTopStr) || "0".equals(todayTopStr)) {
                todayTopStr = "还没有纪录";
                todayTopText.setText(todayTopStr);
            } else {
                String rawMillis = todayTopStr;

                // 格式化今日最佳成绩
                String formattedTime = AppUtils.formatDuration(rawMillis);

                // 给 TextView 赋值显示
                todayTopText.setText("今日最佳: " + formattedTime);
            }

            String todayNumStr = calcBean.getTodayNum();
            // A missing attempt count is treated as zero; a value that is not a plain integer
            // makes Integer.parseInt throw NumberFormatException out of onCreate.
            if (todayNumStr == null || "".equals(todayNumStr)) {
                todayNumStr = "0";
            }
            // 2. 解析今日已用次数
            int chancesUsed = Integer.parseInt(todayNumStr);

            // 3. 计算并显示剩余次数
            remainingCount = maxChances - chancesUsed;
            // With maxChances 1 and a count of "1" this shows 0; with "0" it shows 1.
            remainText.setText("剩余挑战次数: " + remainingCount + "");
        } else {
            Logger.logInfo("CCCC", "clacBean为空");
        }
        //获取排名
        fetchRankData();
        // Code 1003 request; its response is handled by HomeScoreCallback, which receives this
        // activity.
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", "1003");
            jo.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(jo, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri);
        RequestParams httpRequest = new RequestParams(null, null, null, null);

        HttpManager call = NetUtil.createHttpCall(uri, httpRequest);

        HomeScoreCallback apiCallback = new HomeScoreCallback(this);


        // 绑定回调并执行网络请求
        ((HttpManagerImpl) call).get(httpRequest, apiCallback);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground it refreshes stats (1019), rank (1015),
        // the attempt limit and the record list (1020).
        JSONObject j2 = new JSONObject();
        try {
            j2.put("code", "1019");
            j2.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri2 = NetUtil.buildRequestUri(j2, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1019:" + uri2);
        RequestParams httpRequest2 = new RequestParams(null, null, null, null);

        HttpManager call2 = NetUtil.createHttpCall(uri2, httpRequest2);

        HomeStatsCallback apiCallback2 = new HomeStatsCallback(this);


        // 绑定回调并执行网络请求
        ((HttpManagerImpl) call2).get(httpRequest2, apiCallback2);
        //获取排名
        fetchRankData();

        //根据VIP状态设置挑战次数上限
        if (VipUtil.isVipActive()) {
            // The attempt limit comes from VipUtil: its VIP count while VIP is active, otherwise
            // its non-VIP count.
            maxChances = VipUtil.getVipNum();
        } else {
            maxChances = VipUtil.getNoVipNum();
        }


        //获取排行榜数据
        rankItems.clear();
        // The list is emptied and the adapter notified before the 1020 request, so rows from the
        // previous visit are gone before TopFiveCallback handles the response.
        adapter.notifyDataSetChanged();
        JSONObject json = new JSONObject();
        try {
            json.put("code", "1020");
            json.put("userid", WebAccess.userId);
            json.put("type", "calc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri1 = NetUtil.buildRequestUri(json, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1020:" + uri1);
        RequestParams httpRequest1 = new RequestParams(null, null, null, null);

        HttpManager call1 = NetUtil.createHttpCall(uri1, httpRequest1);

        TopFiveCallback apiCallback1 = new TopFiveCallback(this);


        // 绑定回调并执行网络请求
        ((HttpManagerImpl) call1).get(httpRequest1, apiCallback1);

    }


    //排名适配器
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Same list object as the activity's rankItems; each PairData holds the time value in
         * first and a date string in second.
         */
        public List<PairData> items;

        public MyAdapter(List<PairData> items) {
            this.items = items;
        }

        // 1. onCreateViewHolder（必须实现）
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = NetUtil.inflate(parent, R.layout.item_calc_main_rank, parent, false);
            return new ViewHolder(view);
        }

        // 2. onBindViewHolder（必须实现）
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            TextView rankNum = viewHolder.rankNumText;//名次
            TextView date = viewHolder.dateText;//日期
            TextView time = viewHolder.timeText;//用时
            ImageView newTag = viewHolder.newTagImage;//今日新纪录

            // NetUtil.setRankText fills the rank column from the row position.
            NetUtil.setRankText(position, 1, new StringBuilder(), "", rankNum);

            String value =items.get(position).first;
            // A stored time of "-1" is formatted as "0" instead.
            if("-1".equals(value)){
                value = "0";
            }
            time.setText(AppUtils.formatDuration(value));
            String dateStr = items.get(position).second;
            date.setText("" + AppUtils.formatDateMonthDay(dateStr));
            //判断是否为今日新纪录
            if (AppUtils.formatTimestampDate(items.get(position).second).equals(AppUtils.getTodayDate())) {
                newTag.setVisibility(View.VISIBLE);
            } else {
                newTag.setVisibility(View.GONE);
            }


        }

        // 3. getItemCount（必须实现）
        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Caches the four row views once per inflated row, so binding does no view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView rankNumText;//名次
            public TextView dateText;//日期
            public TextView timeText;//用时
            public ImageView newTagImage;//是否为今日新纪录
            public ViewHolder(View itemView) {
                super(itemView);
                rankNumText = (TextView) itemView.findViewById(R.id.rank_num);
                dateText = (TextView) itemView.findViewById(R.id.rank_date);
                timeText = (TextView) itemView.findViewById(R.id.rank_time);
                newTagImage = (ImageView) itemView.findViewById(R.id.new_tag);

            }
        }


    }

}
