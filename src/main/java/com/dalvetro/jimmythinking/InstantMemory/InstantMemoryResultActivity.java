/*
 * Shows the result of a finished round: the count of right answers passed in the launching intent,
 * a list of up to five best scores, and a popup that animates level progress from an old
 * level_count string to a new one. On creation it sends two GET requests built through NetUtil,
 * one carrying the score and one carrying only the user id, and hands this activity to
 * ResultRankCallback and ResultAchievementCallback for the replies. Neither loadTopFive nor
 * showProgressPopup is called from within the class; each takes its input from a caller.
 * loadTopFive refills the items list that MyAdapter draws as rows. showProgressPopup draws the old
 * state through setupImages, then moves the bar with animateProgress and queues ResultProgressTask
 * and, on a level change, ResultImageAnimTask, all on the one Handler, so their delays set the
 * order the user sees.
 */
package com.dalvetro.jimmythinking.InstantMemory;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.battle.data.LabelPair;
import app.home.callback.ResultAchievementCallback;
import app.home.callback.ResultDismissListener;
import app.home.callback.ResultImageAnimTask;
import app.home.callback.ResultProgressTask;
import app.home.callback.ResultRankCallback;
import app.model.PairData;
import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

import app.net.NetUtil;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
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

/**
 * Views, the rank list and the popup are kept in public fields; the static showProgressPopup reads
 * and writes popupWindow and handler through the instance it is given.
 */
public class InstantMemoryResultActivity extends BaseActivity {

    /**
     * Count of right answers from the "rightNum" intent extra, 0 when the extra is absent; it is
     * both shown in rightCountText and sent to the server as the score.
     */
    public int rightNum = 0;
    /**
     * Looked up once in onCreate; extraText starts hidden there and nothing in the class shows it
     * again.
     */
    public TextView rightCountText,tipText,hintText,extraText;
    public ImageView badgeImage;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Created once in onCreate over the items list, so the adapter and this activity read the same
     * list object.
     */
    public MyAdapter adapter;
    /**
     * Backing list for the adapter. The adapter is built over this list, and after a successful
     * loadTopFive both fields again refer to one list, so items.clear() also empties what the
     * adapter reads.
     */
    public ArrayList<PairData> items = new ArrayList<PairData>();
    public long totalScore =-1;
    /**
     * Created with the activity, so it posts to the main thread's looper; the bar frames and both
     * result tasks are queued here, and each delay counts from the moment of its own post.
     */
    public Handler handler = new Handler();
    /**
     * The popup last built by showProgressPopup. Only a popup that is still showing blocks a new
     * one; a dismissed one is simply replaced.
     */
    public PopupWindow popupWindow;
    public LabelPair levelDetail;


    /**
     * Fills the static part of the screen and fires two requests without waiting on either; the
     * rank list stays empty until loadTopFive runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId  = R.layout.activity_show_rank;
        setContentView(layoutId);

        // A missing extra gives 0, which is shown as "0个" and is still sent as the score.
        rightNum = getIntent().getIntExtra("rightNum", 0);
        rightCountText = (TextView) findViewById(R.id.rightCountText);
        tipText= (TextView) findViewById(R.id.tipText);
        hintText= (TextView) findViewById(R.id.hintText);
        extraText= (TextView) findViewById(R.id.extraText);
        badgeImage= (ImageView) findViewById(R.id.badgeImage);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Both start hidden; nothing in this class makes badgeImage or extraText visible again.
        badgeImage.setVisibility(View.GONE);
        extraText.setVisibility(View.GONE);

        // String concatenation turns the int into text, so 7 is shown as "7个".
        rightCountText.setText(rightNum+"个");

        // Vertical and not reversed, so the first element of items is drawn at the top.
        layoutManager = new LinearLayoutManager(InstantMemoryResultActivity.this, LinearLayoutManager.VERTICAL, false);
        adapter = new MyAdapter(items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The list is still new and empty at this point, so this clear changes nothing on a first
        // onCreate; it also runs without notifying the adapter.
        items.clear();

        //发送本次得分
        JSONObject jsonObject = new JSONObject();
        // The score goes in as a string, so the server gets "7" rather than 7. A JSONException is
        // only printed, and the request is still built from whatever fields made it in.
        try {
            jsonObject.put("code", "1010");
            jsonObject.put("userid", WebAccess.userId);
            jsonObject.put("score", String.valueOf(rightNum));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramsName = "param";
        // NetUtil joins the https scheme, host and two path parts into a base URI and attaches the
        // JSON under the name "param".
        Uri uri = NetUtil.buildRequestUri(jsonObject, NetUtil.buildBaseUri("https", "api.scoreserver.example", "api", "api.php"), paramsName);
        // The full request URI, user id included, is written to the debug log.
        Log.d("uri","uri1010:"+uri);
        // Built with four null arguments; it is passed together with the URI to
        // NetUtil.createHttpCall and then to get.
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        // The cast on the next line needs createHttpCall to return an HttpManagerImpl; any other
        // HttpManager implementation throws ClassCastException there.
        HttpManager httpCall = NetUtil.createHttpCall(uri, httpRequest);
        ((HttpManagerImpl) httpCall).get(httpRequest, new ResultRankCallback(InstantMemoryResultActivity.this));
//刷新我的记录
        MyApplication.needRefreshRecords = true;

        // A second, independent request, sent right after the first with no wait for its reply, so
        // the two replies can come back in either order.
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("code", "1003");
            jsonObject2.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramsName2 = "param";
        Uri uri2 = NetUtil.buildRequestUri(jsonObject2, NetUtil.buildBaseUri("https", "api.scoreserver.example", "api", "api.php"), paramsName2);
        Log.d("uri","uri1003:"+uri2);
        // Same request shape as the score request above: four null arguments, then the same cast
        // to HttpManagerImpl.
        RequestParams httpRequest2 = new RequestParams(null, null, null, null);
        HttpManager httpCall2= NetUtil.createHttpCall(uri2, httpRequest2);
        ((HttpManagerImpl) httpCall2).get(httpRequest2, new ResultAchievementCallback(InstantMemoryResultActivity.this));
    }

    //前五名的
    public void loadTopFive(){
        // Empties the shared list at once, before any reply, and asks for the best scores with
        // type "flash"; only a successful reply refills the list and redraws the rows.
        items.clear();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("code", "1020");
            jsonObject2.put("userid", WebAccess.userId);
            jsonObject2.put("type", "flash");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String paramsName2 = "param";
        Uri uri2 = NetUtil.buildRequestUri(jsonObject2, NetUtil.buildBaseUri("https", "api.scoreserver.example", "api", "api.php"), paramsName2);
        Log.d("uri","uri1020:"+uri2);
        RequestParams httpRequest2 = new RequestParams(null, null, null, null);
        HttpManager httpCall2= NetUtil.createHttpCall(uri2, httpRequest2);
        ((HttpManagerImpl) httpCall2).get(httpRequest2, new Callback.CommonCallback<String>() {
            // Nothing runs when the request ends, whatever its outcome.
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String mjsonData) {
                // The reply must be a JSON object with a "topFive" key; without that key the list
                // stays cleared and the adapter is not notified, and text that is not JSON goes to
                // the catch with the same result.
                try {
                    Log.d("1020:",mjsonData.toString());
                    JSONObject jsObject = new JSONObject(mjsonData);
                    if (jsObject.has("topFive")) {
                        // optJSONArray gives null when the value is not an array; the loop guard
                        // then skips every step, and the adapter is still pointed at the list and
                        // notified below.
                        JSONArray arr =jsObject.optJSONArray("topFive");
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            // An element that is not an object throws here and jumps to the catch,
                            // after the rows added so far and before the notify below.
                            JSONObject obj = arr.getJSONObject(i);
                            Log.d("obj",obj.toString());
                            // optString gives "" for a missing field. The score goes into first
                            // and the time into second, and onBindViewHolder reads them back in
                            // that same order.
                            PairData item = new PairData();
                            item.first = obj.optString("score");
                            item.second = obj.optString("time");
                            items.add(item);
                        }
                        // Keeps the first five in the order the server sent them: with seven
                        // entries, indexes 0 to 4 go into a new list and the rest are dropped.
                        if(items.size()>5){
                            ArrayList<PairData> temp = new ArrayList<>();
                            for(int j =0;j<5;j++){
                                temp.add(items.get(j));
                            }
                            // items now names the new list; the next line points the adapter at
                            // it, so both fields keep sharing one list.
                            items = temp;
                        }
                        adapter.items=items;
                        // A full refresh, since the row count can change from any earlier count to
                        // anything from zero to five.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancels are ignored, so the list stays as it was cleared at the start of
            // loadTopFive.
            @Override
            public void onError(Throwable t, boolean st) {

            }

            @Override
            public void onCancelled(Callback.CancelledException he) {

            }
        });

    }


    /**
     * Draws PairData rows whose first field is a score and second a time, and hands each row's
     * 0-based position to NetUtil for the rank text.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced by loadTopFive after each successful reply; a null list counts as zero rows.
         */
        public List<PairData> items;

        public MyAdapter(List<PairData> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            if(items ==null){
                return 0;
            }
            return items.size();
        }

        /**
         * Defers to the base class, so all rows share one view type and one layout.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }


        /**
         * Holds the four views of one row so that binding does no lookups of its own.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView timeView,scoreView,rankView;
            public ImageView badgeImage;

            public ViewHolder(View itemView) {
                super(itemView);
                rankView= (TextView) itemView.findViewById(R.id.rankView);
                timeView= (TextView) itemView.findViewById(R.id.timeView);
                scoreView= (TextView) itemView.findViewById(R.id.scoreView);
                badgeImage= (ImageView) itemView.findViewById(R.id.rankBadgeImage);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Fixed at 1. NetUtil.setRankText gets the position, this type, an empty builder, an
            // empty string and rankView.
            int type = 1;
            // The cast holds because onCreateViewHolder creates only this ViewHolder type.
            final ViewHolder mHolder = (ViewHolder) holder;

            StringBuilder buffer = new StringBuilder();
            String rankStr="";
            NetUtil.setRankText(position, type, buffer, rankStr,mHolder.rankView);
            String score = items.get(position).first;
            // A stored score of "-1" is shown as "0个"; any other text, "" included, is shown as it
            // is with "个" after it.
            if("-1".equals(score)){
                score = "0";
            }
            mHolder.scoreView.setText(score + "个");
            String time = items.get(position).second;
            // The raw time text from the reply goes through AppUtils.formatDateMonthDay; the
            // accepted format is whatever that helper parses.
            mHolder.timeView.setText(""+ AppUtils.formatDateMonthDay(time));
            // Both branches set the badge, which matters because RecyclerView reuses holders:
            // without the else, a reused row could keep the badge of an earlier row. The badge
            // shows when the date formatted from the time equals AppUtils.getTodayDate().
            if( AppUtils.formatTimestampDate(items.get(position).second).equals(AppUtils.getTodayDate())){
                mHolder.badgeImage.setVisibility(View.VISIBLE);
            } else {
                mHolder.badgeImage.setVisibility(View.GONE);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the row gets layout params suited to it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_layout, parent, false);

            final ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }

    //显示等级进度弹窗
    public static void showProgressPopup(final InstantMemoryResultActivity con, String oldAB, String newAB) {
        // Reads the activity's current popup. While it is showing, this call returns at once and
        // the new old/new pair is dropped, not queued for later.
        PopupWindow mPopupWindow = con.popupWindow;
        Boolean isShow = false;
        if (mPopupWindow != null) {
            isShow = mPopupWindow.isShowing();
            if (isShow) {
                Logger.logDebug("SCD", "popwindow在显示中,被return");
                return;
            }
        }

        // The inflater comes from the activity passed in, since this static method has no instance
        // of its own.
        LayoutInflater mLayoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = R.layout.lay_dialog_achievement_tip;
        View mRelativeLayout = NetUtil.inflateView(mLayoutInflater, layoutId, null, true, true);
        // MATCH_PARENT in both directions, so the popup covers the whole window.
        PopupWindow mPopupWindow2 = new PopupWindow(mRelativeLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        con.popupWindow = mPopupWindow2;
        int viewId = R.id.view;
        CircleProgressView progressView = (CircleProgressView) NetUtil.findPopupView(0, mPopupWindow2,
                mRelativeLayout, viewId);

        // Six image slots and the title text; setupImages and both delayed tasks are given these
        // same views.
        ImageView imageView1 = (ImageView) mRelativeLayout.findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) mRelativeLayout.findViewById(R.id.imageView2);
        ImageView imageView3 = (ImageView) mRelativeLayout.findViewById(R.id.imageView3);
        ImageView imageView4 = (ImageView) mRelativeLayout.findViewById(R.id.imageView4);
        ImageView imageView5 = (ImageView) mRelativeLayout.findViewById(R.id.imageView5);
        ImageView imageView6 = (ImageView) mRelativeLayout.findViewById(R.id.imageView6);
        TextView tipText = (TextView) mRelativeLayout.findViewById(R.id.achievementTipText);
        //设置初始显示
        con.setupImages(oldAB,progressView, imageView1,  imageView2,  imageView3,  imageView4,
                 imageView5,  imageView6,  tipText);

        // Runs 1000 ms after this post, with newAB and the same views. The last bar frame from
        // animateProgress below is due at 950 ms after its own post, so the frames have all run
        // just before it.
        con.handler.postDelayed(new ResultProgressTask(con, newAB,progressView, imageView1,  imageView2,  imageView3,  imageView4,
                imageView5,  imageView6,  tipText), 1000);
        // Both strings are read as level_count, for example "3_4". A newAB with nothing after an
        // underscore, or with no underscore, has no index 1 and throws here. By then
        // con.popupWindow already refers to the new, unshown popup. Such an oldAB, like the empty
        // default, gives an empty countA.
        String levelA=oldAB.split("_")[0];
        String countA=(oldAB+"_").split("_",-1)[1];

        String levelB=newAB.split("_")[0];
        String countB=newAB.split("_")[1];
        // Logs the four parts under the tag ADGN.
        NetUtil.appendAllAndLog(NetUtil.concatBuilder("ab数据????", levelA, "...", countA, "..."), levelB, "...", countB, "ADGN");

        // All four parts must be non-empty; otherwise only a log line is written, and the popup
        // opens on the state that setupImages drew from oldAB.
        if(!"".equals(levelA)&&!"".equals(countA)&&!"".equals(levelB)&&!"".equals(countB)) {
            // Same level: the bar moves only when the count changed, and an equal count animates
            // nothing.
            if(levelA.equals(levelB)){
                if(!countB.equals(countA)){
                    int startCountA =0;
                    int overCountA =0;
                    // A part that is not a number leaves its value at 0, and both parses share one
                    // try, so a failure on countA means countB is not parsed either.
                    try {
                        startCountA = Integer.parseInt(countA);
                        overCountA = Integer.parseInt(countB);
                    } catch (Exception e) {

                    }
                    int delCount=overCountA-startCountA;
                    // A rise within the level, for example "3_2" to "3_4": start 2, over 4,
                    // delCount 2; the start is then lowered to 1, so the bar begins at 1*100/5 =
                    // 20 and moves up by two units of 20.
                    if(delCount>0){
                        //整个进度条变化
                        startCountA = ((--startCountA) < 0 ? 0 : startCountA);

                        con.animateProgress( progressView, startCountA,delCount );
                    } else {
                        // A drop within the level, for example "3_5" to "3_2": delCount is -3,
                        // overCountA is lowered to 1, and the bar runs from 0 by one unit; the old
                        // count plays no part here.
                        startCountA = ((--overCountA) < 0 ? 0 : overCountA);
                        con.animateProgress( progressView, 0,startCountA );
                    }

                }
            } else {
                // Level changed: parsed the same way as above, with the same fallback to 0.
                int startCountA =0;
                int overCountA =0;
                try {
                    startCountA = Integer.parseInt(countA);
                    overCountA = Integer.parseInt(countB);
                } catch (Exception e) {

                }
                // The counts are compared across two levels, so "2_4" to "3_5" gives 1 and "2_5"
                // to "3_1" gives -4.
                int delCount=overCountA-startCountA;
                //整个进度条变化
                startCountA = ((--startCountA) < 0 ? 0 : startCountA);
                // With a positive delCount the bar starts at the old count less one, 3 for "2_4",
                // and moves by delCount, just as within a level.
                if(delCount>0){
                    con.animateProgress( progressView, startCountA,delCount );
                } else {
                    // Otherwise the start is lowered a second time and the length is 6 minus it:
                    // "2_5" to "3_1" gives start 5, then 4, then 3, so the bar begins at 60 and
                    // moves by three units.
                    startCountA = ((--startCountA) < 0 ? 0 : startCountA);
                    con.animateProgress( progressView, startCountA, 6-startCountA);
                }
                // Only a level change queues ResultImageAnimTask, 500 ms after this post, with
                // newAB and the first image slot; it comes due while the bar frames are still
                // running.
                con.handler.postDelayed(new ResultImageAnimTask(con,newAB,   imageView1),500);
            }
        } else {
            Logger.logDebug("ADGN", "ab有空的????");
        }

        // A tap on the rqcTipPop area goes to ResultDismissListener, which is given the activity.
        RelativeLayout rqcPop = (RelativeLayout) mRelativeLayout.findViewById(R.id.rqcTipPop);
        rqcPop.setOnClickListener(new ResultDismissListener(con));
        try {
            // Anchored on the decor view at top centre with no offset. An exception while showing
            // is logged under SCD and swallowed; the delayed tasks above have already been posted
            // by then and still run.
            mPopupWindow2.showAtLocation(con.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            NetUtil.logException(e, NetUtil.newBuilder("popwindow在显示错误:"), "SCD");
        }
    }

    //进度条逐渐变化
    public void animateProgress(final CircleProgressView progressView, final int startCount,final int deltaCount){
        // Sets the bar to startCount at once, then posts 20 frames 50 ms apart, due from 0 to 950
        // ms. One unit is 100/5 = 20 points, and frame c adds deltaCount*20*c/20 in int
        // arithmetic, worked left to right; with startCount 1 and deltaCount 2 the base is 20, and
        // frame 10 shows 20 + 40*10/20 = 40.
        Logger.logDebug("ADGN", "进度条修改:"+startCount+"__"+deltaCount);
        progressView.setProgress(startCount*100/5);
        for(int i=0;i<20;i++){
            // Copies i into a final local so that each posted Runnable sees its own frame number
            // rather than the loop variable.
            final int c=i;
            // Nothing in the class removes these frames, so a second call while frames are pending
            // adds a second set that runs interleaved with the first.
            handler.postDelayed(new Runnable() {

                public void run() {
                    progressView.setProgress(startCount*100/5+deltaCount*100/5*c/20);
                }
            }, i*50);
        }
    }


    //显示当前等级的进度和图标
    public void setupImages(String str,final CircleProgressView progressView, ImageView imageView1,
                               ImageView imageView2, ImageView imageView3, ImageView imageView4,
                               ImageView imageView5, ImageView imageView6, TextView tipText) {

        // Draws the level state given by str, a level_count string such as "3_4", with no
        // animation: title text, bar colours, bar position and six image slots.
        Logger.logDebug("ADGN", "显示view:"+str);
        // An empty str leaves every view as it was inflated.
        if("".equals(str)){ return; }
        // Any other str needs a part after an underscore, or the index 1 lookup below throws;
        // "3_4" gives levelA "3" and countA "4".
        String levelA=str.split("_")[0];
        String countA=str.split("_")[1];
        // Everything below, both switches included, runs only when both parts are non-empty; the
        // closing brace of this if comes after the second switch.
        if(!"".equals(levelA)&&!"".equals(countA)){
            int startCountA =0;
            // A non-numeric count falls back to 0 here, but the later parseInt calls on levelA and
            // countA have no such guard and throw NumberFormatException for that input.
            try {
                startCountA = Integer.parseInt(countA);
            } catch (Exception e) {

            }
            // The bar shows one less than the count, clamped at 0, which matches the start
            // showProgressPopup animates from: count 4 gives 3*100/5 = 60, and count 1 or 0 gives
            // 0.
            --startCountA;
            NetUtil.logInt("当前进度条:", startCountA, "ADGN");
            progressView.setProgress((startCountA < 0 ? 0 : startCountA)*100/5);
            // The title and the filled colour depend only on the level number, each taken from
            // AppUtils.
            tipText.setText(AppUtils.getLevelTitle(Integer.parseInt(levelA)));
            // The unfilled track colour is the same for every level.
            progressView.setNormalColor(Color.parseColor("#CFC09F"));
            progressView.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(levelA))));

        // Picks the first slot's image from the level text. A level outside "1" to "9", such as
        // "10", leaves that slot unchanged, and "01" misses here even though parseInt reads it as
        // 1 elsewhere.
        switch (levelA) {
            case "1":
                imageView1.setImageResource(R.drawable.a108);
                break;
            case "2":
                imageView1.setImageResource(R.drawable.a111);
                break;
            case "3":
                imageView1.setImageResource(R.drawable.a114);
                break;
            case "4":
                imageView1.setImageResource(R.drawable.a117);
                break;
            case "5":
                imageView1.setImageResource(R.drawable.a120);
                break;
            case "6":
                imageView1.setImageResource(R.drawable.a123);
                break;
            case "7":
                imageView1.setImageResource(R.drawable.a126);
                break;
            case "8":
                imageView1.setImageResource(R.drawable.a132);
                break;
            case "9":
                imageView1.setImageResource(R.drawable.a108);
                break;
        }

        // Fills slots two to six from the count: for count k the first k of these five slots get
        // the level's own image and the rest get guardian_showpic_qiepian, so "3_2" puts a116 in
        // slots two and three. A level outside 1 to 9 or a count outside 1 to 5 changes none of
        // them.
        switch (Integer.parseInt(levelA)) {
            case 1:
                // The count is parsed again inside each level case, so a count that is not a
                // number throws here instead of falling back to 0.
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a110);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a110);
                        imageView3.setImageResource(R.drawable.a110);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a110);
                        imageView3.setImageResource(R.drawable.a110);
                        imageView4.setImageResource(R.drawable.a110);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a110);
                        imageView3.setImageResource(R.drawable.a110);
                        imageView4.setImageResource(R.drawable.a110);
                        imageView5.setImageResource(R.drawable.a110);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    // Count 5 is the full row, with all five slots on the level's image.
                    case 5:
                        imageView2.setImageResource(R.drawable.a110);
                        imageView3.setImageResource(R.drawable.a110);
                        imageView4.setImageResource(R.drawable.a110);
                        imageView5.setImageResource(R.drawable.a110);
                        imageView6.setImageResource(R.drawable.a110);
                        break;
                }

                break;
            // Level 2 follows the same pattern with a113.
            case 2:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a113);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a113);
                        imageView3.setImageResource(R.drawable.a113);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a113);
                        imageView3.setImageResource(R.drawable.a113);
                        imageView4.setImageResource(R.drawable.a113);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a113);
                        imageView3.setImageResource(R.drawable.a113);
                        imageView4.setImageResource(R.drawable.a113);
                        imageView5.setImageResource(R.drawable.a113);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a113);
                        imageView3.setImageResource(R.drawable.a113);
                        imageView4.setImageResource(R.drawable.a113);
                        imageView5.setImageResource(R.drawable.a113);
                        imageView6.setImageResource(R.drawable.a113);
                        break;
                }
                break;
            case 3:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a116);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a116);
                        imageView3.setImageResource(R.drawable.a116);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a116);
                        imageView3.setImageResource(R.drawable.a116);
                        imageView4.setImageResource(R.drawable.a116);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a116);
                        imageView3.setImageResource(R.drawable.a116);
                        imageView4.setImageResource(R.drawable.a116);
                        imageView5.setImageResource(R.drawable.a116);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a116);
                        imageView3.setImageResource(R.drawable.a116);
                        imageView4.setImageResource(R.drawable.a116);
                        imageView5.setImageResource(R.drawable.a116);
                        imageView6.setImageResource(R.drawable.a116);
                        break;
                }
                break;
            // Level 4 follows the same pattern with a119.
            case 4:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a119);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a119);
                        imageView3.setImageResource(R.drawable.a119);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a119);
                        imageView3.setImageResource(R.drawable.a119);
                        imageView4.setImageResource(R.drawable.a119);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a119);
                        imageView3.setImageResource(R.drawable.a119);
                        imageView4.setImageResource(R.drawable.a119);
                        imageView5.setImageResource(R.drawable.a119);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a119);
                        imageView3.setImageResource(R.drawable.a119);
                        imageView4.setImageResource(R.drawable.a119);
                        imageView5.setImageResource(R.drawable.a119);
                        imageView6.setImageResource(R.drawable.a119);
                        break;
                }
                break;
            case 5:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a122);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a122);
                        imageView3.setImageResource(R.drawable.a122);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a122);
                        imageView3.setImageResource(R.drawable.a122);
                        imageView4.setImageResource(R.drawable.a122);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a122);
                        imageView3.setImageResource(R.drawable.a122);
                        imageView4.setImageResource(R.drawable.a122);
                        imageView5.setImageResource(R.drawable.a122);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a122);
                        imageView3.setImageResource(R.drawable.a122);
                        imageView4.setImageResource(R.drawable.a122);
                        imageView5.setImageResource(R.drawable.a122);
                        imageView6.setImageResource(R.drawable.a122);
                        break;
                }
                break;
            // Level 6 follows the same pattern with a125.
            case 6:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a125);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a125);
                        imageView3.setImageResource(R.drawable.a125);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a125);
                        imageView3.setImageResource(R.drawable.a125);
                        imageView4.setImageResource(R.drawable.a125);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a125);
                        imageView3.setImageResource(R.drawable.a125);
                        imageView4.setImageResource(R.drawable.a125);
                        imageView5.setImageResource(R.drawable.a125);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a125);
                        imageView3.setImageResource(R.drawable.a125);
                        imageView4.setImageResource(R.drawable.a125);
                        imageView5.setImageResource(R.drawable.a125);
                        imageView6.setImageResource(R.drawable.a125);
                        break;
                }
                break;
            case 7:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a128);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a128);
                        imageView3.setImageResource(R.drawable.a128);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a128);
                        imageView3.setImageResource(R.drawable.a128);
                        imageView4.setImageResource(R.drawable.a128);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a128);
                        imageView3.setImageResource(R.drawable.a128);
                        imageView4.setImageResource(R.drawable.a128);
                        imageView5.setImageResource(R.drawable.a128);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a128);
                        imageView3.setImageResource(R.drawable.a128);
                        imageView4.setImageResource(R.drawable.a128);
                        imageView5.setImageResource(R.drawable.a128);
                        imageView6.setImageResource(R.drawable.a128);
                        break;
                }
                break;
            // Level 8 follows the same pattern with a131.
            case 8:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a131);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a131);
                        imageView3.setImageResource(R.drawable.a131);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a131);
                        imageView3.setImageResource(R.drawable.a131);
                        imageView4.setImageResource(R.drawable.a131);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a131);
                        imageView3.setImageResource(R.drawable.a131);
                        imageView4.setImageResource(R.drawable.a131);
                        imageView5.setImageResource(R.drawable.a131);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a131);
                        imageView3.setImageResource(R.drawable.a131);
                        imageView4.setImageResource(R.drawable.a131);
                        imageView5.setImageResource(R.drawable.a131);
                        imageView6.setImageResource(R.drawable.a131);
                        break;
                }
                break;
            // Level 9 is the last case and fills with a134; any higher level leaves slots two to
            // six as they were.
            case 9:
                switch (Integer.parseInt(countA)) {
                    case 1:
                        imageView2.setImageResource(R.drawable.a134);
                        imageView3.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 2:
                        imageView2.setImageResource(R.drawable.a134);
                        imageView3.setImageResource(R.drawable.a134);
                        imageView4.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 3:
                        imageView2.setImageResource(R.drawable.a134);
                        imageView3.setImageResource(R.drawable.a134);
                        imageView4.setImageResource(R.drawable.a134);
                        imageView5.setImageResource(R.drawable.guardian_showpic_qiepian);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 4:
                        imageView2.setImageResource(R.drawable.a134);
                        imageView3.setImageResource(R.drawable.a134);
                        imageView4.setImageResource(R.drawable.a134);
                        imageView5.setImageResource(R.drawable.a134);
                        imageView6.setImageResource(R.drawable.guardian_showpic_qiepian);
                        break;
                    case 5:
                        imageView2.setImageResource(R.drawable.a134);
                        imageView3.setImageResource(R.drawable.a134);
                        imageView4.setImageResource(R.drawable.a134);
                        imageView5.setImageResource(R.drawable.a134);
                        imageView6.setImageResource(R.drawable.a134);
                        break;
                }
                break;
        }
        }
    }
}
