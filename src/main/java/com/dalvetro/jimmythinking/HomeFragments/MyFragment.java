/*
 * Shows the signed-in user's profile page: avatar, nickname, membership badge and expiry line,
 * ranked score with a gradient progress bar and level icon, best results and play counts for four
 * games, and a grid of users taken from an "upList" response. onCreateView binds the views, gives
 * this fragment to each click listener, paints the values stored in preferences, and then starts
 * four independent GET requests whose success callbacks write straight into the bound views.
 * onResume repaints the local values and asks WebAccess to refresh user info. It re-runs the four
 * requests only when the account id differs from the one the page was built for. Every request
 * reads the userId field when it builds its JSON, so userId has to be set before any load method
 * runs.
 */
package com.dalvetro.jimmythinking.HomeFragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppUtils;
import app.net.NetUtil;
import app.battle.data.LabelPair;
import app.battle.data.ValuePair;
import app.home.listeners.MyFragmentRefreshListener;
import app.home.listeners.MyFragmentPayClickListener;
import app.home.listeners.MyFragmentProfileClickListener;
import app.home.listeners.MyFragmentMenuMoreClickListener;
import app.home.listeners.MyFragmentPersonalCenterClickListener;
import app.home.listeners.MyFragmentAvatarClickListener;
import app.home.listeners.MyFragmentAchievementsClickListener;
import app.home.listeners.MyFragmentTrophyClickListener;
import app.home.listeners.MyFragmentBadgeClickListener;
import app.home.listeners.MyFragmentMyAdapterItemClickListener;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.RoundedCornerTransform;
import app.core.VipUtil;
import app.core.WebAccess;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.View.ratingbar.CBRatingBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * Views and state are public fields, and each click listener gets this fragment in its
 * constructor, so those listeners can reach and change them.
 */
public class MyFragment extends Fragment {

    /**
     * Backing list for the avatar grid. The adapter starts with this same reference, and
     * loadUpList may swap in a new list and then points adapter.items at it again, so both refer
     * to one list after each successful response.
     */
    public ArrayList<UpUser> upUsers = new ArrayList<>();
    public TextView nameText;
    public TextView topScoreText;
    public TextView orderText;
    public TextView flashTopText;
    public TextView flashCountText;
    public TextView calcTimeText;
    public TextView calcCountText;
    public TextView sudokuTimeText;
    public TextView sudokuCountText;
    public TextView prevTimeText;
    public TextView prevCountText;
    public ImageView avatarView;
    public ImageView vipBadge;
    /**
     * Set to true in onCreateView once every view is bound. loadHead and loadNickname re-read
     * preferences only when it is true, updateVipView returns early while it is false, and
     * onResume checks it before reloading for a changed account.
     */
    public boolean created = false;
    /**用户属性*/
    public String userId = "";
    /**
     * Used until preferences are read. Because the value contains "boy", loadHead would take the
     * built-in avatar branch for it.
     */
    public String headUrl = "boyhead015";
    public String nickName = "小学生";
    /**
     * A value of "0" selects the non-member branch in onCreateView. Any other value is passed to
     * VipUtil to decide between the active and the expired badge.
     */
    public String vipTime = "0";
    public RelativeLayout headLayout;
    public ScrollView scrollView;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;
    public RecyclerView upRecycler;
    /**账户管理器*/
    public WebAccess accountHelper;
    /**排位显示*/
    public TextView scoreText;
    public TextView levelText;
    public ImageView levelIcon;
    //多彩进度条
    public CBRatingBar mTestRatingBar;
    // 积分
    public long score = 1;
    // 积分范围
    public ValuePair scoreRange;
    // 等级信息
    public LabelPair levelDetail;
    // 空视图
    public TextView emptyUpText;
    // 赞数
    public TextView upCountText;

    //等级明细
    public RelativeLayout levelLayout;

    // 续费状态
    public ImageView renewIcon;
    public TextView renewText;
    public RelativeLayout rankLayout;
    /**
     * Only calls the base class. All view setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the page in a fixed order: inflate, read the stored profile, bind the views and
     * listeners, set up the grid, then paint the local data before any network call. It ends by
     * starting the four loads, whose callbacks can finish in any order because each one writes
     * only to its own views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Reads the static WebAccess.userId and three stored profile values. If anything here
        // throws and userId is still empty, the catch block falls back to WebAccess.getUserId().
        try{
            userId = WebAccess.userId;
            headUrl = AppUtils.getPrefString(getActivity(),"UserHeadUrl", "");
            nickName = AppUtils.getPrefString(getActivity(),"userNickName", "未设置昵称");
            vipTime = AppUtils.getPrefString(getActivity(),"VipTime", "0");
        }catch (Exception e){
            if(userId.equals("")){
                userId = WebAccess.getUserId();
            }
        }
        // Set before loadHead and loadNickname are called below, so both of them re-read
        // preferences instead of keeping the values from the lines above.
        created = true;
        nameText = view.findViewById(R.id.tv_nickname);
        scrollView = view.findViewById(R.id.my_scroll_view);
        // Puts a freshly inflated scroll view back at the top before any content is filled in.
        scrollView.scrollTo(0,0);
        //排行榜
        topScoreText = view.findViewById(R.id.tv_score);
        orderText = view.findViewById(R.id.tv_rank);
        flashTopText = view.findViewById(R.id.tv_flash_top);
        flashCountText = view.findViewById(R.id.tv_flash_count);
        calcTimeText = view.findViewById(R.id.tv_calc_time);
        calcCountText = view.findViewById(R.id.tv_calc_count);
        sudokuTimeText = view.findViewById(R.id.tv_sudoku_time);
        sudokuCountText = view.findViewById(R.id.tv_sudoku_count);
        prevTimeText = view.findViewById(R.id.tv_numpath_time);
        prevCountText = view.findViewById(R.id.tv_numpath_count);


        avatarView = view.findViewById(R.id.iv_headview);
        vipBadge = view.findViewById(R.id.iv_member);
        headLayout = view.findViewById(R.id.rl_head);
        //等级明细
        levelLayout = view.findViewById(R.id.rl_rank);
        //续费等级
        renewIcon = view.findViewById(R.id.iv_renew);
        renewText = view.findViewById(R.id.tv_renew);
        rankLayout = view.findViewById(R.id.rl_renew);
        // rankLayout holds the renew row (rl_renew) and opens the pay listener. The rank row
        // rl_rank is held by levelLayout further down.
        rankLayout.setOnClickListener(new MyFragmentPayClickListener(this));
        // 排位
        scoreText = view.findViewById(R.id.tv_scores);
        levelText = view.findViewById(R.id.tv_level);
        mTestRatingBar = view.findViewById(R.id.crbProgre);
        // Five stars make up the bar. loadScoreInfo later sets the fill as a percentage through
        // setStarProgress.
        mTestRatingBar.setStarCount(5);
        // 达人
        emptyUpText = view.findViewById(R.id.tv_empty_up);
        upCountText = view.findViewById(R.id.tv_zan_count);
        //点击监听
        avatarView.setOnClickListener(new MyFragmentProfileClickListener(this));
        levelLayout.setOnClickListener(new MyFragmentMenuMoreClickListener(this));
        headLayout.setOnClickListener(new MyFragmentPersonalCenterClickListener(this));
        nameText.setOnClickListener(new MyFragmentAvatarClickListener(this));
        scoreText.setOnClickListener(new MyFragmentAchievementsClickListener(this));
        levelText.setOnClickListener(new MyFragmentTrophyClickListener(this));
        levelIcon = (ImageView) view.findViewById(R.id.iv_level);
        levelIcon.setOnClickListener(new MyFragmentBadgeClickListener(this));

        upRecycler = view.findViewById(R.id.recycler_up);
        // Six avatars per row. The adapter is given upUsers itself, so the grid starts out showing
        // whatever that list holds.
        layoutManager = new GridLayoutManager(getActivity(),6);
        adapter = new MyAdapter(upUsers);
        upRecycler.setLayoutManager(layoutManager);
        upRecycler.setAdapter(adapter);
        loadHead();
        loadNickname();
        // Three states come from the stored VIP value. "0" hides the badge and greys the name. A
        // value that VipUtil.isVipActiveAt reports as active shows the active badge with the gold
        // name color. Any other value shows the expired badge with the grey name. updateVipView
        // repeats this on resume but calls isVipActive() with no argument.
        if(vipTime.equals("0")){
            vipBadge.setVisibility(View.INVISIBLE);
            //专一未开通
            nameText.setTextColor(getResources().getColor(R.color.text_aaaa));
        }else{
            if(VipUtil.isVipActiveAt(vipTime)){
                vipBadge.setVisibility(View.VISIBLE);
                vipBadge.setImageResource(R.drawable.vip_active_badge);
                //专一 开通
                nameText.setTextColor(getResources().getColor(R.color.color_BD9343));
            }else{
                vipBadge.setVisibility(View.VISIBLE);
                vipBadge.setImageResource(R.drawable.vip_inactive_badge);
                //专一 过期
                nameText.setTextColor(getResources().getColor(R.color.text_aaaa));
            }
        }
        //积分等级
        loadScoreInfo();

        // loadScoreInfo above, this call and the two below all fire without waiting on one
        // another. Nothing orders their callbacks, and each callback updates only its own views.
        loadRank();
        //加载各游戏成绩
        loadGameStats();
        //加载赞过用户
        loadUpList();
        return view;
    }
    /**
     * Runs after onCreateView on first display and again each time the fragment comes back. Before
     * the views exist, created is false, so the reload block is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 用户变化后重新加载数据
        if (created && !userId.equals(WebAccess.getUserId())) {
            // Stores the new id before the loads, because each load reads userId when it builds
            // its request JSON.
            userId = WebAccess.getUserId();
            loadScoreInfo();

            loadRank();
            //加载各游戏成绩
            loadGameStats();
            //加载赞过用户
            loadUpList();
        }
        Logger.logInfo("ADGN","个人...resume");
        // The local refresh is wrapped so that a failure is logged through NetUtil. The user-info
        // fetch below still runs when it fails.
        try{
            loadHead();
            loadNickname();
            updateVipView();
            updateExpireText();
        }catch (Exception e){
            NetUtil.logException(e,NetUtil.newBuilder("个人这里出现问题"),"ADGN");
        }
        // Created lazily on the first resume and reused after that. The refresh listener is given
        // this fragment so it can update the page when the fetch completes.
        if (accountHelper == null) accountHelper = new WebAccess(getActivity());
        accountHelper.fetchUserInfoWithCallback(new MyFragmentRefreshListener(this));
    }

    /** 加载头像*/
    public void loadHead() {
        // Once the views exist, the stored UserHeadUrl always replaces the field. Before that, the
        // field default is kept.
        if (created) {
            String headUrlSp = AppUtils.getPrefString(getActivity(), "UserHeadUrl", "");
            headUrl = headUrlSp;
        }
        // A value containing "boy" or "girl" is treated as a built-in avatar name and resolved to
        // a drawable id. Any other value is loaded by Glide as a string. A value containing "http"
        // is circle-cropped; any other string gets RoundedCornerTransform instead.
        if (!headUrl.contains("boy")&&!headUrl.contains("girl")) {
            boolean isHttp = headUrl.contains("http");
            try {
                if (isHttp) {
                    DrawableTypeRequest<String> builderH = Glide.with(getActivity()).load(headUrl);
                    builderH.bitmapTransform(new CropCircleTransformation(getActivity()));
                    // Asks Glide to decode at 132 by 132 pixels instead of the view's measured
                    // size. Failures in this string branch are swallowed by the empty catch, so
                    // the view keeps its previous image.
                    builderH.override(132, 132);
                    builderH.into(avatarView);
                } else {
                    DrawableTypeRequest<String> builderH = Glide.with(getActivity()).load(headUrl);
                    builderH.transform(new BitmapTransformation[]{new RoundedCornerTransform(getActivity())});
                    builderH.override(132, 132);
                    builderH.into(avatarView);
                }
            } catch (Exception e) {
            }
        } else {
            // The drawable id comes from AvatarResolver for that name. It is loaded at the same
            // size and with the same circle crop as an http avatar.
            int imgResId = new AvatarResolver().getAvatarResId(headUrl);
            DrawableTypeRequest<Integer> builderH = Glide.with(getActivity()).load(imgResId);
            builderH.bitmapTransform(new CropCircleTransformation(getActivity()));
            builderH.override(132, 132);
            builderH.into(avatarView);
        }
    }
    /** 加载昵称*/
    public void loadNickname(){
        // Before the views exist, an empty nickname is filled from preferences. Once created is
        // true, the line below always overwrites it.
        if (nickName.equals("")) {
            String nickNameSp = AppUtils.getPrefString(getActivity(), "userNickName", "小学生");
            nickName = nickNameSp;
        }
        // When the key is missing, this default replaces the "未设置昵称" default that onCreateView
        // used, so the page ends up showing "小学生" in that case.
        if(created)
            nickName = AppUtils.getPrefString(getActivity(), "userNickName", "小学生");
        NetUtil.appendAndLog(NetUtil.newBuilder("昵称是:"), nickName, "ADGN");
        // Needs nameText to be bound, so this may only run after onCreateView.
        nameText.setText(nickName);
    }
    /**决定专一标志显示*/
    public void updateVipView() {
        // Without the views there is nothing to update, so the method returns early.
        if (!created) return;
        // Reads the stored value again rather than using the vipTime field, so a membership change
        // saved since the view was built is picked up here.
        String vipTimeSp = AppUtils.getPrefString(getActivity(), "VipTime", "0");
        if (vipTimeSp.equals("0")) {
            vipBadge.setVisibility(View.INVISIBLE);
            nameText.setTextColor(getResources().getColor(R.color.text_aaaa));
        } else {
            if (VipUtil.isVipActive()) {
                vipBadge.setVisibility(View.VISIBLE);
                vipBadge.setImageResource(R.drawable.vip_active_badge);
                nameText.setTextColor(getResources().getColor(R.color.color_BD9343));
            } else {
                vipBadge.setVisibility(View.VISIBLE);
                vipBadge.setImageResource(R.drawable.vip_inactive_badge);
                nameText.setTextColor(getResources().getColor(R.color.text_aaaa));
            }
        }
    }
    /**有效期显示*/
    public void updateExpireText() {
        // Computed before the stored value is checked, but used only when that value is neither
        // empty nor "0".
        boolean active = VipUtil.isVipActive();
        String vipTimeSp = AppUtils.getPrefString(getActivity(), "VipTime", "");
        Logger.logInfo("CCCC", "myinfo" + vipTimeSp);
        // Having no stored value is handled the same as "0": the renew icon is shown with the join
        // prompt, and the method returns before any date is read. This method has no created
        // guard, so renewIcon and renewText must already be bound.
        if ("".equals(vipTimeSp) || "0".equals(vipTimeSp)) {
            renewIcon.setVisibility(View.VISIBLE);
            renewText.setText("非会员去开通 >> ");
            return;
        }
        // An active membership hides the renew icon and shows the date from VipUtil. An expired
        // one keeps the icon visible and shows the same date under the expired label.
        if (active) {
            renewIcon.setVisibility(View.GONE);
            renewText.setText(NetUtil.newBuilder("会员日期: ")
                    .append(VipUtil.getVipDate())
                    .toString());
        } else {
            renewIcon.setVisibility(View.VISIBLE);
            renewText.setText(NetUtil.newBuilder("会员过期: ")
                    .append(VipUtil.getVipDate())
                    .append("")
                    .toString());
        }
    }
    /**
     * upList 中的用户
     */
    public class UpUser {
        /**
         * One instance is built per element of the "upList" array. Every field is read with
         * optString, so a missing key becomes an empty string rather than null.
         */
        public String userId;
        public String nickname;
        public String image;
        public String vipTime;
    }

    /**
     * A raw Adapter over UpUser entries that draws one round avatar per user. loadUpList replaces
     * items and then calls notifyDataSetChanged.
     */
    public class MyAdapter extends RecyclerView.Adapter {

        public List<UpUser> items;
        public MyFragment outer = MyFragment.this;

        public MyAdapter(List<UpUser> data) {
            this.items = data;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatar;

            public ViewHolder(View itemView) {
                super(itemView);
                // The item_avatar layout must contain iv_item_avatar, or avatar is null and
                // binding fails.
                avatar = (ImageView) itemView.findViewById(R.id.iv_item_avatar);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = NetUtil.inflate(parent, R.layout.item_avatar, parent, false);
            RecyclerView.ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // onCreateViewHolder only ever creates this ViewHolder type, so the cast always
            // succeeds.
            ViewHolder h = (ViewHolder) holder;
            String urlH = items.get(position).image;
            // Uses the same "boy"/"girl" test as loadHead, but both string branches here apply a
            // circle crop at 200 by 200 pixels. As a result, http and non-http images look alike
            // in the grid.
            if (!urlH.contains("boy")&&!urlH.contains("girl")) {
                boolean isHttp = urlH.contains("http");
                try {
                    if (isHttp) {
                        DrawableTypeRequest<String> builderH = Glide.with(getActivity()).from(String.class);
                        builderH.load(urlH);
                        builderH.bitmapTransform(new CropCircleTransformation(getActivity()));
                        builderH.override(200, 200);
                        builderH.into(h.avatar);
                    } else {
                        DrawableTypeRequest<String> builderH = Glide.with(getActivity()).from(String.class);
                        builderH.load(urlH);
                        builderH.bitmapTransform(new CropCircleTransformation(getActivity()));
                        builderH.override(200, 200);
                        builderH.into(h.avatar);
                    }
                } catch (Exception e) {
                }
            } else {
                int imgResId = new AvatarResolver().getAvatarResId(urlH);
                DrawableTypeRequest<Integer> builderH = Glide.with(getActivity()).load(imgResId);
                builderH.bitmapTransform(new CropCircleTransformation(getActivity()));
                builderH.override(200, 200);
                builderH.into(h.avatar);
            }
            // The position is captured when the view is bound and handed to the listener along
            // with this adapter. The lint annotation only silences the warning about keeping that
            // index.
            h.avatar.setOnClickListener(new MyFragmentMyAdapterItemClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            // A null items list is counted as empty instead of throwing.
            return items == null ? 0 : items.size();
        }

    }
    /**加载各游戏的最好成绩与次数*/
    public void loadGameStats() {
        // Packs the request code and userid into JSON, which NetUtil encodes into the request URI
        // under the "param" key. The three other load methods follow the same pattern with their
        // own codes and keys.
        JSONObject json = new JSONObject();
        try {
            json.put("code", "1019");
            json.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(json, NetUtil.buildBaseUri("https", "api.backend.example", "api", "api.php"), "param");
        Log.d("uri", "uri1019:" + uri);
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager createHttpCall = NetUtil.createHttpCall(uri, httpRequest);
        // Only onSuccess does anything. On an error or a cancel, the game views keep their
        // previous text.
        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    Log.d("1019:", responseString.toString());
                    JSONObject jsonObject3 = new JSONObject(responseString);
                    // The "flash" key controls the whole block, and the calc, sudoku and prev
                    // objects are read on the assumption that they are present too.
                    if (jsonObject3.has("flash")) {
                        JSONObject flashInfo = jsonObject3.optJSONObject("flash");
                        JSONObject calcInfo = jsonObject3.optJSONObject("calc");
                        JSONObject sudokuInfo = jsonObject3.optJSONObject("sudoku");
                        JSONObject prevInfo = jsonObject3.optJSONObject("prev");
                        // opt keeps the raw type, so a boolean false becomes "false" and shows the
                        // placeholder. A number at or below zero shows the placeholder as well,
                        // while 12 becomes "12个". A missing totalNum below gives an empty string,
                        // so the count reads just "次".
                        String flashTopNum = String.valueOf(flashInfo.opt("topScore"));
                        flashTopText.setText(flashTopNum.equals("false") || Integer.parseInt(flashTopNum) <= 0 ? "暂无" : flashTopNum + "个");
                        flashCountText.setText(flashInfo.optString("totalNum") + "次");
                        calcTimeText.setText(AppUtils.formatDuration(calcInfo.optString("topTime")));
                        calcCountText.setText(calcInfo.optString("totalNum") + "次");
                        sudokuTimeText.setText(AppUtils.formatDuration(String.valueOf(sudokuInfo.optString("topTime"))));
                        sudokuCountText.setText(sudokuInfo.optString("totalNum") + "次");
                        prevTimeText.setText(AppUtils.formatDuration(String.valueOf(prevInfo.optString("topTime"))));
                        prevCountText.setText(prevInfo.optString("totalNum") + "次");
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelled) {
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {

            }
        };
        // The cast assumes createHttpCall returns an HttpManagerImpl. get starts the request and
        // returns, so the listener fires later.
        HttpManagerImpl executor = (HttpManagerImpl) createHttpCall;
        executor.get(httpRequest, listener);
    }

    /**加载达人的api*/
    public void loadUpList() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", "1028");
            json.put("userid", userId);
            // Two ids are sent: the userId field and the static WebAccess.userId.
            json.put("myid", WebAccess.userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(json, NetUtil.buildBaseUri("https", "api.backend.example", "api", "api.php"), "param");
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager createHttpCall = NetUtil.createHttpCall(uri, httpRequest);
        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String responseString) {
                JSONObject jsonObject2 = null;
                JSONObject jsonObject3 = null;
                try {
                    String msgString1 = "2022:" + responseString;
                    Log.d("results", msgString1);
                    jsonObject2 = new JSONObject(responseString);
                    // A non-empty list is replaced by a new one, while an empty list is reused.
                    // Either way the loop appends to an empty list, so entries from earlier
                    // responses do not pile up.
                    if (upUsers.size() > 0) {
                        upUsers = null;
                        upUsers = new ArrayList<>();
                    }
                    // If "upList" is absent, arr is null and the broad catch below ends the
                    // callback before the adapter, the empty view or the count is updated.
                    JSONArray arr = jsonObject2.optJSONArray("upList");
                    for (int i = 0; i < arr.length(); i++) {
                        jsonObject3 = arr.optJSONObject(i);
                        UpUser user = new UpUser();
                        user.userId = jsonObject3.optString("userid");
                        user.nickname = jsonObject3.optString("nickname");
                        user.image = jsonObject3.optString("image");
                        user.vipTime = jsonObject3.optString("vipTime");
                        upUsers.add(user);
                    }
                    // Points the adapter at the list that was just filled before notifying it,
                    // because upUsers may now be a different object from the one the adapter was
                    // given.
                    adapter.items = upUsers;
                    adapter.notifyDataSetChanged();

                    // INVISIBLE hides the empty-state text but keeps its space in the layout.
                    if (upUsers.size() <= 0) {
                        emptyUpText.setVisibility(View.VISIBLE);
                    } else {
                        emptyUpText.setVisibility(View.INVISIBLE);
                    }
                    String up = jsonObject2.optString("upNum");
                    upCountText.setText("" + up);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelled) {
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {

            }
        };
        HttpManagerImpl executor = (HttpManagerImpl) createHttpCall;
        executor.get(httpRequest, listener);
    }
    /**加载排位分数*/
    public void loadScoreInfo(){
        JSONObject json = new JSONObject();
        try {
            json.put("code", "1003");
            json.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri = NetUtil.buildRequestUri(json, NetUtil.buildBaseUri("https", "api.backend.example", "api", "api.php"), "param");
        Log.d("uri", "uri1003:" + uri);
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager createHttpCall = NetUtil.createHttpCall(uri, httpRequest);
        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String responseString) {
                JSONObject jsonObject2 = null;
                try {
                    Log.d("1003:", responseString.toString());
                    jsonObject2 = new JSONObject(responseString);
                    if (jsonObject2.has("info")) {
                        JSONObject jlevelInfo = jsonObject2.optJSONObject("info");
                        // Going through String.valueOf lets a JSON number and a numeric string
                        // both parse as long.
                        Object scoreObj = jlevelInfo.opt("score");
                        score = Long.parseLong(String.valueOf(scoreObj));
                        scoreRange = AppUtils.getProgressValues(score);
                        // The progress pair is shown as "first / second". The same two strings are
                        // parsed as floats below to fill the bar.
                        scoreText.setText(scoreRange.first + " / " + scoreRange.second);
                        levelText.setText(AppUtils.getLevelName(score));
                        try {
                            // Fill percent = first * 100 / second. For example, 30 and 120 give
                            // 25.0. A parse failure here is only logged, so the level color and
                            // icon below are still applied.
                            float f1 = Float.parseFloat(scoreRange.first);
                            float f2 = Float.parseFloat(scoreRange.second);
                            float percent = f1 * 100 / f2;
                            mTestRatingBar.setStarProgress(percent);
                            Logger.logInfo("CCBB", "进度条默认最大:" + mTestRatingBar.getStarMaxProgress());
                            Logger.logInfo("CCBB", "进度条最大:" + f2 + "进度条当前:" + f1);
                        } catch (Exception e) {
                            Logger.logInfo("CCBB", "设置进度条错误:" + e.toString());
                        }
                        // levelDetail.first is parsed as an integer level. It picks the text color
                        // for the score and level name and, in the switch, the icon and the bar
                        // gradient.
                        levelDetail = AppUtils.getLevelDetail(score);
                        scoreText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(levelDetail.first))));
                        levelText.setTextColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(levelDetail.first))));
                        // Levels 1 to 9 each set an icon and a two-color gradient for the bar. Any
                        // other value leaves the icon and the gradient as they were.
                        switch (Integer.parseInt(levelDetail.first)) {
                            case 1:
                                levelIcon.setImageResource(R.drawable.jiangdao);
                                mTestRatingBar.setStartColor(Color.parseColor("#ACF14E"));
                                mTestRatingBar.setEndColor(Color.parseColor("#23B50A"));
                                break;
                            case 2:
                                levelIcon.setImageResource(R.drawable.level_icon_2);
                                mTestRatingBar.setStartColor(Color.parseColor("#B885F6"));
                                mTestRatingBar.setEndColor(Color.parseColor("#6438C3"));
                                break;
                            case 3:
                                levelIcon.setImageResource(R.drawable.level_icon_3);
                                mTestRatingBar.setStartColor(Color.parseColor("#4BB5FE"));
                                mTestRatingBar.setEndColor(Color.parseColor("#315DE6"));
                                break;
                            case 4:
                                levelIcon.setImageResource(R.drawable.level_icon_4);
                                mTestRatingBar.setStartColor(Color.parseColor("#E84040"));
                                mTestRatingBar.setEndColor(Color.parseColor("#C61616"));
                                break;
                            case 5:
                                levelIcon.setImageResource(R.drawable.jiashou);
                                mTestRatingBar.setStartColor(Color.parseColor("#FDC001"));
                                mTestRatingBar.setEndColor(Color.parseColor("#DB6811"));
                                break;
                            case 6:
                                levelIcon.setImageResource(R.drawable.boshi);
                                mTestRatingBar.setStartColor(Color.parseColor("#8991FF"));
                                mTestRatingBar.setEndColor(Color.parseColor("#2569EE"));
                                break;
                            case 7:
                                levelIcon.setImageResource(R.drawable.dashi);
                                mTestRatingBar.setStartColor(Color.parseColor("#FF6BA6"));
                                mTestRatingBar.setEndColor(Color.parseColor("#DD2061"));
                                break;
                            case 8:
                                levelIcon.setImageResource(R.drawable.zhanshen);
                                mTestRatingBar.setStartColor(Color.parseColor("#17C684"));
                                mTestRatingBar.setEndColor(Color.parseColor("#1D9978"));
                                break;
                            case 9:
                                levelIcon.setImageResource(R.drawable.diyilan);
                                mTestRatingBar.setStartColor(Color.parseColor("#7D7D7D"));
                                mTestRatingBar.setEndColor(Color.parseColor("#171717"));
                                break;
                        }

                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelled) {
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {

            }
        };
        HttpManagerImpl executor = (HttpManagerImpl) createHttpCall;
        executor.get(httpRequest, listener);
    }
    /**加载排位名次*/
    public void loadRank(){
        // The code is written as String.valueOf(1018), which gives the same string form as the
        // quoted codes in the other loads. Only the first page is requested.
        JSONObject json = new JSONObject();
        try {
            json.put("code", String.valueOf(1018));
            json.put("userid", userId);
            json.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildRequestUri(json, NetUtil.buildBaseUri("https", "api.backend.example", "api", "api.php"), "param");
        Log.d("uri", "uri1018:" + uri);
        RequestParams httpRequest = new RequestParams(null,null,null,null);
        HttpManager createHttpCall = NetUtil.createHttpCall(uri, httpRequest);

        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String responseString) {
                JSONObject jsonObject2 = null;
                try {
                    jsonObject2 = new JSONObject(responseString);
                    // Both fields are handled only when "order" is present. topScore shows "0" for
                    // false or -1 and its raw text otherwise. order shows the no-rank label for
                    // false or -1, so "15" is shown as "15".
                    if(jsonObject2.has("order")) {
                        // 先判断 "false"，再按数字解析
                        if(String.valueOf(jsonObject2.optString("topScore")).equals("false")||Integer.parseInt(jsonObject2.optString("topScore"))==-1){
                            topScoreText.setText("0");
                        }else{
                            topScoreText.setText("" + jsonObject2.optString("topScore"));
                        }
                        if(String.valueOf(jsonObject2.optString("order")).equals("false")||Integer.parseInt(jsonObject2.optString("order"))==-1){
                            orderText.setText("暂无排名");
                        }else{
                            orderText.setText("" + jsonObject2.optString("order"));
                        }
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cancelled) {
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {

            }
        };

        HttpManagerImpl executor = (HttpManagerImpl) createHttpCall;
        executor.get(httpRequest, listener);
    }
}
