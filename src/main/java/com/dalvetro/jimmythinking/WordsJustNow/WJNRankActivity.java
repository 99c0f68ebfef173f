/*
 * Shows the challenge leaderboard as a paged list: onCreate sets up the RecyclerView with a scroll
 * listener and loads page 1, and each loadRankPage call sends code 1017 with the current page and
 * appends the returned scoreArray entries to list. The scroll listener raises the activity's page
 * field when the user nears the end, and loadRankPage clears that listener's loading flag after a
 * reply it cannot parse, so page and loading are shared between the two. The adapter reads the
 * same list object, marks the top three and the current user, and shows a VIP badge and an avatar
 * for each row.
 */
package com.dalvetro.jimmythinking.WordsJustNow;

import android.graphics.Color;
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
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import app.core.AvatarResolver;
import app.core.WebAccess;
import app.net.NetUtil;
import app.battle.ui.RankEndlessScrollListener;
import app.battle.ui.RankCloseClickListener;
import app.battle.ui.RankItemClickListener;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

import app.util.AppUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class WJNRankActivity extends BaseActivity {
// 排行榜页
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;
    public TextView topTimeText, rankText;
    public RelativeLayout backLayout;
    public ArrayList<RankItem> list = new ArrayList<>();
    /**
     * Page numbers start at 1. page is raised by the scroll listener and stepped back after an
     * unparsable reply, and it is read when building the next request.
     */
    public int page = 1;
    /**
     * Kept so the reply handler can clear the listener's loading flag; it is assigned in onCreate
     * before the first request is sent.
     */
    private EndLessOnScrollListener scrollListener;


    /**
     * Reads page when the request is built, so page must already be raised before a call for the
     * next page. Entries from every page accumulate in list, and nothing in this method clears it.
     */
    public void loadRankPage(){
        // 构造Param携带参数
        JSONObject param = new JSONObject();
        try {
            param.put("code", "1017");
            param.put("userid", WebAccess.getUserId());
            param.put("page",String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri = NetUtil.buildBaseUri("https",
                "api.example", "api", "api.php");
        Uri uriWithQueryParam = NetUtil.buildRequestUri(param,uri,"param");
        Log.d("uri","uri:"+ uriWithQueryParam);
        Log.d("uri","1017userid:"+ param.opt("userid"));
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
                    Log.d("results", "RankData:" + results);
                    JSONObject json;
                    try {
                        // If parsing fails, a later page number steps back and loading clears, so
                        // the next scroll retries that page rather than skipping it.
                        json = new JSONObject(results);
                    } catch (Exception e) {
                        // 解析失败时退回上一页，允许重新加载
                        if (page>1) {
                            page-=1;
                        }
                        if (scrollListener!=null) {
                            scrollListener.loading=false;
                        }
                        return;
                    }
                    // The list is only extended when both "order" and "topTime" are present; a
                    // reply lacking either still parses but adds no rows.
                    if (json.has("order")) {//用户排名变化
                        // order may come back as -1 or as boolean false; String.valueOf lets one
                        // string test cover both forms, and the same holds for topTime with 0
                        // below.
                        if(String.valueOf(json.opt("order")).equals("-1")
                        ||String.valueOf(json.opt("order")).equals("false")){
                            rankText.setText("暂无排名");
                        }else {
                            rankText.setText("第" + json.opt("order") + "名");
                        }

                        if (json.has("topTime")) {
                            if(String.valueOf(json.opt("topTime")).equals("0")
                                    ||String.valueOf(json.opt("topTime")).equals("false")){
                                topTimeText.setText("今日最高：无");
                            }else {
                                topTimeText.setText("今日最高：" + AppUtils.formatDuration(String.valueOf(json.opt("topTime"))));
                            }

                            JSONArray scoreArray = json.optJSONArray("scoreArray");
                            // Entries are appended, not replaced, so page 2 rows follow page 1
                            // rows and the row positions keep counting from 0 at the top.
                            for (int i = 0; i < scoreArray.length(); i++) {
                                JSONObject temp = scoreArray.optJSONObject(i);
                                RankItem pd = new RankItem();
                                pd.userId = temp.optString("userid");
                                pd.takeTime = temp.optString("takeTime");
                                pd.nickname = temp.optString("nickname");
                                pd.image = temp.optString("image");
                                pd.vipTime = temp.optString("vipTime");
                                list.add(pd);
                            }
                            // items already refers to list, so this assignment keeps the same
                            // object. notifyDataSetChanged redraws the rows, and the larger item
                            // count is what lets the scroll listener clear loading on its next
                            // callback.
                            adapter.items = list;
                            adapter.notifyDataSetChanged();
                            // Because list keeps rows from earlier pages, the empty toast appears
                            // only while no page has added any row.
                            if(list.size()<=0){
                                Toast.makeText(WJNRankActivity.this,"暂无相关排名数据" , Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any exception while filling the views or the list is logged, the rows are
                    // redrawn with what list holds, and a failure toast is shown.
                    Log.e("results", "RankData handling failed", e);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(WJNRankActivity.this, "排行榜加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            // Cancellation and network errors are ignored here, so neither page nor the scroll
            // listener's loading flag is changed on those paths.
            @Override
            public void onCancelled(Callback.CancelledException error) {

            }

            @Override
            public void onError(Throwable throwable, boolean onCallbackThread) {

            }

        };
        // 设置监听器，执行
        ((HttpManagerImpl) call).get(request, listener);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_rank);
        recyclerView = (RecyclerView) findViewById(R.id.word_rank_recycler);
        layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager
                        .VERTICAL, false);
        adapter = new MyAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener is stored in scrollListener in the same expression, so loadRankPage can
        // reach its loading flag.
        recyclerView
                .addOnScrollListener(scrollListener = new RankEndlessScrollListener(this,
                        (LinearLayoutManager) layoutManager));
        topTimeText = (TextView) findViewById(R.id.word_rank_top);
        rankText = (TextView) findViewById(R.id.word_rank_about);
        backLayout = (RelativeLayout) findViewById(R.id.word_rank_back_layout);
        backLayout.setOnClickListener(new RankCloseClickListener(this));
        // The first request uses page 1, the field's starting value.
        loadRankPage();
    }
    /**
     * Renders RankItem rows; items is the activity's own list, so rows appear as loadRankPage
     * appends to it.
     */
    public class MyAdapter extends RecyclerView.Adapter {
        public List<RankItem> items;//数据源

        public MyAdapter(List<RankItem> list) {
            items = list;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        // 创建布局
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View view = NetUtil.inflate(parent,
                    R.layout.item_word_rank, parent, false);
            return new ViewHolder(view);
        }

        // 数据绑定
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
            ViewHolder holder = (ViewHolder) vh;
            // A new listener is attached on every bind, so a recycled row reports its current
            // position and not the one it was created for.
            holder.itemLayout.setOnClickListener(new RankItemClickListener(this,position));
            NetUtil.setRankText(position, 1
                    , new StringBuilder(),
                    "", holder.rankText);
            holder.timeText.setText(AppUtils.formatDuration(items.get(
                            position)
                            .takeTime));
            holder.nameText.setText(items.get(position).nickname);
            // The gray ring is set first so a recycled row never keeps a medal; positions 0, 1 and
            // 2 then get gold, silver and drawable_shape_ring_cooper, and the user's own row
            // replaces any of these with red.
            holder.rankBadge.setBackgroundResource(R.drawable.drawable_shape_ring_gray_s);
            if(position==0){
                holder.rankBadge.setBackgroundResource(R.drawable.drawable_shape_ring_gold);
            }else if(position==1){
                holder.rankBadge.setBackgroundResource(R.drawable.drawable_shape_ring_silver);
            }else if(position==2){
                holder.rankBadge.setBackgroundResource(R.drawable.drawable_shape_ring_cooper);
            }
            // The row's userid is compared with the logged-in id to pick red text; the else branch
            // sets black again because holders are reused.
            if(items.get(position).userId.equals(WebAccess.getUserId())){
                holder.nameText.setTextColor(Color.RED);
                holder.rankBadge.setBackgroundResource(R.drawable.drawable_shape_ring_red_s);
            }else {
                holder.nameText.setTextColor(Color.BLACK);
            }
            // A vipTime of 0 hides the badge; otherwise AppUtils formats the value as a date and
            // both date strings are compared as numbers, so the badge shows while that date is
            // today or later.
            long vip = Long.parseLong(items.get(position).vipTime);
            if(vip==0){
                //没会员
                holder.vipBadge.setVisibility(View.INVISIBLE);
            }else {
                //vip在有效期内
                if(Long.parseLong(AppUtils.formatTimestampDate(String.valueOf(vip)))>=Long.parseLong(AppUtils.getTodayDate())){
                    holder.vipBadge.setVisibility(View.VISIBLE);
                }else {
                    holder.vipBadge.setVisibility(View.INVISIBLE);
                }
            }

            // Values containing "boy" or "girl" map to a bundled drawable through AvatarResolver;
            // every other value, with or without "http", is passed to Glide as a string. Each
            // image is circle-cropped at 100 by 100 pixels.
            String tempAvatar = items.get(position).image;
            if (tempAvatar.contains("boy") || tempAvatar.contains("girl")) {
                DrawableTypeRequest<Integer> mGifLoadRequest = Glide
                        .with(WJNRankActivity.this)
                        .load(new AvatarResolver()
                        .getAvatarResId(tempAvatar));
                mGifLoadRequest.bitmapTransform(new CropCircleTransformation(WJNRankActivity
                        .this));
                mGifLoadRequest.override(100, 100);
                mGifLoadRequest.into(holder.avatar);
            } else {
                if(tempAvatar.contains("http")){
                    try {
                        DrawableTypeRequest<String> mGifLoadRequest = Glide
                                .with(WJNRankActivity.this)
                                .from(String.class);
                        mGifLoadRequest.load(tempAvatar);
                        mGifLoadRequest.bitmapTransform(new CropCircleTransformation(WJNRankActivity
                                .this));
                        mGifLoadRequest.override(100, 100);
                        mGifLoadRequest.into(holder.avatar);
                    } catch (Exception e) {

                    }
                }else {
                    try {
                        DrawableTypeRequest<String> mGifLoadRequest = Glide
                                .with(WJNRankActivity.this)
                                .from(String.class);
                        mGifLoadRequest.load(tempAvatar);
                        mGifLoadRequest.bitmapTransform(new CropCircleTransformation(WJNRankActivity
                                .this));
                        mGifLoadRequest.override(100, 100);
                        mGifLoadRequest.into(holder.avatar);
                    } catch (Exception e) {

                    }
                }
            }
        }

        /**
         * 存放布局
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public ImageView avatar,vipBadge,rankBadge;
            public TextView nameText, timeText, rankText;

            public ViewHolder(View itemView) {
                super(itemView);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_word_rank_layout);
                rankText = (TextView) itemView
                        .findViewById(R.id.item_word_rank_num);
                avatar = (ImageView) itemView
                        .findViewById(R.id.item_word_rank_avatar);
                timeText = (TextView) itemView
                        .findViewById(R.id.item_word_rank_time);
                nameText = (TextView) itemView
                        .findViewById(R.id.item_word_rank_name);
                vipBadge = (ImageView) itemView.findViewById(R.id.item_word_rank_vip);
                rankBadge = (ImageView) itemView.findViewById(R.id.item_word_rank_badge);
            }
        }

    }
    /**
     * Holds one scoreArray entry, with every field kept as the raw string from the reply; takeTime
     * is formatted as a duration and vipTime is parsed as a long when a row is bound.
     */
    public class RankItem{
        public String userId,nickname,image,takeTime,vipTime;
    }

    /**
     * Raises the activity's page and calls onLoadMore when the last rows come into view, using
     * loading and previousTotal so that each growth in item count leads to one request.
     */
    public abstract class EndLessOnScrollListener
            extends RecyclerView.OnScrollListener {
        // 用来标记上一个页面最后可见的item的位置
        public int previousTotal = 0;

        // 表示是否正在加载
        public boolean loading = true;

        // 当前屏幕中可见的图像，不包括屏幕之外的item
        public int visibleItemCount;

        // 总共的item个数
        public int totalItemCount;

        // 第一个可见的item位置
        public int firstVisibleItem;

        // 布局管理器
        public LinearLayoutManager layoutManager;

        /**
         * 构造函数
         * @param layoutManager
         *            传入布局管理器
         */
        public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        /**
         * 监听滚动
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // loading starts true, so nothing is requested until the first page's rows raise the
            // item count above previousTotal. After that it clears once per growth, or when
            // loadRankPage resets it after a reply it cannot parse.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    // 说明数据已经加载结束
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Fires when the rows beyond the visible window are used up: with 20 items, 8 on
            // screen and the first visible at 12, 20 minus 8 is 12, which is not above 12, so the
            // next page is asked for.
            if (!loading
                    && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                // page belongs to the outer activity, so the raised value is the one loadRankPage
                // reads. loading is set just after, so further scroll events do not raise page
                // again until the item count grows.
                page = page + 1;
                // 获取下一页的内容
                onLoadMore(page);
                loading = true;
            }
        }

        /**
         * 提供一个抽象方法，在RecyclerView滚动到底部时调用，加载更多
         * @param currentPage
         *            当前页
         */
        public abstract void onLoadMore(int currentPage);

    }


}
