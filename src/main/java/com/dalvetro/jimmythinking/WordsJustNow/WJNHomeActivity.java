/*
 * Builds the home screen of the word challenge: it wires the buttons to listener classes, draws
 * the saved avatar and nickname, and sends several GET requests to one api.php address, each made
 * by handing NetUtil a JSON object with a numeric code and the user id. Replies for codes 1017 and
 * 1019 are parsed here into the rank and today's stats texts, while 1003 and 1020 replies go to
 * callback classes that are given this activity. totalCount has to be set from the VIP settings
 * before a 1019 reply is handled, because the remaining-count text is derived from it. The nested
 * adapter renders recordList, the same list object the activity clears on resume.
 */
package com.dalvetro.jimmythinking.WordsJustNow;

import android.content.Context;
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import app.model.PairData;
import app.battle.data.LabelPair;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import app.battle.ui.HomeChallengeClickListener;
import app.battle.ui.HomeRankClickListener;
import app.battle.ui.HomeRuleClickListener;
import app.battle.ui.HomeCloseClickListener;
import app.battle.ui.HomeAchievementCallback;
import app.battle.ui.HomeTopFiveCallback;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

import app.util.AppUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class WJNHomeActivity extends BaseActivity {
        //首页
    public RelativeLayout leftButton, rightButton;
    public ImageView helpButton;
    public TextView orderText, bestText;
    public RecyclerView rankRecycler;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;
    public ImageView avatarView;
    public TextView nicknameText,remainingText;
    public RelativeLayout battleButton;
    /**
     * usedCount is overwritten from each 1019 reply, and totalCount is overwritten by
     * refreshTotalCount before any request is sent, so these starting values only hold until
     * onCreate runs.
     */
    public int usedCount = 100,totalCount = 1;

    public LabelPair levelDetail;
    public Toast toast;
    public ArrayList<PairData> recordList = new ArrayList<>();

    /**
     * lastClickTime holds the millisecond time of the most recent tap, whether that tap was
     * allowed or not.
     */
    public long lastClickTime = 0,total = 1;

    // 800毫秒内的重复点击视为无效
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 800) {
            // The stamp is refreshed even on a rejected tap, so the 800 ms window slides: taps at
            // 0, 500 and 1000 ms allow only the first, because 1000 minus 500 is still under 800.
            // The first call after launch passes, since lastClickTime starts at 0 and the current
            // time is far larger.
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    /**
     * Requests code 1017 for page 1 and writes only the user's own position into orderText. A
     * reply without "order" leaves the text unchanged.
     */
    public void fetchOrder(){
        // 封装地址
        // 携带的参数
        JSONObject param1017 = new JSONObject();
        try {
            param1017.put("code", "1017");
            param1017.put("userid", WebAccess.getUserId());
            param1017.put("page","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildBaseUri("https",
                "api.example", "api", "api.php");
        // The JSON object and the key "param" are passed to NetUtil.buildRequestUri together with
        // the shared base address; the same pattern is repeated for every request in this class.
        Uri uriWithQueryParam = NetUtil.buildRequestUri(param1017,uri,"param");
        Log.d("uri","uri1017:"+ uriWithQueryParam);
        RequestParams request = new RequestParams(null, null,
                null, null);
        HttpManager call = NetUtil.createHttpCall(uriWithQueryParam,
                request);
        // Only onSuccess acts; cancellation and errors are ignored, so a failed request leaves
        // whatever text was shown before.
        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String results) {
                try {
                    Log.d("1017:",results.toString());
                    JSONObject json = new JSONObject(results);
                    if (json.has("order")) {//用户排名变化
                        // The check short-circuits: an order whose string form is "0" shows the
                        // no-rank text without parsing, and otherwise -1 does too, while a value
                        // such as 12 is shown as 第12名.
                        if(String.valueOf(json.opt("order")).equals("0")||Integer.parseInt(json.optString("order")) == -1){
                            orderText.setText("暂无");
                        }else {
                            orderText.setText("第" + json.opt("order") + "名");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException error) {
            }

            @Override
            public void onError(Throwable throwable,
                          boolean onCallbackThread) {
            }

        };
        // 设置监听器，执行
        ((HttpManagerImpl) call).get(request, listener);
    }
    //获取最新数据
    public void fetchTodayStats(){
        // 封装地址
        // 携带的参数
        JSONObject param1019 = new JSONObject();
        // Requests code 1019 and reads the "prev" object: todayNum becomes usedCount, and todayTop
        // becomes the best time of the day.
        try {
            param1019.put("code", "1019");
            param1019.put("userid", WebAccess.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildBaseUri("https",
                "api.example", "api", "api.php");
        Uri uriWithQueryParam = NetUtil.buildRequestUri(param1019,uri,"param");
        Log.d("uri","uri1019:"+ uriWithQueryParam);
        RequestParams request = new RequestParams(null, null,
                null, null);
        HttpManager call = NetUtil.createHttpCall(uriWithQueryParam,
                request);
        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String results) {
                try {
                    Log.d("1019:",results.toString());
                    JSONObject json = new JSONObject(results);
                    if (json.has("prev")) {
                        JSONObject prevData = json.optJSONObject("prev");
                        // todayNum may come back as a number or a string; going through
                        // String.valueOf before parseInt accepts both forms.
                        usedCount = Integer.parseInt(String.valueOf(prevData.opt("todayNum")));
                        Log.d("usedCount",String.valueOf(usedCount));
                        Log.d("totalCount",String.valueOf(totalCount));
                        // With totalCount 5 and todayNum 3 the text reads 2; todayNum 7 gives -2,
                        // which the branch below shows as 0.
                        int leftTime = totalCount - usedCount;
                        Log.d("leftTime",String.valueOf(leftTime));

                        if(leftTime<=0){
                            remainingText.setText("剩余挑战次数: "+"0");
                        }else {
                            remainingText.setText("剩余挑战次数: "+String.valueOf(leftTime));
                        }
                        if (prevData.has("todayTop")) {//有今天最佳用时
                            // equals("0") compares the raw value with the string "0"; any other
                            // value is turned into a string and formatted by
                            // AppUtils.formatDuration.
                            if(prevData.opt("todayTop").equals("0")){
                                bestText.setText("还没有纪录");
                            }else {
                                bestText.setText("今日最佳：" + AppUtils.formatDuration(String.valueOf(prevData.opt("todayTop"))));
                            }
                        }
                    }else {
                        // A reply without "prev" only shows a toast; usedCount and the texts keep
                        // their previous values.
                        showToast("数据获取错误");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException error) {
            }

            @Override
            public void onError(Throwable throwable,
                          boolean onCallbackThread) {
            }

        };
        // 设置监听器，执行
        ((HttpManagerImpl) call).get(request, listener);
    }
    /**
     * Chooses the daily challenge limit from VipUtil depending on whether membership is active. It
     * must run before fetchTodayStats so the remaining count is computed against the current
     * limit.
     */
    public void refreshTotalCount(){//刷新剩余挑战次数
        if(app.core.VipUtil.isVipActive()){//会员
           totalCount = app.core.VipUtil.getVipNum();
        }else {
            totalCount = app.core.VipUtil.getNoVipNum();
        }
    }
    /**
     * One Toast is kept and reused, so a quick second message replaces the shown text instead of
     * queueing another toast.
     */
    public void showToast(String s){
        if (toast == null) {
            toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_home);
        // Runs before the views are wired and the requests are sent, so totalCount is set before
        // any 1019 reply can use it.
        refreshTotalCount();
        leftButton = (RelativeLayout) findViewById(R.id.word_home_left_button);
        leftButton.setOnClickListener(new HomeChallengeClickListener(this));
        rightButton = (RelativeLayout) findViewById(R.id.word_home_right_button);
        rightButton.setOnClickListener(new HomeRankClickListener(this));
        helpButton = (ImageView) findViewById(R.id.word_home_help_button);
        helpButton.setOnClickListener(new HomeRuleClickListener(this));
        orderText = (TextView) findViewById(R.id.word_home_best_rank);
        remainingText = (TextView) findViewById(R.id.word_home_today_remaining);
        bestText = (TextView) findViewById(R.id.word_home_today_best);
        battleButton = (RelativeLayout) findViewById(R.id.word_home_start_battle);
        battleButton.setOnClickListener(new HomeCloseClickListener(this));
        //RecyclerView
        rankRecycler = (RecyclerView) findViewById(R.id.word_home_recycler);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter keeps a reference to recordList itself, so clearing or filling recordList
        // and then calling notifyDataSetChanged is how the rows change.
        adapter = new MyAdapter(recordList);
        rankRecycler.setLayoutManager(layoutManager);
        rankRecycler.setAdapter(adapter);
        recordList.clear();
        //加头像
        avatarView = (ImageView) findViewById(R.id.word_home_avatar);
        nicknameText = (TextView) findViewById(R.id.word_home_name);
        // The stored avatar value decides the loader: a value containing "http" is fetched
        // remotely, one containing "boy", "girl" or "head" is mapped by AvatarResolver to a
        // bundled drawable, and anything else falls back to test_default_head.
        String head = getSharedPreferences("SharedPrefsStrList",
                Context.MODE_PRIVATE).getString("UserHeadUrl", "");
        Logger.logInfo("ADGN", "保存的头像:" + head);
        if (head.contains("http")) {
            try {
                // The remote image is circle-cropped, cached on disk as both source and result,
                // shown without animation at 132 by 132 pixels, and uses the default head as
                // placeholder and on error. Exceptions during setup are swallowed, so the view
                // keeps its layout image.
                DrawableTypeRequest<String> mGifLoadRequest = Glide.with(this).from(String.class);
                mGifLoadRequest.load(head);
                mGifLoadRequest.bitmapTransform(new CropCircleTransformation(WJNHomeActivity.this));
                mGifLoadRequest.placeholder(R.drawable.test_default_head);
                mGifLoadRequest.error(R.drawable.test_default_head);
                mGifLoadRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                mGifLoadRequest.dontAnimate();
                mGifLoadRequest.override(132, 132);
                mGifLoadRequest.into(avatarView);
            } catch (Exception e) {

            }
        } else if (head.contains("boy") || head.contains("girl")
                || head.contains("head")) {//设为本地头像
            try {
                DrawableTypeRequest<Integer> mGifLoadRequest = Glide
                        .with(this).load(new AvatarResolver().getAvatarResId(head));
                mGifLoadRequest.bitmapTransform(
                        new CropCircleTransformation(WJNHomeActivity.this));
                mGifLoadRequest.into(
                        avatarView);
            } catch (Exception e) {

            }
        } else {//设为默认头像
            Logger.logInfo("ADGN", "设置默认头像");
            try {
                DrawableTypeRequest<Integer> mGifLoadRequest = Glide
                        .with(this).load(R.drawable.test_default_head);
                mGifLoadRequest.bitmapTransform(
                        new CropCircleTransformation(WJNHomeActivity.this));
                mGifLoadRequest.into(
                        avatarView);
            } catch (Exception e) {

            }
        }
        //加昵称

        String head2 = getSharedPreferences("SharedPrefsStrList",
                Context.MODE_PRIVATE).getString("userNickName", "未设置昵称");

        // The stored nickname may be blank or the literal text "null"; both fall back to the
        // unset-nickname label, as does a missing key through the getString default.
        if (head2 == null || "".equals(head2) || "null".equals(head2)) {
            head2 = "未设置昵称";
        }
        nicknameText.setText(head2);

        // These two requests are sent here and again in onResume. Their replies arrive
        // asynchronously and in no fixed order, and each one writes different views.
        fetchTodayStats();
        fetchOrder();

        // Code 1003 reads the userId field directly instead of calling getUserId, and its reply
        // goes to HomeAchievementCallback, which is given this activity.
        JSONObject param = new JSONObject();
        try {
            param.put("code", "1003");
            param.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildBaseUri("https",
                "api.example", "api", "api.php");
        Uri uriWithQueryParam = NetUtil.buildRequestUri(param,uri,"param");
        Log.d("uri","uri1003:"+uriWithQueryParam);
        RequestParams request = new RequestParams(null, null,
                null, null);
        HttpManager call = NetUtil.createHttpCall(uriWithQueryParam,
                request);
        Callback.CommonCallback<String> listener = new HomeAchievementCallback(this);
        // 设置监听器，执行
        ((HttpManagerImpl) call).get(request, listener);
    }
    @Override
    public void onResume() {
        // Each return to the screen recomputes the limit, refreshes the stats and the rank, and
        // reloads the record list, in that order.
        super.onResume();
        //刷新剩余挑战次数
        refreshTotalCount();
        //获取最新数据
        fetchTodayStats();
        //获取最新数据
        fetchOrder();
        // Emptying the shared list and notifying at once removes rows from an earlier visit while
        // the 1020 request with type "prev" is pending; its reply goes to HomeTopFiveCallback.
        recordList.clear();
        adapter.notifyDataSetChanged();
        //重新获取数据
        JSONObject param = new JSONObject();
        try {
            param.put("code", "1020");
            param.put("userid", WebAccess.userId);
            param.put("type","prev");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildBaseUri("https",
                "api.example", "api", "api.php");
        Uri uriWithQueryParam = NetUtil.buildRequestUri(param,uri,"param");
        Log.d("uri","uri1020:"+uriWithQueryParam);
        RequestParams request = new RequestParams(null, null,
                null, null);
        HttpManager call = NetUtil.createHttpCall(uriWithQueryParam,
                request);
        Callback.CommonCallback<String> listener = new HomeTopFiveCallback(this);
        // 设置监听器，执行
        ((HttpManagerImpl) call).get(request, listener);
    }


    /**
     * Shows one PairData per row: first is used as a duration string and second as a timestamp
     * string, and the rank label is taken from the row position.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public List<PairData> items;//数据源

        public MyAdapter(List<PairData> list) {
            items = list;
        }

        @Override
        public int getItemViewType(int position) {
            // Deferring to the default gives every row the same type, so onCreateViewHolder always
            // builds the item_word_home holder.
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return null == items ? 0 : items.size();
        }

        // 创建布局


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = NetUtil.inflate(parent,
                    R.layout.item_word_home, parent, false);
            return new ViewHolder(view);
        }

        // 数据绑定

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
            // The cast holds because onCreateViewHolder only ever returns this adapter's
            // ViewHolder.
            ViewHolder holder = (ViewHolder) vh;
            NetUtil.setRankText(position,1,
                    new StringBuilder(), "", holder.rankText);
            String time = items.get(position).first;
            //判断time是否为-1
            if("-1".equals(time)){
                // A stored time of "-1" is shown as a zero duration instead of being formatted as
                // a negative value.
                time = "0";
            }
            holder.scoreText.setText(AppUtils.formatDuration(time));
            String month = items.get(position).second;
            holder.timeText.setText("" + AppUtils.formatDateMonthDay(month));
            // The mark shows only when the record's timestamp, formatted by AppUtils, equals
            // today's date string. Both branches set visibility because holders are recycled
            // between rows.
            if(AppUtils.formatTimestampDate(items.get(position).second).equals(AppUtils.getTodayDate())){
                holder.selfMark.setVisibility(View.VISIBLE);
            }else {
                holder.selfMark.setVisibility(View.GONE);
            }
        }

        /**
         * 存放布局
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView scoreText, timeText,rankText;
            public ImageView selfMark;

            public ViewHolder(View itemView) {
                super(itemView);
                rankText = (TextView) itemView.findViewById(R.id.item_word_home_rank);
                timeText = (TextView) itemView.findViewById(R.id.item_word_home_time);
                scoreText = (TextView) itemView.findViewById(R.id.item_word_home_score);
                selfMark = (ImageView) itemView.findViewById(R.id.item_word_home_self);
            }
        }

    }


}
