/*
 * Shows a paged ranking of users by total score, with the current user's rank and total score
 * above the list. onCreate wires a vertical RecyclerView to MyAdapter over the shared items list,
 * attaches an endless-scroll listener, and requests the first page. loadRankData sends the current
 * page in an asynchronous GET, and its success callback appends each returned entry to items and
 * refreshes the adapter. The scroll listener raises page before calling loadMore, and the callback
 * lowers it again on a non-JSON reply, so page and the listener's loading flag are shared between
 * scrolling and the network callback. Rows are stored as raw strings and parsed only when bound.
 */
package com.dalvetro.jimmythinking.RankViews;

import android.annotation.SuppressLint;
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

import app.core.AvatarResolver;
import app.core.WebAccess;
import app.rank.listeners.JTTotalRankEndlessScrollListener;
import app.rank.listeners.JTTotalRankItemClickListener;
import app.util.AppUtils;

import app.net.NetUtil;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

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

public class JTTotalRankActivity extends BaseActivity{
    public RecyclerView rankList;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;
    /**
     * The single list behind the adapter; each page's rows are appended after the earlier ones,
     * and nothing in this class clears it, so row positions run on across pages.
     */
    public ArrayList<RankItem> items=new ArrayList<>();
    /**
     * One-based page number sent as "page"; the scroll listener raises it before each loadMore
     * call, and the callback lowers it when a reply is not JSON.
     */
    public int page=1;
    /**
     * Held so the network callback can reset its loading flag; it is assigned in onCreate before
     * the first request is sent.
     */
    private EndLessOnScrollListener scrollListener;
    public TextView totalScoreText,orderText;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rank_jt_total);
        rankList = (RecyclerView) findViewById(R.id.rankList);
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        adapter=new MyAdapter(items);
        rankList.setLayoutManager(layoutManager);
        rankList.setAdapter(adapter);
        // Assigning to the EndLessOnScrollListener field means this listener is a subclass of the
        // inner class below; it reads its counts from the same layout manager the list uses.
        rankList.addOnScrollListener(scrollListener = new JTTotalRankEndlessScrollListener(JTTotalRankActivity.this,(LinearLayoutManager) layoutManager));
        totalScoreText=findViewById(R.id.totalScoreText);
        orderText=findViewById(R.id.orderText);
        // Requests page 1; any later pages come only from the scroll listener.
        loadRankData();
    }
    /**
     * Builds a JSON payload of request code, user id and current page, encodes it into the request
     * URI under the name "param", and sends a GET; only onSuccess does any work, so errors and
     * cancellations leave the list unchanged.
     */
    public void loadRankData(){
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", "1018");
            jsonData.put("userid", WebAccess.getUserId());
            // The page goes out as a string, for example "2" for the second page.
            jsonData.put("page", String.valueOf(page));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Uri url = NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php");
        Uri uri = NetUtil.buildRequestUri(jsonData, url, "param");
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri, httpRequest);

        Callback.CommonCallback<String> response = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String returnData) {
                try {
                    Log.d("results", "RankData:" + returnData);
                    JSONObject data = null;
                    try {
                        data = new JSONObject(returnData);
                    } catch (Exception e) {
                        // A body that is not JSON steps a later page back and clears loading, so
                        // the next scroll retries that page instead of skipping it.
                        if (page>1) {
                            page-=1;
                        }
                        if (scrollListener!=null) {
                            scrollListener.loading=false;
                        }
                        return;
                    }
                    // The reply is used only if it has "order", and rows are read only if
                    // "topScore" is present as well, so a reply missing either key adds nothing.
                    if (data.has("order")) {
                        // Comparing the string form treats a numeric -1, the string "-1" and a
                        // boolean false alike as "no rank".
                        if (String.valueOf(data.opt("order")).equals("-1") || String.valueOf(data.opt("order")).equals("false")) {
                            orderText.setText("排名：无");
                        } else {
                            orderText.setText("排名："+data.opt("order"));
                        }

                        if (data.has("topScore")) {
                            // A top score of 0 or false is shown as "none" in the same way.
                            if (String.valueOf(data.opt("topScore")).equals("0") || String.valueOf(data.opt("topScore")).equals("false")) {
                                totalScoreText.setText("我的总积分：无");
                            } else {
                                totalScoreText.setText("我的总积分："+data.opt("topScore"));
                            }
                            // Each element becomes one RankItem; optString returns an empty string
                            // for a missing key rather than null.
                            JSONArray scoreArray = data.optJSONArray("scoreArray");
                            for (int i = 0; i < scoreArray.length(); i++) {
                                JSONObject rankData = scoreArray.optJSONObject(i);
                                RankItem item=new RankItem();
                                item.userId=rankData.optString("userid");
                                item.nickname=rankData.optString("nickname");
                                item.image=rankData.optString("image");
                                item.vipTime=rankData.optString("vipTime");
                                item.score=rankData.optString("score");
                                // New rows go after the existing ones; if page 1 gave 20 rows, the
                                // first row of page 2 lands at position 20.
                                items.add(item);
                            }
                            // adapter.items already points at this list, so the reassignment keeps
                            // them the same object; notifyDataSetChanged rebinds every row and
                            // raises the item count that the scroll listener reads next.
                            adapter.items=items;
                            adapter.notifyDataSetChanged();
                            // Checks the whole accumulated list, so the toast appears only when no
                            // page has produced any rows.
                            if(items.size()<=0){
                                Toast.makeText(JTTotalRankActivity.this, "暂无相关排名数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException httpError) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        };

        ((HttpManagerImpl) httpCall).get(httpRequest, response);
    }
    /**
     * Binds each RankItem to an item_list_jt_current_rank row; items is public so the network
     * callback can reassign it.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        public List<RankItem> items;
        /**
         * Gives code that holds only the adapter, such as the row click listener built from
         * MyAdapter.this, a way to reach the enclosing activity.
         */
        public JTTotalRankActivity outer = JTTotalRankActivity.this;
        public MyAdapter(List<RankItem> items){
            this.items=items;
        }
        //获取数据的数量
        @Override
        public int getItemCount() {
            return items==null?0:items.size();
        }
        //创建view，引用布局
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
            View view = NetUtil.inflate(parent,R.layout.item_list_jt_current_rank,parent,false);
            ViewHolder holder=new ViewHolder(view);
            return holder;
        }
        //绑定view，一般在这里设置一些数据
        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The rank label is written from the adapter position, so the displayed rank follows
            // list order.
            NetUtil.setRankText(position,1,new StringBuilder(),"",holder.rankText);
            holder.scoreText.setText(items.get(position).score+"");
            holder.nameText.setText(items.get(position).nickname);
            holder.itemLayout.setOnClickListener(new JTTotalRankItemClickListener(MyAdapter.this,position));
            // The signed-in user's own row shows the name in red; both branches set a colour so a
            // recycled view does not keep the previous row's colour.
            if(items.get(position).userId.equals(WebAccess.getUserId())){
                holder.nameText.setTextColor(0xFFFF0000);
            }
            else{
                holder.nameText.setTextColor(0xFF000000);
            }
            String url=items.get(position).image;
            // vipTime must parse as a long; 0 means the user has no VIP and the icon is hidden.
            long vipTime=Long.parseLong(items.get(position).vipTime);
            if(vipTime==0){
                holder.vipIcon.setVisibility(View.INVISIBLE);
            }
            else{
                // Otherwise the timestamp is formatted as a date and compared numerically with
                // today's date, so the icon shows while the VIP date is today or later.
                if(Long.parseLong(AppUtils.formatTimestampDate(String.valueOf(vipTime)))>=Long.parseLong(AppUtils.getTodayDate())){
                    holder.vipIcon.setVisibility(View.VISIBLE);
                }
                else{
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                }
            }
            // Image values containing "boy" or "girl" are mapped by AvatarResolver to a bundled
            // drawable; any other value is loaded by Glide as a string, and both paths decode at
            // 100 by 100.
            if (url.contains("boy") || url.contains("girl")) {
                DrawableTypeRequest<Integer> drawableLoader = Glide.with(JTTotalRankActivity.this).load(new AvatarResolver().getAvatarResId(url));
                drawableLoader.override(100, 100);
                drawableLoader.into(holder.avatar);
            } else {
                try {
                    // Both branches make the same string load, so a URL and any other string are
                    // treated alike.
                    if (url.contains("http")) {
                        DrawableTypeRequest<String> stringUrlLoader = Glide.with(JTTotalRankActivity.this).from(String.class);
                        stringUrlLoader.load(url);
                        stringUrlLoader.override(100, 100);
                        stringUrlLoader.into(holder.avatar);
                    } else {
                        DrawableTypeRequest<String> byteArrayLoader = Glide.with(JTTotalRankActivity.this).from(String.class);
                        byteArrayLoader.load(url);
                        byteArrayLoader.override(100, 100);
                        byteArrayLoader.into(holder.avatar);
                    }
                } catch (Exception e) {

                }
            }

        }
        /**
         * Caches the row's views; the score goes into the view with id scoreText, and the whole
         * subLayout takes the click.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public RelativeLayout itemLayout;
            public TextView rankText, nameText, scoreText;
            public ImageView avatar, vipIcon;
            public ViewHolder(View view){
                super(view);
                itemLayout=view.findViewById(R.id.subLayout);
                rankText =view.findViewById(R.id.numText);
                avatar =view.findViewById(R.id.avatar);
                scoreText =view.findViewById(R.id.scoreText);
                nameText =view.findViewById(R.id.nickname);
                vipIcon =view.findViewById(R.id.VIPIcon);
            }
        }

    }
    /**
     * loading starts true and previousTotal at 0, so the first scroll after page 1 arrives clears
     * loading. Example: with 20 rows, 8 visible and the first visible at 12, 20 - 8 = 12 <= 12, so
     * page becomes 2, loadMore(2) runs, and loading stays true until the item count goes above 20.
     */
    public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
        //屏幕可见图片数量
        public int visibleItemCount;
        //图片列表总数量
        public int totalItemCount;
        //屏幕可见的第一个图片的位置
        public int firstVisibleItem;
        //用来存储之前总共加载了多少个item
        public int previousTotal = 0;
        public LinearLayoutManager layoutManager;
        public boolean loading = true;
        public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Counts the child views currently attached, which is about the number of rows on
            // screen.
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (loading) {
                // loading clears only when the count has grown past the last recorded total, so a
                // page that adds no rows leaves loading set and stops further requests.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                page++;
                // 加载更多...
                loadMore(page);
                // loading is set after loadMore returns, so a reset made inside loadMore would be
                // overwritten; the callback's reset on a non-JSON reply arrives later, with the
                // response.
                loading = true;
            }
        }
        /**
         * Receives the page number already incremented, which is also the activity's page field
         * that loadRankData sends.
         */
        public abstract void loadMore(int page);
    }
    /**
     * Holds the strings from one reply entry unparsed; vipTime is parsed as a long only when the
     * row is bound.
     */
    public class RankItem{
        public String userId;
        public String nickname;
        public String image;
        public String score;
        public String vipTime;
    }
}
