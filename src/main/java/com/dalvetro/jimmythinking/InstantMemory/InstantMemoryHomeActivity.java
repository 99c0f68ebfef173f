/*
 * Home screen for the instant-memory challenge. It shows the user's avatar and nickname, today's
 * best result and remaining attempts from a cached RankStats, and a list of past results held in
 * challenges. onCreate builds the views and sends one request whose response goes to
 * HomeAchievementCallback. onResume sends three more on every return, handing the responses to
 * HomeStatsCallback, HomeRankCallback and HomeTopFiveCallback, each given this activity. The
 * public fields are the state those callbacks and the click listeners receive through that
 * activity reference.
 */
package com.dalvetro.jimmythinking.InstantMemory;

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

import app.net.NetUtil;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.model.PairData;
import app.model.RankStats;
import app.battle.data.LabelPair;
import app.home.callback.HomeFinishClickListener;
import app.home.callback.InsMRuleClickListener;
import app.home.callback.StartChallengeClickListener;
import app.home.callback.OpenRankClickListener;
import app.home.callback.HomeStatsCallback;
import app.home.callback.HomeRankCallback;
import app.home.callback.HomeAchievementCallback;
import app.home.callback.HomeTopFiveCallback;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.VipUtil;
import app.core.WebAccess;

import app.util.AppUtils;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * Instant memory home page
 */
public class InstantMemoryHomeActivity extends BaseActivity {

    public RelativeLayout startButton, bannerLayout, rankLayout;
    public TextView remainingText, titleText, todayBestText;
    public RecyclerView recyclerView;
    public MyAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public ImageView infoButton;
    public Toast toast;

    /**
     * Backing list for MyAdapter, which holds this same list, so rows added to it show after a
     * notify call.
     */
    public ArrayList<PairData> challenges = new ArrayList<>();
    public LabelPair levelDetail;
    /**
     * Set in onCreate as maxChallenges minus today's attempt count.
     */
    public int remainingChallenges = 0;  //剩余次数
    /**
     * Starts at 1 and is replaced in onResume with VipUtil's member or non-member count.
     */
    public int maxChallenges = 1;// VIP 次数
    public long totalScore = 1;
    public ImageView avatarImage;
    public TextView nicknameText;

    /**
     * Reuses a single Toast, so a new message replaces the text of the current one instead of
     * queuing another.
     */
    public void showToast(String show) {
        if (toast == null) {
            toast = Toast.makeText(this, show, Toast.LENGTH_SHORT);
        } else {
            toast.setText(show);
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ins_memory_home);
        bannerLayout = (RelativeLayout) findViewById(R.id.bannerLayout);
        rankLayout = (RelativeLayout) findViewById(R.id.rankLayout);
        titleText = (TextView) findViewById(R.id.titleText);
        remainingText = (TextView) findViewById(R.id.remainingText);
        todayBestText = (TextView) findViewById(R.id.todayBestText);
        infoButton = (ImageView) findViewById(R.id.infoButton);
        startButton = (RelativeLayout) findViewById(R.id.startButton);
        startButton.setOnClickListener(new HomeFinishClickListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(InstantMemoryHomeActivity.this, RecyclerView.VERTICAL, false);
        adapter = new MyAdapter(challenges);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        challenges.clear();

        //加载头像
        avatarImage = findViewById(R.id.avatarImage);
        nicknameText = findViewById(R.id.nickNameText);
        // Same avatar rule as the rank header, read directly from the SharedPrefsStrList
        // preferences. Text with http loads a remote 132 by 132 circle with default_head as
        // placeholder and error image, boy, girl or head map to a bundled image, and anything else
        // gets default_head.
        final String headUrl = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE).getString("UserHeadUrl", "");
        Logger.logInfo("ADGN", "保存的头像:" + headUrl);
        try {
            if (headUrl.contains("http")){
                DrawableTypeRequest<String> request = Glide.with(this).from(String.class);
                request.load(headUrl);
                request.bitmapTransform(new CropCircleTransformation(this));
                request.placeholder(R.drawable.default_head);
                request.error(R.drawable.default_head);
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.dontAnimate();
                request.override(132, 132);
                request.into(avatarImage);
            } else
            if (headUrl.contains("boy")|| headUrl.contains("girl")||headUrl.contains("head")) {
                DrawableTypeRequest<Integer> request = Glide.with(this).load(new AvatarResolver().getAvatarResId(headUrl));
                request.bitmapTransform(new CropCircleTransformation(this));
                request.into(avatarImage);
            } else {
                Logger.logInfo("ADGN", "设置默认头像");
                DrawableTypeRequest<Integer> request = Glide.with(this).load(R.drawable.default_head);
                request.bitmapTransform(new CropCircleTransformation(this));
                request.into(avatarImage);
            }
        } catch (Exception e){
        }

        String userNickName = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE).getString("userNickName", "未设置昵称");
        // An empty, missing or literal null nickname shows the unset label.
        if (userNickName == null || "".equals(userNickName) || "null".equals(userNickName)) {
            nicknameText.setText("未设置昵称");
        } else {
            nicknameText.setText(userNickName);
        }

        infoButton.setOnClickListener(new InsMRuleClickListener(this));
        rankLayout.setOnClickListener(new StartChallengeClickListener(this));
        bannerLayout.setOnClickListener(new OpenRankClickListener(this));

        // Cached stats saved under flashBean; when there are none, the best-result and remaining
        // labels keep their layout text.
        RankStats homeBean = AppUtils.readHomeBean(InstantMemoryHomeActivity.this, "flashBean");
        if (homeBean != null) {
            //今日最佳
            String todayTop = homeBean.getTodayTop();
            // An empty, missing or 0 best means no record yet; otherwise 7 shows as 今日最佳: 7个.
            if (todayTop == null || "".equals(todayTop) || "0".equals(todayTop)) {
                todayBestText.setText("还没有纪录");
            } else {
                todayBestText.setText(NetUtil.concat("今日最佳: ", todayTop, "个"));
            }
            //今日次数
            String todayNum = homeBean.getTodayNum();
            // A missing attempt count is treated as zero.
            todayNum = todayNum == null || "".equals(todayNum) ?
                    "0" :
                    todayNum;
            int challengeNum = Integer.parseInt(todayNum);
            // This runs before onResume, so maxChallenges still holds its initial 1 here: with
            // todayNum 0 the label reads 剩余挑战次数: 1.
            remainingChallenges = maxChallenges - challengeNum;
            remainingText.setText(NetUtil.newBuilder("剩余挑战次数: ")
                    .append(remainingChallenges).append("").toString());

        }

        // Sent only from onCreate, so once per activity creation.
        JSONObject data = new JSONObject();
        try {
            data.put("code", "1003");
            data.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(data, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri);
        //==================================🔤开始请求🔤===========================//
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        ((HttpManagerImpl) call).get(request, new HomeAchievementCallback(this));
    }

    @Override
    public void onResume() {
        // Every return to the screen sends three fresh requests; their responses come back later
        // through the callbacks, and the code below doesn't wait for them.
        super.onResume();

        //==================================🔤开始请求🔤===========================//
        JSONObject data3 = new JSONObject();
        try {
            data3.put("code", "1019");
            data3.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri3 = NetUtil.buildRequestUri(data3, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1019:" + uri3);
        RequestParams request3 = new RequestParams(null, null, null, null);
        HttpManager call3 = NetUtil.createHttpCall(uri3, request3);
        ((HttpManagerImpl) call3).get(request3, new HomeStatsCallback(this));
        //获取当前的排行榜单！
        //==================================🔤开始请求🔤===========================//
        JSONObject data2 = new JSONObject();
        try {
            data2.put("code", "1014");
            data2.put("userid", WebAccess.userId);
            // Only the first page is asked for.
            data2.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri2 = NetUtil.buildRequestUri(data2, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        Log.d("uri", "首页获取排名:" + uri2);
        RequestParams request2 = new RequestParams(null, null, null, null);
        HttpManager call2 = NetUtil.createHttpCall(uri2, request2);
        ((HttpManagerImpl) call2).get(request2, new HomeRankCallback(this));

        //判断VIP是否存在
        boolean isVip = VipUtil.isVipActive();
        // Recomputed on every resume, so a change in membership is picked up the next time the
        // screen shows.
        if (isVip) {
            maxChallenges = VipUtil.getVipNum();
        } else {
            maxChallenges = VipUtil.getNoVipNum();
        }
        // The list is emptied and the adapter notified before the next request, so rows from an
        // earlier resume don't linger.
        challenges.clear();
        adapter.notifyDataSetChanged();
        //==================================🔤开始请求🔤===========================//
        JSONObject data1 = new JSONObject();
        try {
            data1.put("code", "1020");
            data1.put("userid", WebAccess.userId);
            data1.put("type", "flash");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri1 = NetUtil.buildRequestUri(data1, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1020:" + uri1);
        RequestParams request1 = new RequestParams(null, null, null, null);
        HttpManager call1 = NetUtil.createHttpCall(uri1, request1);
        ((HttpManagerImpl) call1).get(request1, new HomeTopFiveCallback(this));
    }

    /**
     * Binds PairData rows to item_spell_top views: first holds a count and second a timestamp.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PairData> items;

        public MyAdapter(List<PairData> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = NetUtil.inflate(parent, R.layout.item_spell_top, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NetUtil.setRankText(position, 1, new StringBuilder(), "", ((ViewHolder) holder).rankText);
            String first = items.get(position).first;
            // A count of -1 shows as 0, so 7 shows 7个 and -1 shows 0个.
            first = "-1".equals(first) ? "0" : first;
            ((ViewHolder) holder).countText.setText(first + "个");
            String second = items.get(position).second;
            ((ViewHolder) holder).nameText.setText("" + AppUtils.formatDateMonthDay(second));
            // second is shown as month and day. The crown appears only when its formatted date
            // equals today's; GONE takes the icon out of the layout, and setting it in both
            // branches resets recycled views.
            if (AppUtils.formatTimestampDate(items.get(position).second).equals(AppUtils.getTodayDate())) {
                ((ViewHolder) holder).crownIcon.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).crownIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Returns the default, so every row uses the same view type.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView rankText, nameText, countText;
            public ImageView crownIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                rankText = (TextView) itemView.findViewById(R.id.rankText);
                nameText = (TextView) itemView.findViewById(R.id.nameText);
                countText = (TextView) itemView.findViewById(R.id.countText);
                crownIcon = (ImageView) itemView.findViewById(R.id.crownIcon);
            }
        }
    }
}
