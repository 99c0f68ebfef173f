/*
 * Shows a paged speed ranking in which rows carry a completion time instead of a score, with the
 * user's rank, today's best time and a back button above the list. onCreate wires a vertical
 * RecyclerView to MyAdapter over the shared items list, attaches an endless-scroll listener, and
 * requests page 1. loadRankData's success callback appends the reply's entries and refreshes the
 * adapter. The scroll listener raises page before each loadMore, and the callback lowers it on a
 * non-JSON reply, so page and the listener's loading flag are shared state. Each row gets a
 * coloured badge by position and a circular avatar.
 */
package com.dalvetro.jimmythinking.RankViews;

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

import app.core.AvatarResolver;
import app.core.WebAccess;
import app.rank.listeners.SuduRankCloseListener;
import app.rank.listeners.SuduRankEndlessScrollListener;
import app.rank.listeners.SuduRankItemClickListener;
import app.util.AppUtils;

import app.net.NetUtil;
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

public class SuduRankActivity extends BaseActivity{
    public RecyclerView rankList;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter;
    /**
     * The list behind the adapter; pages are appended in order and nothing in this class clears
     * it.
     */
    public ArrayList<RankItem> items=new ArrayList<>();
    /**
     * One-based page sent in each request; the scroll listener increments it and the callback
     * decrements it after a non-JSON reply to a later page.
     */
    public int page=1;
    /**
     * Kept so the callback can clear its loading flag after a failed parse.
     */
    private EndLessOnScrollListener scrollListener;
    public TextView topTimeText,orderText;
    public RelativeLayout backLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rank_sudu);
        rankList = (RecyclerView) findViewById(R.id.suduRankList);
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        adapter=new MyAdapter(items);
        rankList.setLayoutManager(layoutManager);
        rankList.setAdapter(adapter);
        // The assignment to the EndLessOnScrollListener field makes this listener a subclass of
        // the inner class below, reading counts from the same layout manager.
        rankList.addOnScrollListener(scrollListener = new SuduRankEndlessScrollListener(SuduRankActivity.this,(LinearLayoutManager) layoutManager));
        topTimeText=findViewById(R.id.topSpeedText);
        orderText=findViewById(R.id.currentRankText);
        backLayout=findViewById(R.id.backButton);
        // The back button's clicks go to a listener given this activity.
        backLayout.setOnClickListener(new SuduRankCloseListener(SuduRankActivity.this));
        loadRankData();
    }
    /**
     * Sends request code 1016 with the user id and current page as a GET; only a successful
     * response is handled, and errors or cancellations change nothing.
     */
    public void loadRankData(){
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("code", "1016");
            jsonData.put("userid", WebAccess.getUserId());
            jsonData.put("page", String.valueOf(page));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Uri url = NetUtil.buildBaseUri("https", "api.service.example", "api", "api.php");
        Uri uri = NetUtil.buildRequestUri(jsonData, url, "param");
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri, httpRequest);

        Callback.CommonCallback<String> response=new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String returnData) {
                try{
                    Log.d("results","RankData1016:"+returnData);
                    JSONObject data=null;
                    try {
                        data = new JSONObject(returnData);
                     }catch(Exception  e){
                        // A response that is not JSON steps a later page back and clears loading,
                        // so the next scroll retries that page.
                        if (page>1) {
                            page-=1;
                        }
                        if (scrollListener!=null) {
                            scrollListener.loading=false;
                        }
                        return;
                    }
                     // Nothing is shown unless "order" is present, and rows are read only when
                     // "topTime" is also present.
                     if(data.has("order")){
                         // Its string form is compared, so -1 and false both mean the user has no
                         // rank; otherwise the text reads as an ordinal place, for example 5 gives
                         // the fifth place.
                         if(String.valueOf(data.opt("order")).equals("-1")||String.valueOf(data.opt("order")).equals("false")){
                             orderText.setText("暂无排名");
                         }
                         else{
                             orderText.setText("第"+data.opt("order")+"名");
                         }
                         if(data.has("topTime")){
                             // optString already returns a string, so the value 0 or false both
                             // show that there is no best time today.
                             if(String.valueOf(data.optString("topTime")).equals("0")||String.valueOf(data.optString("topTime")).equals("false")){
                                 topTimeText.setText("今日最高：无");
                             }
                             else{
                                 // The raw top time is passed to formatDuration as a string for
                                 // display.
                                 topTimeText.setText("今日最高："+AppUtils.formatDuration(String.valueOf(data.opt("topTime"))));
                             }
                             JSONArray scoreArray = data.optJSONArray("scoreArray");
                             for(int i=0;i<scoreArray.length();i++){
                                 JSONObject rankData = scoreArray.optJSONObject(i);
                                 RankItem item=new RankItem();
                                 item.userId=rankData.optString("userid");
                                 item.nickname=rankData.optString("nickname");
                                 item.image=rankData.optString("image");
                                 item.vipTime=rankData.optString("vipTime");
                                 // takeTime replaces the score of the total ranking and is
                                 // formatted only when bound.
                                 item.takeTime=rankData.optString("takeTime");
                                 items.add(item);
                             }
                             // Same object as adapter.items, so the reassignment changes nothing
                             // but the reference; the refresh rebinds all rows.
                             adapter.items=items;
                             adapter.notifyDataSetChanged();
                             // Tests the whole accumulated list, so the toast appears only while
                             // no rows exist at all.
                             if(items.size()<=0){
                                 Toast.makeText(SuduRankActivity.this, "暂无相关排名数据", Toast.LENGTH_SHORT).show();
                             }
                         }
                     }
                }
                catch(Exception e){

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

        ((HttpManagerImpl) httpCall).get(httpRequest,response );
    }
    /**
     * Binds RankItems into the same row layout the total ranking uses, with the time shown in
     * place of a score.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        public List<RankItem> items;
        /**
         * A final reference to the enclosing activity for code that holds only the adapter, such
         * as the row click listener.
         */
        public final SuduRankActivity outer = SuduRankActivity.this;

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
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            NetUtil.setRankText(position,1,new StringBuilder(),"",holder.rankText);
            // takeTime from optString is never null, so the formatted duration receives the raw
            // string, possibly empty.
            holder.timeText.setText(AppUtils.formatDuration(String.valueOf(items.get(position).takeTime)));
            holder.nameText.setText(items.get(position).nickname);
            holder.itemLayout.setOnClickListener(new SuduRankItemClickListener(MyAdapter.this,position));
            // The badge is reset to grey first so a recycled view loses an earlier colour;
            // positions 0, 1 and 2 then take green, blue and yellow.
            holder.rankBadge.setBackgroundResource(R.drawable.shape_coment_grey);
            if(position==0){
                holder.rankBadge.setBackgroundResource(R.drawable.shape_coment_green);
            }
            else if(position==1){
                holder.rankBadge.setBackgroundResource(R.drawable.shape_coment_blue);
            }
            else if(position==2){
                holder.rankBadge.setBackgroundResource(R.drawable.shape_coment_yellow);
            }
            // The user's own row overrides the position colour, so being at position 1 gives a red
            // badge rather than blue, with white time text over it.
            if(items.get(position).userId.equals(WebAccess.getUserId())){
                holder.nameText.setTextColor(0xFFFF0000);
                holder.rankBadge.setBackgroundResource(R.drawable.shape_coment_red);
                holder.timeText.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else{
                holder.nameText.setTextColor(0xFF000000);
                // Other rows get grey time text; setting it in both branches stops recycled views
                // from keeping white.
                holder.timeText.setTextColor(Color.parseColor("#B2B2B2"));
            }
            String url=items.get(position).image;
            // vipTime must parse as a long; 0 hides the VIP icon.
            long vipTime=Long.parseLong(items.get(position).vipTime);
            if(vipTime==0){
                holder.vipIcon.setVisibility(View.INVISIBLE);
            }
            else{
                // Shows the icon when the VIP timestamp, formatted as a date, compares as a number
                // greater than or equal to today's date.
                if(Long.parseLong(AppUtils.formatTimestampDate(String.valueOf(vipTime)))>=Long.parseLong(AppUtils.getTodayDate())){
                    holder.vipIcon.setVisibility(View.VISIBLE);
                }
                else{
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                }
            }
            // "boy" or "girl" in the image value selects a bundled avatar through AvatarResolver;
            // every path crops the image to a circle and decodes it at 100 by 100.
            if (url.contains("boy") || url.contains("girl")) {
                DrawableTypeRequest<Integer> drawableLoader = Glide.with(SuduRankActivity.this).load(new AvatarResolver().getAvatarResId(url));
                drawableLoader.bitmapTransform(new CropCircleTransformation(SuduRankActivity.this));
                drawableLoader.override(100, 100);
                drawableLoader.into(holder.avatar);
            } else {
                try {
                    // Both branches load the value as a string in the same way.
                    if (url.contains("http")) {
                        DrawableTypeRequest<String> stringUrlLoader = Glide.with(SuduRankActivity.this).from(String.class);
                        stringUrlLoader.load(url);
                        stringUrlLoader.bitmapTransform(new CropCircleTransformation(SuduRankActivity.this));
                        stringUrlLoader.override(100, 100);
                        stringUrlLoader.into(holder.avatar);
                    } else {
                        DrawableTypeRequest<String> byteArrayLoader = Glide.with(SuduRankActivity.this).from(String.class);
                        byteArrayLoader.load(url);
                        byteArrayLoader.bitmapTransform(new CropCircleTransformation(SuduRankActivity.this));
                        byteArrayLoader.override(100, 100);
                        byteArrayLoader.into(holder.avatar);
                    }
                } catch (Exception e) {

                }
            }

        }
        /**
         * Caches the row's views; timeText is the view with id scoreText, since the layout is
         * shared with the score ranking.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public RelativeLayout itemLayout;
            public TextView rankText, nameText, timeText;
            public ImageView avatar, vipIcon,rankBadge;
            public ViewHolder(View view){
                super(view);
                itemLayout=view.findViewById(R.id.subLayout);
                rankText =view.findViewById(R.id.numText);
                avatar =view.findViewById(R.id.avatar);
                timeText =view.findViewById(R.id.scoreText);
                nameText =view.findViewById(R.id.nickname);
                vipIcon =view.findViewById(R.id.VIPIcon);
                rankBadge=view.findViewById(R.id.rankBadge);
            }
        }

    }
    /**
     * With loading true and previousTotal 0 at the start, the first growth in item count clears
     * loading. Example: 30 rows, 10 on screen, first visible at 20 gives 30 - 10 = 20 <= 20, so
     * page rises, loadMore runs, and loading holds until the count exceeds 30.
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
            // The number of attached child views, used as the number of rows currently visible.
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (loading) {
                // A page that adds no rows leaves the count unchanged, so loading stays true and
                // no further page is requested.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                page++;
                // 加载更多...
                loadMore(page);
                // Set after loadMore returns, so it overrides any reset made inside loadMore; the
                // callback's reset on a non-JSON reply comes afterwards.
                loading = true;
            }
        }
        /**
         * Gets the page already incremented, the same value that the activity's page field holds
         * for loadRankData.
         */
        public abstract void loadMore(int page);
     }
     /**
      * One reply entry as strings; vipTime has to parse as a long when the row is bound, and
      * takeTime is only formatted for display.
      */
     public class RankItem{
         public String userId;
         public String nickname;
         public String image;
         public String takeTime;
         public String vipTime;
     }
}
