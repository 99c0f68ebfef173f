/*
 * Shows a player's profile screen: it reads the target user from the launching intent, works out
 * whether that user is the signed-in one, and fills the header, avatar, nickname, VIP badge, level
 * progress, rank, per-game stats and a six-column grid of users from the upList response. Four
 * load methods each put a code and the userid into a JSON object, send it through NetUtil as a
 * GET, and write views only in onSuccess; errors and cancellations are left empty. The callbacks
 * and onCreate share fields such as userId, isSelf, score, pro, levelDetail, upUsers and liked.
 * Views must be bound in onCreate before any load runs, because every callback writes into them,
 * and onResume reloads everything when the signed-in id differs from userId.
 */
package com.dalvetro.jimmythinking.Personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.battle.data.LabelPair;
import app.battle.data.ValuePair;
import app.battle.data.PersonalCloseListener;
import app.battle.data.OpenPersonalCenterListener;
import app.battle.data.OpenPersonalCenterOnClickListener;
import app.battle.data.OpenAchievementListener;
import app.battle.data.OpenAchievementFromButtonListener;
import app.battle.data.OpenAchievementFromTitleListener;
import app.battle.data.LikeClickListener;
import app.battle.data.AdapterItemClickListener;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.RoundedCornerTransform;
import app.core.VipUtil;
import app.core.WebAccess;
import app.net.NetUtil;
import app.util.AppUtils;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.View.ratingbar.CBRatingBar;
import com.vondear.rxtools.view.likeview.RxShineNoClickButton;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;
import org.xutils.common.Callback;

public class PersonalActivity extends BaseActivity {

    /**
     * Created on the first showToast call and reused after that, so a new message replaces the
     * text of the visible toast instead of queuing another one.
     */
    public Toast toast;

    // 顶部栏
    public RelativeLayout headerLayout;
    public TextView titleText;
    public ImageView titleIcon;

    // 昵称/头像/VIP
    public ImageView bgIcon;
    public ImageView avatarImage;
    public ImageView vipBadge;

    public TextView nicknameText;

    // 记录
    public TextView topScoreText;
    public TextView orderText;
    public TextView flashTopText;
    public TextView flashTotalText;
    public TextView calcTopText;
    public TextView calcTotalText;
    public TextView sudokuTopText;
    public TextView sudokuTotalText;
    public TextView prevTopText;
    public TextView prevTotalText;

    // 成绩/段位
    public TextView scoreText;
    public TextView levelNameText;
    public TextView emptyText;
    public CBRatingBar ratingBar;
    public ImageView levelIcon;

    // 伯乐榜
    public RecyclerView upRecyclerView;
    public RecyclerView.LayoutManager gridLayoutManager;
    public MyAdapter upAdapter;


    /**
     * Set from the score in the level response. first and second are strings that are later parsed
     * as floats for the score label and the star progress, and the field stays null until that
     * response arrives.
     */
    public ValuePair pro;
    /**
     * Also set from the score. Its first value is parsed as an int level index, which picks the
     * text color, the icon and the star gradient.
     */
    public LabelPair levelDetail;


    // 伯乐取得的数据
    public class UpUser {
        /**
         * One instance is built for each element of the upList array. Each field is read with
         * optString, so a missing key gives an empty string, not null.
         */
        public String userId;
        public String nickname;
        public String image;
        public String vipTime;
    }

    /**
     * The adapter receives this list at construction. loadUpList later swaps in a new list and
     * hands it to the adapter again, so the field and upAdapter.items must be kept in step.
     */
    public ArrayList<UpUser> upUsers = new ArrayList<UpUser>();
    // 点赞
    public ImageView likeIcon;
    public RxShineNoClickButton likeButton;

    public TextView upCountText;

    /**
     * Set once in onCreate by comparing userId with WebAccess.getUserId(). It chooses the
     * background, the title, where the avatar and nickname come from, whether the like views are
     * shown, and whether onResume may reload.
     */
    public boolean isSelf = false;
    public String userId = "";       // 用户ID
    /**
     * Defaults that onCreate overwrites with the intent extras before any of them is read.
     */
    public String headUrl = "boyhead015";
    public String nickname = "小学生";
    public String vipTime = "0";
    /**
     * Only loadUpList writes this, and only when viewing someone else, from the "up" field of the
     * response.
     */
    public boolean liked = true;
    /**
     * Overwritten by the level response with Long.parseLong, then passed to AppUtils to get the
     * progress pair, the level name and the level detail.
     */
    public long score = 1;

    public void showToast(final String toast_string) {
        // Reuses one Toast instance, so calling this quickly several times shows only the latest
        // string.
        if (toast == null) {
            toast = Toast.makeText(this, toast_string, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toast_string);
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and every view must be bound
        // before the load calls at the end, because their callbacks write into these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        // 取得传递值
        Intent intent = getIntent();
        // Reads the extras userid, headimageurl, nickname and viptime, which replace the field
        // defaults.
        try {
            userId = intent.getStringExtra("userid");
            headUrl = intent.getStringExtra("headimageurl");
            nickname = intent.getStringExtra("nickname");
            vipTime = intent.getStringExtra("viptime");

        } catch (Exception ex) {
            // The fallback to the signed-in id runs only when reading the extras threw and userId
            // is still the empty default.
            if (userId.equals("")) {
                userId = WebAccess.getUserId();
            }
        }

        if (userId.equals(WebAccess.getUserId())) {
            isSelf = true;
        }

        headerLayout = findViewById(R.id.activity_personal_top);
        // A tap anywhere on the top bar goes to PersonalCloseListener, which is given this
        // activity.
        headerLayout.setOnClickListener(new PersonalCloseListener(this));
        titleText = findViewById(R.id.toptitle);
        nicknameText = findViewById(R.id.nickname);
        topScoreText = findViewById(R.id.topscore);
        orderText = findViewById(R.id.order);
        flashTopText = findViewById(R.id.flashtop);
        flashTotalText = findViewById(R.id.flashtotal);
        calcTopText = findViewById(R.id.calctop);
        calcTotalText = findViewById(R.id.calctotal);
        sudokuTopText = findViewById(R.id.sudokutop);
        sudokuTotalText = findViewById(R.id.sudokutotal);
        prevTopText = findViewById(R.id.prevtop);
        prevTotalText = findViewById(R.id.prevtotal);
        avatarImage = findViewById(R.id.avata);
        vipBadge = findViewById(R.id.vipbadge);
        scoreText = findViewById(R.id.score);
        levelNameText = findViewById(R.id.levelname);
        ratingBar = findViewById(R.id.ratingbar);
        // Five stars. loadLevelInfo later sets the progress as a percentage of the current level.
        ratingBar.setStarCount(5);
        emptyText = findViewById(R.id.empty);
        upCountText = findViewById(R.id.upcount);

        // Each listener receives this activity, so it can reach the public fields above, such as
        // userId and score.
        avatarImage.setOnClickListener(new OpenPersonalCenterListener(this));
        nicknameText.setOnClickListener(new OpenPersonalCenterOnClickListener(this));
        scoreText.setOnClickListener(new OpenAchievementListener(this));
        levelNameText.setOnClickListener(new OpenAchievementFromButtonListener(this));
        levelIcon = findViewById(R.id.levelicon);
        levelIcon.setOnClickListener(new OpenAchievementFromTitleListener(this));

        //这里设置背景图和标题图不同
        bgIcon = findViewById(R.id.icon);
        // Your own profile and another user's profile use different background and title images,
        // and the title text changes to match.
        if (isSelf) {
            bgIcon.setImageResource(R.drawable.personal_bg_self);
        } else {
            bgIcon.setImageResource(R.drawable.personal_bg_other);
        }
        titleIcon = findViewById(R.id.title_iv_icon);
        if (isSelf) {
            titleIcon.setImageResource(R.drawable.personal_title_self);
            titleText.setText("个人中心");
        } else {
            titleIcon.setImageResource(R.drawable.personal_title_other);
            titleText.setText("Ta人中心");
        }

        upRecyclerView = findViewById(R.id.recyclerview);
        // Six avatars per row. The adapter starts on the still-empty upUsers list and is filled
        // when the upList response arrives.
        gridLayoutManager = new GridLayoutManager(this, 6);
        upAdapter = new MyAdapter(upUsers);
        upRecyclerView.setLayoutManager(gridLayoutManager);
        upRecyclerView.setAdapter(upAdapter);

        likeIcon = findViewById(R.id.like);
        likeButton = findViewById(R.id.likebutton);
        likeIcon.setOnClickListener(new LikeClickListener(this));


        // The avatar and nickname are drawn from the extras, or from SharedPreferences when
        // isSelf, before any network data arrives.
        loadAvatar();
        loadNickname();
        //VIP等级
        if (vipTime.equals("0")) {
            vipBadge.setVisibility(View.INVISIBLE);
            nicknameText.setTextColor(getResources().getColor(R.color.colorBlack));
        } else if (VipUtil.isVipActiveAt(vipTime)) {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setImageResource(R.drawable.ic_badge_svip);
            nicknameText.setTextColor(getResources().getColor(R.color.colorSVip));
        }
        else {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setImageResource(R.drawable.ic_badge_vip);
            nicknameText.setTextColor(getResources().getColor(R.color.colorBlack));
        }

        // Each call sends its own request and fills only its own views, so none of them waits for
        // or reads another's result.
        loadLevelInfo();
        loadRankInfo();
        loadGameStats();
        loadUpList();

        MyApplication.needRefreshUser = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only on your own profile, and only when WebAccess.getUserId() now returns a
        // different id than userId. The stored id is updated before the four loads so that their
        // requests carry the new id.
        if (isSelf && !userId.equals(WebAccess.getUserId())) {
            userId = WebAccess.getUserId();
            loadLevelInfo();
            loadRankInfo();
            loadGameStats();
            loadUpList();
        }

        Logger.logInfo("ADGN", "个人...resume");
        // Avatar, nickname and badge are applied again on every resume, so values changed in
        // SharedPreferences elsewhere show up. A failure is logged through NetUtil.logException
        // under the ADGN tag and does not leave onResume.
        try {
            loadAvatar();
            loadNickname();
            updateVipBadge();
        } catch (Exception ex) {
            NetUtil.logException(ex, NetUtil.newBuilder("个人这里出现问题"), "ADGN");
        }


    }

    // 加载排行榜信息
    public void loadRankInfo() {
        // Sends code 1018 with the userid and a fixed page of "1". The response sets only the
        // top-score and order labels.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "1018");
            jsonObject.put("userid", userId);
            jsonObject.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object is encoded into the request URI under the query parameter "param". The
        // same pattern is used by all four loaders.
        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1018:" + uri);

        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri, request);
        // Only onSuccess does any work. On an error or a cancel the rank labels keep their layout
        // text.
        Callback.CommonCallback<String> httpResponseListener = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject json = new JSONObject(string);
                    // Nothing is updated unless the response has an "order" key. topScore "false"
                    // or -1 shows "0", and order "false" or -1 shows a placeholder. For example,
                    // topScore "350" with order "12" shows 350 and 12 unchanged.
                    if (json.has("order")) {
                        String key = String.valueOf(json.optString("topScore"));
                        if (key.equals("false") || Integer.parseInt(key) == -1) {
                            topScoreText.setText("0");
                        } else {
                            topScoreText.setText("" + json.optString("topScore"));
                        }
                        String key1 = String.valueOf(json.optString("order"));
                        if (key1.equals("false") || Integer.parseInt(key1) == -1) {
                            orderText.setText("暂无");
                        } else {
                            orderText.setText("" + json.optString("order"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }
        };
        ((HttpManagerImpl) httpCall).get(request, httpResponseListener);
    }

    // 加载等级信息
    public void loadLevelInfo() {
        // 等级
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends code 1003. Everything the callback draws is derived from the single score
            // value in the "info" object.
            jsonObject.put("code", "1003");
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri);

        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri, request);
        Callback.CommonCallback<String> httpResponseListener = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {

                try {
                    Log.d("1003:", string.toString());
                    JSONObject json = new JSONObject(string);
                    JSONObject jsonary;

                    // A response without "info" returns at once, so score, pro and levelDetail
                    // keep their previous values.
                    if (!json.has("info")) {
                        return;
                    }

                    jsonary = json.optJSONObject("info");
                    // opt returns the raw value and String.valueOf turns it into a string, so the
                    // score can arrive as either a JSON number or a JSON string.
                    String key2 = String.valueOf(jsonary.opt("score"));
                    score = Long.parseLong(key2);
                    pro = AppUtils.getProgressValues(score);
                    scoreText.setText(pro.first + " / " + pro.second);
                    levelNameText.setText(AppUtils.getLevelName(score));
                    levelDetail = AppUtils.getLevelDetail(score);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // Kept in its own try, so a bad progress value is only logged and the colors and
                // icon below are still set.
                try {
                    // 设置进度条
                    float a = Float.parseFloat(pro.first) * 100;
                    float b = Float.parseFloat(pro.second);
                    float rate = a / b;
                    ratingBar.setStarProgress(rate);
                    Logger.logInfo("CCBB", "进度条默认最大:" + ratingBar.getStarMaxProgress());
                    Logger.logInfo("CCBB", "进度条最大:" + Float.parseFloat(pro.second) + "进度条当前:" + Float.parseFloat(pro.first));
                } catch (Exception e) {
                    Logger.logInfo("CCBB", "设置进度条错误:" + e.toString());
                }

                // 颜色会变
                scoreText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(levelDetail.first))));
                levelNameText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(levelDetail.first))));
                // Both labels take their color from AppUtils.getLevelColor for the level index.
                // The switch then maps levels 1 to 9 to an icon and a start and end gradient for
                // the stars. Any other index leaves the icon and the star colors as they were.
                switch (Integer.parseInt(levelDetail.first)) {
                    case 1:
                        levelIcon.setImageResource(R.drawable.level_1);
                        ratingBar.setStartColor(Color.parseColor("#ACF14E"));
                        ratingBar.setEndColor(Color.parseColor("#23B50A"));
                        break;
                    case 2:
                        levelIcon.setImageResource(R.drawable.level_2);
                        ratingBar.setStartColor(Color.parseColor("#B885F6"));
                        ratingBar.setEndColor(Color.parseColor("#6438C3"));
                        break;
                    case 3:
                        levelIcon.setImageResource(R.drawable.level_3);
                        ratingBar.setStartColor(Color.parseColor("#4BB5FE"));
                        ratingBar.setEndColor(Color.parseColor("#315DE6"));
                        break;
                    case 4:
                        levelIcon.setImageResource(R.drawable.level_4);
                        ratingBar.setStartColor(Color.parseColor("#E84040"));
                        ratingBar.setEndColor(Color.parseColor("#C61616"));
                        break;
                    case 5:
                        levelIcon.setImageResource(R.drawable.level_5);
                        ratingBar.setStartColor(Color.parseColor("#FDC001"));
                        ratingBar.setEndColor(Color.parseColor("#DB6811"));
                        break;
                    case 6:
                        levelIcon.setImageResource(R.drawable.level_6);
                        ratingBar.setStartColor(Color.parseColor("#8991FF"));
                        ratingBar.setEndColor(Color.parseColor("#2569EE"));
                        break;
                    case 7:
                        levelIcon.setImageResource(R.drawable.level_7);
                        ratingBar.setStartColor(Color.parseColor("#FF6BA6"));
                        ratingBar.setEndColor(Color.parseColor("#DD2061"));
                        break;
                    case 8:
                        levelIcon.setImageResource(R.drawable.level_8);
                        ratingBar.setStartColor(Color.parseColor("#17C684"));
                        ratingBar.setEndColor(Color.parseColor("#1D9978"));
                        break;
                    case 9:
                        levelIcon.setImageResource(R.drawable.level_9);
                        ratingBar.setStartColor(Color.parseColor("#7D7D7D"));
                        ratingBar.setEndColor(Color.parseColor("#171717"));
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }
        };
        ((HttpManagerImpl) httpCall).get(request, httpResponseListener);
    }

    // 加载游戏统计信息
    public void loadGameStats() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends code 1019. The response holds one object per game: flash, calc, sudoku and
            // prev.
            jsonObject.put("code", "1019");
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "uri1019:" + uri);

        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri, request);
        Callback.CommonCallback<String> httpResponseListener = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {
                try {
                    Log.d("1019:", string.toString());
                    JSONObject json = new JSONObject(string);

                    // The "flash" key gates the whole update. If it is present, the other three
                    // sub-objects are read without their own checks.
                    if (json.has("flash")) {
                        JSONObject flashObject = json.optJSONObject("flash");
                        JSONObject calcObject = json.optJSONObject("calc");
                        JSONObject sudokuObject = json.optJSONObject("sudoku");
                        JSONObject previousObject = json.optJSONObject("prev");

                        String key = String.valueOf(flashObject.opt("topScore"));
                        // A top score of "false" or 0 or less shows a placeholder. Otherwise the
                        // number gets a count suffix, so "15" becomes "15个". Totals always get the
                        // "次" suffix.
                        flashTopText.setText((key.equals("false") || Integer.parseInt(key) <= 0) ? "暂无" : key + "个");
                        flashTotalText.setText(flashObject.optString("totalNum") + "次");

                        Logger.logInfo("ADGN","1019解析-计算:" + calcObject.optString("topTime"));
                        Logger.logInfo("ADGN","1019解析-计算:" + calcObject.optString("totalNum"));

                        // The calc, sudoku and prev games show their best time, formatted by
                        // AppUtils.formatDuration from the topTime string, rather than a score.
                        calcTopText.setText(AppUtils.formatDuration(calcObject.optString("topTime")));
                        calcTotalText.setText(calcObject.optString("totalNum") + "次");

                        Logger.logInfo("ADGN","1019解析-数独:" + sudokuObject.optString("topTime"));
                        Logger.logInfo("ADGN","1019解析-数独:" + sudokuObject.optString("totalNum"));

                        sudokuTopText.setText(AppUtils.formatDuration(sudokuObject.optString("topTime")));
                        sudokuTotalText.setText(sudokuObject.optString("totalNum") + "次");

                        Logger.logInfo("ADGN","1019解析-前刻:" + previousObject.optString("topTime"));
                        Logger.logInfo("ADGN","1019解析-前刻:" + previousObject.optString("totalNum"));

                        prevTopText.setText(AppUtils.formatDuration(previousObject.optString("topTime")));
                        prevTotalText.setText(previousObject.optString("totalNum") + "次");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NetUtil.logException(e, new StringBuilder().append("1019解析错:"), "ADGN");
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }
        };
        ((HttpManagerImpl) httpCall).get(request, httpResponseListener);
    }


    // 加载伯乐榜
    public void loadUpList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends code 1028. The response gives the upList array, the "up" flag and the "upNum"
            // count.
            jsonObject.put("code", "1028");
            jsonObject.put("userid", userId);
            // Besides the profile owner, this sends WebAccess.userId with the request.
            jsonObject.put("myid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
        Log.d("uri", "1022uri:" + uri);

        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri, request);
        Callback.CommonCallback<String> httpResponseListener = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {

                try {
                    Log.d("results", "2022:" + string);
                    JSONObject json = new JSONObject(string);

                    UpUser one;
                    JSONArray jsonary1;
                    JSONObject item1;
                    // A non-empty list is replaced by a fresh one instead of being cleared in
                    // place. The adapter keeps the old list until items is reassigned below.
                    if (upUsers.size() > 0) {
                        upUsers = null;
                        upUsers = new ArrayList<UpUser>();
                    }
                    // optJSONArray returns null when upList is missing, so the loop throws and the
                    // empty catch below ends the method with the views unchanged.
                    jsonary1 = json.optJSONArray("upList");
                    for (int i = 0; i < jsonary1.length(); i++) {
                        item1 = jsonary1.optJSONObject(i);
                        one = new UpUser();
                        one.userId = item1.optString("userid");
                        one.nickname = item1.optString("nickname");
                        one.image = item1.optString("image");
                        one.vipTime = item1.optString("vipTime");
                        upUsers.add(one);
                    }
                    // The adapter must get the new list before notifyDataSetChanged, or it would
                    // redraw the old one.
                    upAdapter.items = upUsers;
                    upAdapter.notifyDataSetChanged();

                    // Shows the empty-state text only when the new list has no entries.
                    if (upUsers.size() <= 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.INVISIBLE);
                    }
                    // 是否点过赞
                    boolean up = "1".equals(json.optString("up"));
                    if (!isSelf) {
                        likeIcon.setVisibility(View.VISIBLE);
                        // 不是自己显示点赞
                        if (up) {
                            liked = true;
                            likeIcon.setImageResource(R.drawable.like_2);
                        } else {
                            liked = false;
                            likeIcon.setImageResource(R.drawable.like_1);
                        }
                    } else {
                        // 自己隐藏点赞
                        likeIcon.setVisibility(View.GONE);
                        likeButton.setVisibility(View.GONE);
                    }
                    // optString yields an empty string when upNum is missing, so the count label
                    // is then left blank.
                    String key = json.optString("upNum");
                    upCountText.setText("" + key);

                } catch (Exception e) {
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }
        };
        ((HttpManagerImpl) httpCall).get(request, httpResponseListener);
    }

    // 加载头像
    public void loadAvatar() {
        // Your own avatar always comes from the UserHeadUrl preference, which overrides the intent
        // extra. An unset preference gives an empty string, which then takes the final non-http
        // branch.
        if (isSelf) {
            headUrl = getSharedPreferences("SharedPrefsStrList",
                    MODE_PRIVATE).getString("UserHeadUrl", "");
        }
        // Values containing "boy" or "girl" are mapped by AvatarResolver to a bundled image and
        // cropped to a circle. Strings containing "http" are loaded by URL, also as a circle.
        // Anything else is loaded as a string with RoundedCornerTransform. Every path is sized to
        // 132×132.
        if (headUrl.contains("boy") || headUrl.contains("girl")) {
            DrawableTypeRequest<Integer> imageRequest = Glide.with(this).load(new AvatarResolver().getAvatarResId(headUrl));
            imageRequest.bitmapTransform(new CropCircleTransformation(this));
            imageRequest.override(132, 132);
            imageRequest.into(avatarImage);
        } else {
            boolean isHttp = headUrl.contains("http");
            try {
                if (isHttp) {
                    DrawableTypeRequest<String> imageRequest = Glide.with(this).load(headUrl);
                    imageRequest.bitmapTransform(new CropCircleTransformation(this));
                    imageRequest.override(132, 132);
                    imageRequest.into(avatarImage);
                } else {
                    DrawableTypeRequest<String> imageRequest = Glide.with(this).load(headUrl);
                    imageRequest.transform(new BitmapTransformation[]{new RoundedCornerTransform(this)});
                    imageRequest.override(132, 132);
                    imageRequest.into(avatarImage);
                }
            } catch (Exception ignored) {

            }
        }
    }

    // 加载昵称
    public void loadNickname() {
        // An empty nickname falls back to the userNickName preference. On your own profile that
        // preference always replaces the passed value. Both reads use "小学生" as the default.
        if (nickname.equals("")) {
            SharedPreferences readIni = getSharedPreferences("SharedPrefsStrList",
                    MODE_PRIVATE);
            nickname = readIni.getString("userNickName", "小学生");
        }
        if (isSelf) {
            SharedPreferences readIni = getSharedPreferences("SharedPrefsStrList",
                    MODE_PRIVATE);
            nickname = readIni.getString("userNickName", "小学生");
        }
        NetUtil.appendAndLog(NetUtil.newBuilder("昵称是:"), nickname, "ADGN");
        nicknameText.setText(nickname);
    }

    /**
     * Used only from onResume. It does nothing for other users, whose badge was set once in
     * onCreate from the intent extra.
     */
    public void updateVipBadge() {
        if (!isSelf) {
            return;
        }

        // Reads the stored VipTime preference with a default of "0", and for the SVIP case checks
        // VipUtil.isVipActive() with no argument. In this it differs from onCreate, which passes
        // the extra to isVipActiveAt.
        String _vipTime = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE).getString("VipTime", "0");
        if (_vipTime.equals("0")) {
            vipBadge.setVisibility(View.INVISIBLE);
            nicknameText.setTextColor(getResources().getColor(R.color.colorBlack));
        } else if (VipUtil.isVipActive()) {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setImageResource(R.drawable.ic_badge_svip);
            nicknameText.setTextColor(getResources().getColor(R.color.colorSVip));
        }
        else {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setImageResource(R.drawable.ic_badge_vip);
            nicknameText.setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }

    // 普通用户列表
    public class MyAdapter extends RecyclerView.Adapter {

        /**
         * Reassigned by loadUpList whenever a new response arrives.
         */
        public List<UpUser> items;
        public PersonalActivity activity = PersonalActivity.this;

        public MyAdapter(List<UpUser> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items, so the grid draws nothing instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Picks the image source by the same rules as loadAvatar, but at 200×200. Every
            // non-bundled string, whether http or not, is loaded through from(String.class) and
            // cropped to a circle.
            String image = items.get(position).image;

            if (image.contains("boy") || image.contains("girl")) {
                DrawableTypeRequest<Integer> imageRequest = Glide.with(PersonalActivity.this).load(new AvatarResolver().getAvatarResId(image));
                imageRequest.bitmapTransform(new CropCircleTransformation(PersonalActivity.this));
                imageRequest.override(200, 200);
                imageRequest.into(viewHolder.avatarImage);
            } else {
                boolean isHttp = image.contains("http");
                try {
                    if (isHttp) {
                        DrawableTypeRequest<String> imageRequest = Glide.with(PersonalActivity.this).from(String.class);
                        imageRequest.load(image);
                        imageRequest.bitmapTransform(new CropCircleTransformation(PersonalActivity.this));
                        imageRequest.override(200, 200);
                        imageRequest.into(viewHolder.avatarImage);
                    } else {
                        DrawableTypeRequest<String> imageRequest = Glide.with(PersonalActivity.this).from(String.class);
                        imageRequest.load(image);
                        imageRequest.bitmapTransform(new CropCircleTransformation(PersonalActivity.this));
                        imageRequest.override(200, 200);
                        imageRequest.into(viewHolder.avatarImage);
                    }
                } catch (Exception ignored) {
                }
            }
            // The listener gets the adapter and this position, so it can look up the matching
            // UpUser in items.
            viewHolder.avatarImage.setOnClickListener(new AdapterItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is built from the item_score layout, and the ViewHolder keeps a reference
            // to its image view.
            View itemview = NetUtil.inflate(parent, R.layout.item_score, parent, false);
            return new MyAdapter.ViewHolder(itemview);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatarImage;

            public ViewHolder(View view) {
                super(view);
                avatarImage = view.findViewById(R.id.zanitem_image);
            }
        }
    }

}
