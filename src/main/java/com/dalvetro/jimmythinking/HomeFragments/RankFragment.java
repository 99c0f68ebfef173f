/*
 * Shows a paged score leaderboard in a RecyclerView, along with the signed-in user's avatar,
 * nickname, overall rank and total score. loadRankData sends the user id and the current
 * pageNumber in an HTTP GET. On success it fills the rank and score labels and appends the
 * returned rows to scores, which the adapter holds by reference. EndLessOnScrollListener raises
 * pageNumber and calls loadRankData when the last row scrolls into view. Its loading flag then
 * holds back further page requests until new rows arrive or a parse failure clears it. onResume
 * refreshes the header avatar and nickname from saved preferences each time the fragment comes
 * back.
 */
package com.dalvetro.jimmythinking.HomeFragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import app.home.listeners.RankItemClickListener;
import app.core.AvatarResolver;
import app.core.Logger;
import app.core.WebAccess;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.dalvetro.jimmythinking.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class RankFragment extends Fragment {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;
    /**
     * Shared with MyAdapter as its items list, so rows appended here show after
     * notifyDataSetChanged; it grows across pages and nothing in this class clears it.
     */
    public ArrayList<ScoreItem> scores=new ArrayList<ScoreItem>();
    /**
     * Kept in a field so a failed parse in loadRankData can reach the listener and clear its
     * loading flag.
     */
    private EndLessOnScrollListener scrollListener;
    public TextView scoreText,rankText;
    public TextView nicknameText;
    public ImageView avatarImage;
    /**
     * Page to request next; starts at 1, is raised by the scroll listener before each extra load,
     * and is lowered again when a response can't be parsed.
     */
    public int pageNumber=1;

    //加载排名数据
    public void loadRankData() {
        // Request payload: a fixed request code, the user id, and the page number sent as a
        // string.
        JSONObject data = new JSONObject();
        try {
            data.put("code", "1018");
            data.put("userid", WebAccess.getUserId());
            data.put("page", String.valueOf(pageNumber));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // NetUtil builds the request URI from the JSON payload and a base HTTPS endpoint, and the
        // call is made as a GET.
        Uri uri = NetUtil.buildRequestUri(data, NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php"), "param");
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        ((HttpManagerImpl) call).get(request, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable t, boolean strictlyMode) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onSuccess(String body) {
                try {
                    Log.d("results", "RankData:" + body);
                    JSONObject jsonBody;
                    // A body that isn't a JSON object undoes the page step, never going below 1,
                    // and clears loading. The next scroll to the bottom then asks for the same
                    // page again: pageNumber 3 drops to 2, and the listener raises it back to 3.
                    try {
                        jsonBody =new JSONObject(body);
                    } catch (Exception e) {
                        if (pageNumber>1) {
                            pageNumber-=1;
                        }
                        if (scrollListener!=null) {
                            scrollListener.loading=false;
                        }
                        return;
                    }

                    // Nothing on screen changes unless the response carries an order field.
                    if (jsonBody.has("order")){
                        //获取排名
                        if (String.valueOf(jsonBody.opt("order")).equals("-1")||String.valueOf(jsonBody.opt("order")).equals("false")){
                            rankText.setText("暂无排名");
                        }else{
                            rankText.setText(jsonBody.opt("order")+"名");
                        }
                        //获取总积分
                        if (jsonBody.has("topScore")){
                            if (String.valueOf(jsonBody.opt("topScore")).equals("0")||String.valueOf(jsonBody.opt("topScore")).equals("false")){
                                scoreText.setText("总积分：无");
                            }else{
                                scoreText.setText("总积分："+jsonBody.opt("topScore"));
                            }

                        }else{
                            return ;
                        }
                        // optJSONArray gives null when scoreArray is absent or isn't an array; the
                        // loop then throws, the outer catch absorbs it, and the list stays as it
                        // was while the labels keep their new text.
                        JSONArray scoreArray=jsonBody.optJSONArray("scoreArray");
                        for (int i = 0; i <scoreArray.length() ; i++) {
                            JSONObject item=scoreArray.optJSONObject(i);
                            ScoreItem scoreItem=new ScoreItem();
                            // Every field is read with optString, so a missing key becomes an
                            // empty string rather than an exception.
                            scoreItem.userId=(item.optString("userid"));
                            scoreItem.nickname=(item.optString("nickname"));
                            scoreItem.avatarUrl=(item.optString("image"));
                            scoreItem.vipTime=(item.optString("vipTime"));
                            scoreItem.score=(item.optString("score"));
                            // Rows are appended, so page 2 lands after page 1 in the same list.
                            scores.add(scoreItem);
                        }
                        // adapter.items already refers to this list from onCreateView;
                        // notifyDataSetChanged then rebinds every row.
                        adapter.items=scores;
                        adapter.notifyDataSetChanged();

                        // The toast appears only when the whole list is still empty after a load,
                        // not when a later page adds nothing.
                        if (scores.size()<=0){
                            Toast.makeText(getActivity(), "暂无相关排名数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * One leaderboard row exactly as the server sent it; every value, score and vipTime included,
     * stays a string.
     */
    public class ScoreItem{
        public String userId;
        public String nickname;
        public String avatarUrl;
        public String vipTime;
        public String score;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        avatarImage=view.findViewById(R.id.rankAvatarImage);
        nicknameText=view.findViewById(R.id.rankNickNameText);
        recyclerView=view.findViewById(R.id.rankRecyclerView);
        // Vertical, non-reversed list; the scroll listener casts this same manager to
        // LinearLayoutManager to find the first visible row.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        adapter = new MyAdapter(scores);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener is stored in scrollListener within the same expression so loadRankData can
        // reach it. onLoadMore ignores its argument because loadRankData reads pageNumber, which
        // the listener has already raised.
        recyclerView.addOnScrollListener(scrollListener = new EndLessOnScrollListener((LinearLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadRankData();
            }
        });
        scoreText=view.findViewById(R.id.rankScoreText);
        rankText=view.findViewById(R.id.rankOrderText);
        // Requests page 1; the labels the response writes to are looked up just above, before the
        // request starts.
        loadRankData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved value picks the avatar source. Text containing http loads remotely, text
        // naming boy, girl or head maps to a bundled image through AvatarResolver, and anything
        // else, the empty default included, uses default_head.
        String headUrl = AppUtils.getPrefString(getActivity(), "UserHeadUrl", "");

        Logger.logInfo("ADGN", "保存的头像:" + headUrl);
        try {
            if (headUrl.contains("http")) {
                // The remote image is cropped to a circle, sized 132 by 132, and cached on disk
                // both as source and as result, with default_head shown while loading and on
                // error.
                DrawableTypeRequest<String> request = Glide.with(getActivity()).from(String.class);
                request.load(headUrl);
                request.bitmapTransform(new CropCircleTransformation(getActivity()));
                request.placeholder(R.drawable.default_head);
                request.error(R.drawable.default_head);
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.dontAnimate();
                request.override(132, 132);
                request.into(avatarImage);
            } else
            if (headUrl.contains("boy") || headUrl.contains("girl") || headUrl.contains("head")) {
                DrawableTypeRequest<Integer> request = Glide.with(getActivity()).load(new AvatarResolver().getAvatarResId(headUrl));
                request.bitmapTransform(new CropCircleTransformation(getActivity()));
                request.into(avatarImage);
            } else {
                Logger.logInfo("ADGN", "设置默认头像");
                DrawableTypeRequest<Integer> request = Glide.with(getActivity()).load(R.drawable.default_head);
                request.bitmapTransform(new CropCircleTransformation(getActivity()));
                request.into(avatarImage);
            }
        } catch (Exception e){
        }
        String userNickName = AppUtils.getPrefString(getActivity(), "userNickName", "未设置昵称");
        // The default only covers a missing key; an empty value or the literal text null also
        // falls back to the unset-nickname label.
        if (userNickName == null || "".equals(userNickName) || "null".equals(userNickName)) {
            nicknameText.setText("未设置昵称");
        } else {
            nicknameText.setText(userNickName);
        }

    }

    /**
     * Binds ScoreItem rows to item_rank views; position 0 is the top of the board.
     */
    public class MyAdapter extends RecyclerView.Adapter{

        public List<ScoreItem> items;
        public RankFragment fragment = RankFragment.this;
        public MyAdapter(List<ScoreItem> items) {
            this.items=items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= NetUtil.inflate(parent, R.layout.item_rank, parent, false);
            ViewHolder viewHolder=new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            NetUtil.setRankText(position,1, new StringBuilder(),"", ((ViewHolder)holder).positionText);
            ((ViewHolder)holder).scoreText.setText(items.get(position).score+"");
            ((ViewHolder)holder).rankBackground.setBackgroundResource(R.drawable.normal_rank_item_shape);
            // The normal background set just above is needed because holders are recycled: a view
            // that once showed a medal or own-user shape must be reset. Positions 0, 1 and 2 then
            // get the first, second and third place shapes.
            if (position==0){
                ((ViewHolder)holder).rankBackground.setBackgroundResource(R.drawable.top1_shape);
            }else if (position==1){
                ((ViewHolder)holder).rankBackground.setBackgroundResource(R.drawable.top2_shape);
            }else if (position==2){
                ((ViewHolder)holder).rankBackground.setBackgroundResource(R.drawable.top3_shape);
            }
            ((ViewHolder)holder).nicknameText.setText(items.get(position).nickname);
            // The signed-in user's row replaces any medal shape with its own and uses a red name
            // and white score. Both branches set both text colours, so a recycled view never keeps
            // the colours of another row.
            if (items.get(position).userId.equals(WebAccess.getUserId())){
                ((ViewHolder)holder).nicknameText.setTextColor(Color.RED);
                ((ViewHolder)holder).rankBackground.setBackgroundResource(R.drawable.user_rank_shape);
                ((ViewHolder)holder).scoreText.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                ((ViewHolder)holder).nicknameText.setTextColor(Color.BLACK);
                ((ViewHolder)holder).scoreText.setTextColor(Color.parseColor("#B2B2B2"));
            }
            ((ViewHolder)holder).itemLayout.setOnClickListener(new RankItemClickListener(this,position));
            // Avatar rule for rows: only boy or girl map to bundled images, with head not checked
            // as in the header, and every image is cropped to a 100 by 100 circle.
            String imageUrl = items.get(position).avatarUrl;
            //加载VIP图标
            String vipTime = items.get(position).vipTime;
            // vipTime is parsed as a long, and 0 hides the badge. Otherwise the timestamp and
            // today are each formatted by AppUtils and compared as numbers, so a membership ending
            // today still shows the badge.
            long vipstampTime= Long.parseLong(vipTime);
            if (vipstampTime==0){
                ((ViewHolder)holder).vipBadge.setVisibility(View.INVISIBLE);
            }else{
                long todayDate = Long.parseLong(AppUtils.getTodayDate());
                long vip = Long.parseLong(AppUtils.formatTimestampDate(String.valueOf(vipstampTime)));
                //计算是不是没过期
                if (vip>=todayDate){
                    ((ViewHolder)holder).vipBadge.setVisibility(View.VISIBLE);
                }else{
                    ((ViewHolder)holder).vipBadge.setVisibility(View.INVISIBLE);
                }
            }
            //加载头像
            if (imageUrl.contains("boy")||imageUrl.contains("girl")){
                DrawableTypeRequest<Integer> request = Glide.with(getActivity()).load(new AvatarResolver().getAvatarResId(imageUrl));
                request.bitmapTransform(new CropCircleTransformation(getActivity()));
                request.override(100, 100);
                request.into(((ViewHolder) holder).avatarImage);
            } else {
                // Any other string, remote or not, goes to Glide as a string model; exceptions
                // while setting up the load are dropped.
                try {
                    if (imageUrl.contains("http")) {
                        DrawableTypeRequest<String> request = Glide.with(getActivity()).from(String.class);
                        request.load(imageUrl);
                        request.bitmapTransform(new CropCircleTransformation(getActivity()));
                        request.override(100, 100);
                        request.into(((ViewHolder) holder).avatarImage);
                    } else {
                        DrawableTypeRequest<String> request = Glide.with(getActivity()).from(String.class);
                        request.load(imageUrl);
                        request.bitmapTransform(new CropCircleTransformation(getActivity()));
                        request.override(100, 100);
                        request.into(((ViewHolder) holder).avatarImage);
                    }
                } catch (Exception e) {
                }
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items==null?0:items.size();
        }

        /**
         * Looks up each row's child views once so binding can reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public RelativeLayout itemLayout;
            public TextView positionText,scoreText,nicknameText;
            public ImageView avatarImage,rankBackground,vipBadge;
            public ViewHolder(View itemView) {
                super(itemView);
                itemLayout=itemView.findViewById(R.id.itemLayout);
                positionText=itemView.findViewById(R.id.positionText);
                avatarImage=itemView.findViewById(R.id.itemAvatarImage);
                scoreText=itemView.findViewById(R.id.scoreText);
                nicknameText=itemView.findViewById(R.id.nicknameText);
                vipBadge=itemView.findViewById(R.id.vipBadge);
                rankBackground=itemView.findViewById(R.id.rankBackground);

            }
        }
    }


    //为RV加载更多暴露的接口
    public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Item count seen when the last load was taken as finished; a larger count means new rows
         * arrived.
         */
        public int previousTotal = 0;
        /**
         * Starts true, so no extra page is requested until a scroll sees the first page's rows
         * counted.
         */
        public boolean loading = true;
        public int visibleItemCount, totalItemCount, firstVisibleItem;
        public LinearLayoutManager layoutManager;
        public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.layoutManager = linearLayoutManager;
        }


        /**
         * Example: with 20 items, 8 children on screen and the first visible at 12, 20 - 8 <= 12
         * holds, so the next page is requested. loading then stays true until getItemCount exceeds
         * 20.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            if (!loading && (totalItemCount - visibleItemCount)<= firstVisibleItem) {
                // 这里发送请求,加载下一页数据
                pageNumber++;
                onLoadMore(pageNumber);
                loading = true;
            }

        }
        /**
         * Receives the page number just raised.
         */
        public abstract void onLoadMore(int current_pager);
    }


}
