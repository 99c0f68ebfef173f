/*
 * Shows a paged leaderboard of completion times. onCreate builds a vertical RecyclerView, adds an
 * endless-scroll listener and a back-button listener, then calls loadRankData for page 1.
 * loadRankData sends a GET whose single query parameter holds a JSON request code, the user id and
 * the current page. Its callback fills in the user's own rank and today's best time, and appends
 * the returned rows to the shared entries list that MyAdapter renders. The page field is shared:
 * the scroll listener increments it before asking for more rows, and an unparsable response steps
 * it back and clears the listener's loading flag so a later scroll can retry.
 */
package com.dalvetro.jimmythinking.RankViews;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AvatarResolver;
import app.core.WebAccess;
import app.net.NetUtil;
import app.rank.listeners.CalcutionRankCloseListener;
import app.rank.listeners.CalcutionRankEndlessScrollListener;
import app.rank.listeners.CalcutionRankItemClickListener;
import app.util.AppUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class CalcutionRankActivity extends BaseActivity{
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list shared by reference with MyAdapter. Each loaded page is appended to it, so it
     * grows across pages and nothing here clears it.
     */
    public ArrayList<RankEntry> entries = new ArrayList<RankEntry>();
    public MyAdapter adapter;
    public RelativeLayout backLayout;
    public TextView topTimeText,orderText;
    /**
     * One-based page number sent with each request. The scroll listener advances it, and an
     * unparsable response steps it back, never below 1.
     */
    public int page=1;
    /**
     * Keeps the listener added in onCreate so the response callback can reset its loading flag.
     * The object assigned in onCreate must subclass this activity's EndLessOnScrollListener for
     * the assignment to compile.
     */
    private EndLessOnScrollListener scrollListener;

    /**
     * Requests the current page and updates the header texts and the list when the response
     * arrives. The call is asynchronous, so this method returns before anything is shown, and page
     * is read while the parameter is built, so callers must set page first.
     */
    public void loadRankData(){
        JSONObject param=new JSONObject();
        try {
            param.put("code", "1015");
            param.put("userid", WebAccess.getUserId());
            param.put("page", page+"");
        }catch (JSONException e){
            e.printStackTrace();
        }
        String paramStr = "param";
        Uri.Builder build = NetUtil.buildBaseUri("https", "rank-api.example", "api", "api.php").buildUpon();
        // The whole JSON object is serialized into one query parameter named param, e.g.
        // {"code":"1015","userid":...,"page":"2"}, with every value sent as a string.
        build.appendQueryParameter(paramStr, param.toString());
        Uri uri = build.build();
        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager http = NetUtil.createHttpCall(uri, request);

        Callback.CommonCallback<String> listener = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.d("results", "RankData1015:"+result);
                    JSONObject resultObject=null;
                    try {
                        resultObject = new JSONObject(result);
                    }catch (Exception e){
                        // A body that is not a JSON object undoes the page step made by the scroll
                        // listener (page 3 goes back to 2) and lets the listener fire again. Page
                        // 1 is left as it is.
                        if (page>1) {
                            page-=1;
                        }
                        if (scrollListener!=null) {
                            scrollListener.loading=false;
                        }
                        return;
                    }
                    // A response without order, or further down without topTime, ends the callback
                    // before any rows are added, so the list and adapter stay unchanged.
                    if(resultObject.has("order")){
                        // An order of -1 or false means the user has no rank and shows a
                        // placeholder. Any other value is shown as an ordinal, e.g. order 5
                        // becomes 第5名.
                        if(String.valueOf(resultObject.optString("order")).equals("-1")||
                                String.valueOf(resultObject.optString("order")).equals("false")){
                            orderText.setText("暂无排名");
                        }else{
                            orderText.setText("第"+resultObject.optString("order")+"名");
                        }
                    }else{
                        return;
                    }
                    if(resultObject.has("topTime")) {
                        // A topTime of 0 or false shows none after the label. Any other value is
                        // formatted by AppUtils.formatDuration.
                        if(String.valueOf(resultObject.optString("topTime")).equals("0")||
                                String.valueOf(resultObject.optString("topTime")).equals("false")){
                            topTimeText.setText("今日最高："+"无");
                        }else{
                            topTimeText.setText("今日最高："+ AppUtils.formatDuration(resultObject.optString("topTime")));
                        }
                    }else{
                        return;
                    }
                    JSONArray array=resultObject.optJSONArray("scoreArray");
                    // A missing scoreArray gives no rows, and elements that are not objects are
                    // skipped. Fields are read with optString, so absent keys become empty
                    // strings.
                    for (int i=0;array!=null&&i<array.length();i++){
                        JSONObject tempObject=array.optJSONObject(i);
                        if(tempObject==null) continue;
                        RankEntry entry=new RankEntry();
                        entry.userId=tempObject.optString("userid");
                        entry.nickname=tempObject.optString("nickname");
                        entry.image=tempObject.optString("image");
                        entry.vipTime=tempObject.optString("vipTime");
                        entry.takeTime=tempObject.optString("takeTime");
                        entries.add(entry);
                    }
                    // items already points at entries, so this keeps the same list.
                    // notifyDataSetChanged redraws every row, including rows from earlier pages.
                    adapter.items=entries;
                    adapter.notifyDataSetChanged();
                    // The toast appears only when no page so far has delivered any row.
                    if(entries.size()<=0){
                        Toast.makeText(CalcutionRankActivity.this, "暂无相关排名数据", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onCancelled(Callback.CancelledException cancelled) {
            }
            @Override
            public void onError(Throwable error, boolean isOnCallback) {
            }
        };

        ((HttpManagerImpl) http).get(request, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter, scroll listener and header TextViews are all set up before loadRankData
        // sends its request, because the callback writes to the adapter and both TextViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calcutionrank_view);
        recyclerView = (RecyclerView) findViewById(R.id.calcutionrank_recycler_view);
        // 使用RecyclerView
        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        // 创建adapter，并指定数据集
        adapter = new MyAdapter(entries);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // 设置adapter
        recyclerView.setAdapter(adapter);
        // 给recycleview加上滚动到底部事件
        recyclerView.addOnScrollListener(scrollListener = new CalcutionRankEndlessScrollListener(this, (LinearLayoutManager) layoutManager));
        topTimeText = (TextView) findViewById(R.id.calcutionrank_toptime_view);
        orderText = (TextView) findViewById(R.id.calcutionrank_order_view);
        backLayout = (RelativeLayout) findViewById(R.id.calcutionrank_back_layout);
        backLayout.setOnClickListener(new CalcutionRankCloseListener(this));

        // Fetches page 1. Later pages are requested only through the scroll listener.
        loadRankData();
    }


    /**
     * One leaderboard row, holding the response strings as received. takeTime is the duration
     * shown in the row, and vipTime is a timestamp where 0 means no VIP icon.
     */
    public class RankEntry {
        public String userId;
        public String takeTime;
        public String nickname;
        public String image;
        public String vipTime;
    }

    /**
     * Renders entries in server order. The row position, not a server field, decides the rank
     * number shown and the top-three badges.
     */
    public class MyAdapter extends RecyclerView.Adapter {
        public List<RankEntry> items;

        public MyAdapter(List<RankEntry> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建RecyclerView所需的ViewHolder
            View localView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.myrank_items_layout, parent, false);
            return new MyAdapter.ViewHolder(localView);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The displayed rank is position plus one, so the first row shows 1.
            viewHolder.indexText.setText(position + 1 + "");
            viewHolder.scoreText.setText(AppUtils.formatDuration(String.valueOf(items.get(position).takeTime)));
            // A default badge is set first so a recycled view never keeps a top-three badge.
            // Positions 0 to 2 then replace it.
            viewHolder.rankBadge.setBackgroundResource(R.mipmap.memory_rank_01);
            if (position == 0) {
                viewHolder.rankBadge.setBackgroundResource(R.mipmap.memory_rank_bg01);
            } else if (position == 1) {
                viewHolder.rankBadge.setBackgroundResource(R.mipmap.memory_rank_bg02);
            } else if (position == 2) {
                viewHolder.rankBadge.setBackgroundResource(R.mipmap.memory_rank_bg03);
            }

            viewHolder.nameText.setText(items.get(position).nickname);
            // The current user's row gets its own badge and colors. These are applied after the
            // top-three badges, so they win even at positions 0 to 2. The else branch restores the
            // normal colors so a recycled view does not keep the highlight.
            if (items.get(position).userId.equals(WebAccess.getUserId())) {
                viewHolder.nameText.setTextColor(Color.RED);
                viewHolder.rankBadge.setBackgroundResource(R.mipmap.myrank_item_bg);
                viewHolder.scoreText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.nameText.setTextColor(Color.BLACK);
                viewHolder.scoreText.setTextColor(Color.parseColor("#B2B2B2"));
            }
            //为点击事件设置监听器

            viewHolder.itemLayout.setOnClickListener(new CalcutionRankItemClickListener(MyAdapter.this, position));

            String image = items.get(position).image;
            // A vipTime of 0 hides the VIP icon. Otherwise the date from
            // AppUtils.formatTimestampDate and today's date from AppUtils.getTodayDate are each
            // parsed as a long and compared numerically, so both must be all-digit strings in the
            // same field order. A date on or after today shows the icon.
            long vipTime=Long.parseLong(items.get(position).vipTime);
            if(vipTime==0) {
                viewHolder.vipIcon.setVisibility(View.INVISIBLE);
            }else {
                long temp = Long.parseLong(AppUtils.formatTimestampDate(String.valueOf(vipTime)));
                if(temp>=Long.parseLong(AppUtils.getTodayDate())){
                    viewHolder.vipIcon.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.vipIcon.setVisibility(View.INVISIBLE);
                }
            }

            // A value containing boy or girl picks a bundled avatar resource through
            // AvatarResolver. Any other string is given to Glide as a path or URL. Every branch
            // crops the avatar to a circle and sizes it to 100 by 100 pixels.
            if (image.contains("boy") || image.contains("girl")) {
                DrawableTypeRequest<Integer> drawableTypeRequest = Glide.with(CalcutionRankActivity.this).load(new AvatarResolver().getAvatarResId(image));
                drawableTypeRequest.bitmapTransform(new CropCircleTransformation(CalcutionRankActivity.this));
                drawableTypeRequest.override(100, 100);
                drawableTypeRequest.into(viewHolder.avatar);

            } else {
                // An exception while starting the Glide request is swallowed, and the avatar view
                // keeps whatever image it already had.
                try {
                    if (image.contains("http")) {
                        DrawableRequestBuilder<String> stringRequest = Glide.with(CalcutionRankActivity.this).load(image);
                        stringRequest.bitmapTransform(new CropCircleTransformation(CalcutionRankActivity.this));
                        stringRequest.override(100, 100);
                        stringRequest.into(viewHolder.avatar);
                    } else {
                        DrawableRequestBuilder<String> stringRequest = Glide.with(CalcutionRankActivity.this).load(image);
                        stringRequest.bitmapTransform(new CropCircleTransformation(CalcutionRankActivity.this));
                        stringRequest.override(100, 100);
                        stringRequest.into(viewHolder.avatar);
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Looks up each row's child views once, when the row is inflated, so binding does not have
         * to search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public TextView indexText, nameText;
            public ImageView avatar, vipIcon, rankBadge;
            public TextView scoreText;

            public ViewHolder(View localView) {
                super(localView);
                itemLayout = (RelativeLayout) localView.findViewById(R.id.myrank_items_layout);
                indexText = (TextView) localView.findViewById(R.id.myrank_index_view);
                avatar = (ImageView) localView.findViewById(R.id.myrank_avatar_view);
                scoreText = (TextView) localView.findViewById(R.id.myrank_score_view);
                nameText = (TextView) localView.findViewById(R.id.myrank_name_view);
                vipIcon = (ImageView) localView.findViewById(R.id.myrank_viptag_view);
                rankBadge = (ImageView) localView.findViewById(R.id.myrank_bg_view);
            }
        }
    }

    /**
     * Asks for the next page when the list nears its end, and subclasses supply loadMore. It
     * increments the activity's page field itself, so loadMore receives the new value.
     */
    public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * previousTotal is the item count recorded when the last page arrived. loading stays true
         * from a request until the count grows past that value.
         */
        public int firstVisibleItem, previousTotal = 0, itemCount, visibleCount;
        public LinearLayoutManager layoutManager;
        public boolean loading = true;

        public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleCount = recyclerView.getChildCount();
            itemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager
                    .findFirstVisibleItemPosition();
            // While loading, a larger item count, e.g. 20 after 10, marks the page as arrived and
            // rearms the trigger. If a page adds no rows, loading stays true until the activity's
            // callback resets it.
            if (loading) {
                if (itemCount > previousTotal) {
                    loading = false;
                    previousTotal = itemCount;
                }
            }
            // Fires when the first visible position reaches the item count minus the visible
            // children. With 20 items, 8 on screen and first visible 12, 20 - 8 = 12 <= 12, so
            // page goes from 1 to 2 and loadMore runs.
            if (!loading && (itemCount - visibleCount)
                    <= firstVisibleItem) {
                int current_page = ++page;
                loadMore(current_page);
                // Set after loadMore so further scroll events do not request the same page again.
                loading = true;
            }
        }

        // 提供一个抽象方法，在Activity中监听到这个EndLessOnScrollListener中的方法，执行具体的加载操作。
        public abstract void loadMore(int current_page);
    }
}
