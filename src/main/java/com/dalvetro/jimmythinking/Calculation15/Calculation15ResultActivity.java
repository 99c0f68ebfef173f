/*
 * Shows the result of a calculation round. The "rightNum" intent extra is formatted as a duration,
 * and a RecyclerView lists PairData records through the inner MyAdapter. onCreate sets up the
 * views and the adapter first, then sends two GET requests through NetUtil and xUtils'
 * HttpManagerImpl. Code "1011" carries the value as takeTime and its reply goes to
 * ResultRankCallback; code "1003" carries only the user id and its reply goes to
 * ResultScoreCallback. loadTopFive requests code "1020" and refills the shared records list with
 * at most five rows. showPopup, showStage and animateProgress draw a full-screen stage popup with
 * a progress ring and up to five marks, moving from one "level_step" string to another, and all
 * their delayed steps go through the single handler field.
 */
package com.dalvetro.jimmythinking.Calculation15;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.PairData;
import app.calc15.ui.ResultRankCallback;
import app.calc15.ui.ResultScoreCallback;
import app.calc15.ui.ResultPopupDismissListener;
import app.calc15.ui.ShowStageRunnable;
import app.calc15.ui.ShapeAnimRunnable;
import app.battle.data.LabelPair;
import app.core.Logger;
import app.core.WebAccess;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import app.util.AppUtils;
import app.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * Fields are public, and the activity instance itself is passed to the callback and runnable
 * classes, so those objects act on this instance's views, records, popup and handler.
 */
public class Calculation15ResultActivity extends BaseActivity {
    public RecyclerView recordList;
    /**
     * Starts as the list given to MyAdapter. loadTopFive may replace it with a new list of five,
     * and then reassigns adapter.items so that the adapter and this field share one list again.
     */
    public ArrayList<PairData> records = new ArrayList<>();
    public MyAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public TextView rightNumText;
    /**
     * Read from the "rightNum" intent extra. It is sent as the string takeTime of the 1011 request
     * and shown through AppUtils.formatDurationText, so it is treated as a duration value.
     */
    public int rightNum = 0;
    public ImageView badgeImage;
    public TextView tipText;
    public TextView noteText;
    public TextView timeText;
    public LabelPair levelDetail;
    /**
     * showPopup checks this to refuse a second popup while one is showing. Otherwise each
     * showPopup call replaces it with a new PopupWindow.
     */
    public PopupWindow popupWindow;
    public long totalScore = -1L;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     * animateProgress and showPopup queue all their timed UI steps here.
     */
    public Handler handler=new Handler();
    /**
     * Fetches the user's top records of type "calc" and puts them into the list. The request runs
     * asynchronously, so the list changes only later, when onSuccess runs on the parsed reply.
     */
    public void loadTopFive(){
        // Emptied before sending. If the request fails, or the reply has no "topFive", nothing
        // refills it.
        records.clear();
        // A failed put is only printed. The request is still built from whatever keys were added.
        JSONObject jo1020 = new JSONObject();
        try {
            jo1020.put("code", "1020");
            jo1020.put("userid",WebAccess.userId);
            jo1020.put("type", "calc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object, the base URI and the name "param" go to NetUtil.buildRequestUri, and
        // the resulting URI is logged under tag "uri" before the call.
        Uri uri1020 = NetUtil.buildRequestUri(jo1020, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"),"param");
        Log.d("uri", "uri1020:" + uri1020);
        // RequestParams starts empty; createHttpCall receives both the URI and these params. The
        // later cast to HttpManagerImpl requires createHttpCall to return that implementation, or
        // a ClassCastException is thrown.
        RequestParams request1020 = new RequestParams(null, null, null, null);
        final HttpManager call1020 = NetUtil.createHttpCall(uri1020, request1020);
        // Only onSuccess does any work. Finish, cancel and error are empty, so a failed request
        // leaves records empty and the adapter unnotified.
        Callback.CommonCallback<String> listener1020 = new Callback.CommonCallback<String>() {
            // Parses the body as a JSON object. A body that is not valid JSON ends in the catch
            // below, with records still empty.
            @Override
            public void onSuccess(String s) {
                try{
                    Log.d("1020:",s.toString());
                    JSONObject jw=new JSONObject(s);
                    // Without a "topFive" key the adapter is not notified at all.
                    if (jw.has("topFive")){
                        JSONArray j1=jw.optJSONArray("topFive");
                        for (int i=0;i<j1.length();i++){
                            JSONObject obj=j1.getJSONObject(i);
                            Log.d("obj",obj.toString());
                            PairData data=new PairData();
                            // Each array element becomes one PairData, with takeTime in first and
                            // time in second. optString yields an empty string for a missing key
                            // instead of throwing.
                            data.first=obj.optString("takeTime");
                            data.second=obj.optString("time");
                            records.add(data);
                        }
                        // Keeps only the first five entries, in server order; for example, seven
                        // elements leave indices 0 to 4. A new list is built here, so records now
                        // points to a different object than the one the adapter holds.
                        if (records.size()>5){
                            ArrayList<PairData> dataList=new ArrayList<>();
                            for(int i=0;i<5;i++) {
                                dataList.add(records.get(i));
                            }
                            records=dataList;
                        }
                        // Needed because records may have just been replaced; without it the
                        // adapter would keep rendering the old, longer list.
                        adapter.items=records;
                        adapter.notifyDataSetChanged();
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cancelled) {

            }

            @Override
            public void onError(Throwable cause, boolean willRetry) {

            }
        };
        ((HttpManagerImpl)call1020).get(request1020, listener1020);
    }

    /**
     * Order matters here: the layout and views come first, then the adapter is attached, and only
     * after that are the rank and score requests sent. Both requests are fire-and-forget, and
     * their replies are handled by the callback objects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation15_result);

        // A missing extra gives 0, and 0 is still sent to the server and displayed.
        rightNum = getIntent().getIntExtra("rightNum", 0);
        rightNumText = (TextView) findViewById(R.id.rightNum_text);
        badgeImage = (ImageView) findViewById(R.id.badge_image);

        tipText = (TextView) findViewById(R.id.tip_text);
        noteText = (TextView) findViewById(R.id.note_text);
        timeText = (TextView) findViewById(R.id.time_text);
        recordList = (RecyclerView) findViewById(R.id.record_list);

        // The badge and time views start hidden.
        badgeImage.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);

        // The int becomes a string for AppUtils.formatDurationText, the same formatter the list
        // rows use for their take time.
        rightNumText.setText(AppUtils.formatDurationText(""+rightNum));




        // The adapter is attached before any request is sent, so the list can be refreshed as soon
        // as a reply is handled.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new MyAdapter(records);
        recordList.setLayoutManager(layoutManager);
        recordList.setAdapter(adapter);

        records.clear();
        // Request code "1011" sends the user id plus rightNum as the string takeTime.
        // ResultRankCallback receives this activity together with the reply.
        JSONObject jo1012 = new JSONObject();
        try {
            jo1012.put("code", "1011");
            jo1012.put("userid",WebAccess.userId);
            jo1012.put("takeTime", String.valueOf(rightNum));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri1012 = NetUtil.buildRequestUri(jo1012, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"),"param");
        Log.d("uri", "uri1012:" + uri1012);
        RequestParams request1012 = new RequestParams(null, null, null, null);
        final HttpManager call1012 = NetUtil.createHttpCall(uri1012, request1012);
        Callback.CommonCallback<String> listener1012 = new ResultRankCallback(this);
        ((HttpManagerImpl)call1012).get(request1012, listener1012);

        // Set right after the rank request is queued, without waiting for its outcome.
        MyApplication.needRefreshRecords=true;

        // Request code "1003" sends only the user id. It is sent without waiting for the 1011
        // reply, so nothing in this method orders the two replies.
        JSONObject jo1003 = new JSONObject();
        try {
            jo1003.put("code", "1003");
            jo1003.put("userid",WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri uri1003 = NetUtil.buildRequestUri(jo1003, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"),"param");
        Log.d("uri", "uri1003:" + uri1003);
        RequestParams request1003 = new RequestParams(null, null, null, null);
        final HttpManager call1003 = NetUtil.createHttpCall(uri1003, request1003);
        Callback.CommonCallback<String> listener1003 = new ResultScoreCallback(this);
        ((HttpManagerImpl)call1003).get(request1003, listener1003);

    }

    /**
     * Renders PairData rows from the item_day_record layout, where first is a take time and second
     * a timestamp. items is the same list object as the activity's records until loadTopFive
     * replaces that list.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PairData> items;

        public MyAdapter(List<PairData> items) {
            this.items = items;
        }

        /**
         * Looks up the four row views once per inflated row, so binding does no view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * durationText is bound to the record's date (second), and takeTimeText to its take
             * time (first).
             */
            public TextView durationText;
            public TextView takeTimeText;
            public TextView positionText;
            public ImageView currentMarker;
            public ViewHolder(View itemView) {
                super(itemView);
                positionText=(TextView)itemView.findViewById(R.id.position_text);
                durationText=(TextView)itemView.findViewById(R.id.record_time_text);
                takeTimeText=(TextView)itemView.findViewById(R.id.record_take_time_text);
                currentMarker=(ImageView)itemView.findViewById(R.id.current_marker);
            }
        }
        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return items == null ? 0 : items.size();
        }

        /**
         * Returns the default type, so every row uses one layout and onCreateViewHolder can ignore
         * viewType.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Fills one row: a rank label from the position, the formatted take time, the month and
         * day of the timestamp, and a marker for records dated today.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns this inner ViewHolder.
            ViewHolder viewHolder = (ViewHolder) holder;
            // The rank label comes from NetUtil.setRankText, given the zero-based adapter position
            // and the value 1.
            NetUtil.setRankText(position,1,new StringBuilder(),"", viewHolder.positionText );
            String takeTimeStr=items.get(position).first;
            // A take time of "-1" is displayed as "0"; for example, a record whose first is "-1"
            // shows formatDurationText("0").
            if ("-1".equals(takeTimeStr)) {
                takeTimeStr="0";
            }
            viewHolder.takeTimeText.setText(AppUtils.formatDurationText(takeTimeStr));
            String time=items.get(position).second;
            // The timestamp in second is shown through AppUtils.formatDateMonthDay.
            viewHolder.durationText.setText(""+AppUtils.formatDateMonthDay(time));
            // The marker shows only when the timestamp formats to the same date as
            // AppUtils.getTodayDate(). Both branches set visibility because rows are recycled:
            // without the else, a reused row would keep the marker from an earlier item.
            if (AppUtils.formatTimestampDate(items.get(position).second).equals(AppUtils.getTodayDate())){
                viewHolder.currentMarker.setVisibility(View.VISIBLE);
            }else{
                viewHolder.currentMarker.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row view is inflated from item_day_record through NetUtil.inflate, with the
            // parent and false.
            View V = NetUtil.inflate(parent,R.layout.item_day_record,parent,false);
            return new ViewHolder(V);
        }
    }

    /**
     * Shows the stage popup that moves from state ab1 to state ab2. Both strings are expected as
     * "<a>_<b>", where a picks the level and b is a step from 1 to 5. ab1 is drawn at once, and
     * ab2 is drawn by ShowStageRunnable after 1000 ms. A second call while the popup is showing
     * does nothing.
     */
    public static  void showPopup(final Calculation15ResultActivity instance, String ab1,String ab2){
        // The guard checks only the current popup. A popup that was dismissed, or never created,
        // lets a new one be built.
        if (instance.popupWindow!=null && instance.popupWindow.isShowing()){
            Logger.logInfo("SCD","popwindow在显示中,被return");
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = NetUtil.inflateView(layoutInflater, R.layout.popup_result_stage, null, true, true);
        // The popup fills the whole window in both directions.
        instance.popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final CircleProgressView widget= NetUtil.findPopupView(0,instance.popupWindow,contentView,R.id.cpv_1);

        // iv1 shows the level picture, iv2 to iv6 the five step marks, and tv0 the level title, as
        // showStage fills them in.
        final ImageView iv1=(ImageView)contentView.findViewById(R.id.img1);
        final ImageView iv2=(ImageView)contentView.findViewById(R.id.img2);
        final ImageView iv3=(ImageView)contentView.findViewById(R.id.img3);
        final ImageView iv4=(ImageView)contentView.findViewById(R.id.img4);
        final ImageView iv5=(ImageView)contentView.findViewById(R.id.img5);
        final ImageView iv6=(ImageView)contentView.findViewById(R.id.img6);
        final TextView tv0=(TextView)contentView.findViewById(R.id.tv_fenji_text);
        // The same widget and views are handed to ShowStageRunnable, so the ab2 stage is drawn
        // over the ab1 stage on the same views.
        instance.showStage(ab1,widget,iv1,iv2,iv3,iv4,iv5,iv6,tv0);
        instance.handler.postDelayed(new ShowStageRunnable(instance,ab2,widget,iv1,iv2,iv3,iv4,iv5,iv6,tv0),1000);
        // The level part is everything before the first "_". An empty string splits into a single
        // empty element, so a1 becomes "" rather than failing.
        String a1=ab1.split("_")[0];
        // Appending "_" and splitting with limit -1 guarantees that index 1 exists. "3_2" becomes
        // "3_2_", splits into "3", "2" and "", and gives b1 "2". "3" becomes "3_" and gives b1 "",
        // which the empty check below catches.
        String b1=(ab1+"_").split("_",-1)[1];
        String a2=ab2.split("_")[0];
        String b2=(ab2+"_").split("_",-1)[1];
        NetUtil.appendAllAndLog(NetUtil.concatBuilder("ab数据????",a1,"...",b1,"..."),a2,"...",b2,"ADGN");
        // If any part is empty, only a log line is written and no ring animation or shape runnable
        // is queued, but the popup is still shown.
        if ("".equals(a1)||"".equals(b1)||"".equals(a2)||"".equals(b2)){
            Logger.logInfo("ADGN","ab有空的????");
        }else {
            // On the same level the ring animates only when the step text changes; equal step
            // strings leave the ring where showStage put it.
            if (a1.equals(a2)){
                if (!b2.equals(b1)) {
                    int i1=0;
                    int i2=0;
                    // An unparsable step leaves its value at 0. If b1 fails, b2 is never parsed
                    // and both stay 0; if only b2 fails, i1 keeps its parsed value.
                    try{
                        i1=Integer.parseInt(b1);
                        i2 = Integer.parseInt(b2);
                    }
                    catch (Exception ignore){}

                    // fenge is the gain in steps, and the start step is b1-1, matching the b-1
                    // ring position that showStage uses. Example, "2_2" to "2_4": i1 is 2, i2 is
                    // 4, fenge is 2 and i3 is 1, so animateProgress(widget,1,2) runs from 20
                    // towards 60.
                    int fenge=i2-i1;
                    if (fenge>0) {
                        int i3=i1-1<0?0:i1-1;
                        instance.animateProgress(widget,i3,fenge);

                    } else {
                        // A step drop on the same level replays the ring from 0 up to b2-1. For
                        // "2_4" to "2_2", i3 is 1 and the ring runs from 0 towards 20.
                        int i3=i2-1<0?0:i2-1;
                        instance.animateProgress(widget,0,i3);
                    }
                }
            }
            else{
                // On a level change the steps are parsed the same way, with 0 for an unparsable
                // value.
                int i1=0;
                int i2=0;
                try{
                    i1=Integer.parseInt(b1);
                    i2 = Integer.parseInt(b2);
                }
                catch (Exception ignore){}

                int fenge=i2-i1;

                // A higher step on the new level animates exactly as in the same-level case.
                if (fenge>0) {
                    int i3=i1-1<0?0:i1-1;
                    instance.animateProgress(widget,i3,fenge);
                } else {
                    // Otherwise the ring starts two steps below b1, clamped at 0, and spans 6
                    // minus that start. Example, "2_4" to "3_1": fenge is -3, i3 goes from 3 to 2,
                    // and animateProgress(widget,2,4) starts at 40 with a span of 80, its last
                    // tick setting 40+80*19/20 = 116.
                    int i3=i1-1<0?0:i1-1;
                    // the start value is lowered once more here
                    i3=i3-1<0?0:i3-1;
                    instance.animateProgress(widget,i3,6-i3);
                }

                // Only a level change queues ShapeAnimRunnable, with ab2 and the level picture
                // iv1, at 500 ms, which is before the 1000 ms stage redraw.
                instance.handler.postDelayed(new ShapeAnimRunnable(instance,ab2,iv1),1000/2);
            }
        }
        RelativeLayout layout=(RelativeLayout)contentView.findViewById(R.id.relative_popup);
        // Tapping anywhere on the popup's root layout goes to ResultPopupDismissListener.
        layout.setOnClickListener(new ResultPopupDismissListener(instance));

        // showAtLocation(View parent, int gravity, int x, int y)
        try {
            // TOP with CENTER_HORIZONTAL and zero offsets anchors the full-screen popup to the
            // decor view. The handler posts above are already queued, so they still run on these
            // views if showing throws; the exception is only logged under "SCD".
            instance.popupWindow.showAtLocation(instance.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        catch (Exception e){NetUtil.logException(e, NetUtil.newBuilder("popwindow在显示错误:"),"SCD");}
    }

    /**
     * Moves the ring from step i1 across i2 steps, each step being 100/5 = 20 units. It sets the
     * start value at once, then posts 20 updates at 0, 50, up to 950 ms; the update at 0 ms
     * repeats the start value. Each call posts its own 20 updates, so two calls within one second
     * interleave on the same widget.
     */
    public  void animateProgress(final CircleProgressView widget,final int i1,final int i2){
        Logger.logInfo("ADGN","进度条修改:"+i1+"__"+i2);
        widget.setProgress(i1*100/5);
        for (int i=0;i<20;i++){
            final int finalI = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Evaluated left to right in int arithmetic as (i2*100/5)*finalI/20, so the
                    // last tick (finalI 19) reaches the start plus 95 percent of the span, never
                    // the full end. For i1 1 and i2 2 the values run 20, 22, and so on up to 58.
                    widget.setProgress(i1*100/5+i2*100/5*finalI/20);
                }
            }, i * 50);
        }
    }

    /**
     * Draws one stage from an "a_b" string. a picks the level title, the ring colour and the
     * pictures; b picks the ring position and how many marks are filled.
     */
    public  void showStage( String ab,CircleProgressView widget,ImageView iv1,ImageView iv2,ImageView iv3,ImageView iv4,ImageView iv5,ImageView iv6,TextView tv0){
        Logger.logInfo("ADGN","显示view:"+ab);
        // An empty string draws nothing, leaving the views as inflated or as the previous call
        // left them.
        if ("".equals(ab))
            return;
        String a=ab.split("_")[0];
        // The step is the text after the first "_". Unlike showPopup's parsing, no "_" is appended
        // here, so the string must contain at least one.
        String b=ab.split("_",-1)[1];
        // If either part is empty, as in "3_" or "_2", nothing is drawn either.
        if ("".equals(a)||"".equals(b))
            return;
        // An unparsable step only sets bi to 0 here. b must still be an integer, because the mark
        // switch below parses it again outside any try.
        int bi=0;
        try{bi =Integer.parseInt(b);
        }
        catch (Exception ignore){}

        NetUtil.logInt("当前进度条:",bi-1,"ADGN");
        // The ring sits at b-1 steps of 20 units each, clamped at 0: "3_4" gives 60, "3_1" and
        // "3_0" give 0, and the top step 5 gives 80.
        bi=bi-1<0?0:bi-1;
        widget.setProgress(bi*100/5);
        // a must parse as an int, because the title, the colour and the mark switch all call
        // Integer.parseInt(a) outside any try.
        tv0.setText(AppUtils.getLevelTitle(Integer.parseInt(a)));
        // The unfilled track colour is fixed; only the progress colour depends on the level,
        // through AppUtils.getLevelColor.
        widget.setNormalColor(Color.parseColor("#CFC09F"));
        widget.setProgressColor(Color.parseColor(AppUtils.getLevelColor(Integer.parseInt(a))));
        // iv1 is chosen by the literal string a, so "01" matches no case and leaves iv1 unchanged,
        // even though parseInt reads it as level 1 elsewhere. Levels 1 and 9 share the same
        // picture.
        switch (a) {
            case "1":
                iv1.setImageResource(R.drawable.shiyangming);
                break;
            case "2":
                iv1.setImageResource(R.drawable.gongfuming);
                break;
            case "3":
                iv1.setImageResource(R.drawable.kuaisuming);
                break;
            case "4":
                iv1.setImageResource(R.drawable.shunsubalei);
                break;
            case "5":
                iv1.setImageResource(R.drawable.taozhiming);
                break;
            case "6":
                iv1.setImageResource(R.drawable.huilang1);
                break;
            case "7":
                iv1.setImageResource(R.drawable.shenguyi);
                break;
            case "8":
                iv1.setImageResource(R.drawable.shuangmoua);
                break;
            case "9":
                iv1.setImageResource(R.drawable.shiyangming);
                break;
        }
        // For levels 1 to 9 and steps 1 to 5, the marks iv2 up to iv(b+1) get the level's mark
        // drawable and the rest are set transparent. The transparent resets matter because ab2
        // redraws the views that ab1 already filled: going from step 4 to step 2 must clear iv4
        // and iv5. A level or step outside these ranges changes no mark.
        switch (Integer.parseInt(a)) {
            case 1:
                // Level 1 marks use sy_1.
                switch (Integer.parseInt(b)) {
                    // Step 1 fills only iv2; at this step the ring above sits at 0.
                    case 1:
                        iv2.setImageResource(R.drawable.sy_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);
                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.sy_1);
                        iv3.setImageResource(R.drawable.sy_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);
                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.sy_1);
                        iv3.setImageResource(R.drawable.sy_1);
                        iv4.setImageResource(R.drawable.sy_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);
                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.sy_1);
                        iv3.setImageResource(R.drawable.sy_1);
                        iv4.setImageResource(R.drawable.sy_1);
                        iv5.setImageResource(R.drawable.sy_1);
                        iv6.setImageResource(R.color.transparent);
                        break;
                    // Step 5 fills all five marks while the ring shows 80, because the ring
                    // position uses b-1.
                    case 5:
                        iv2.setImageResource(R.drawable.sy_1);
                        iv3.setImageResource(R.drawable.sy_1);
                        iv4.setImageResource(R.drawable.sy_1);
                        iv5.setImageResource(R.drawable.sy_1);
                        iv6.setImageResource(R.drawable.sy_1);
                        break;
                }
                break;
            // Level 2 marks use kfm_1, with the same fill pattern per step as level 1.
            case 2:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.kfm_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);
                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.kfm_1);
                        iv3.setImageResource(R.drawable.kfm_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);
                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.kfm_1);
                        iv3.setImageResource(R.drawable.kfm_1);
                        iv4.setImageResource(R.drawable.kfm_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);
                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.kfm_1);
                        iv3.setImageResource(R.drawable.kfm_1);
                        iv4.setImageResource(R.drawable.kfm_1);
                        iv5.setImageResource(R.drawable.kfm_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 5:
                        iv2.setImageResource(R.drawable.kfm_1);
                        iv3.setImageResource(R.drawable.kfm_1);
                        iv4.setImageResource(R.drawable.kfm_1);
                        iv5.setImageResource(R.drawable.kfm_1);
                        iv6.setImageResource(R.drawable.kfm_1);
                        break;
                }
                break;
            // Level 3 marks use ksm_1.
            case 3:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.ksm_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.ksm_1);
                        iv3.setImageResource(R.drawable.ksm_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.ksm_1);
                        iv3.setImageResource(R.drawable.ksm_1);
                        iv4.setImageResource(R.drawable.ksm_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.ksm_1);
                        iv3.setImageResource(R.drawable.ksm_1);
                        iv4.setImageResource(R.drawable.ksm_1);
                        iv5.setImageResource(R.drawable.ksm_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 5:
                        iv2.setImageResource(R.drawable.ksm_1);
                        iv3.setImageResource(R.drawable.ksm_1);
                        iv4.setImageResource(R.drawable.ksm_1);
                        iv5.setImageResource(R.drawable.ksm_1);
                        iv6.setImageResource(R.drawable.ksm_1);
                        break;
                }
                break;
            // Level 4 marks use ssbl_1. For "4_3", iv2 to iv4 are filled and iv5 and iv6 are
            // cleared.
            case 4:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.ssbl_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.ssbl_1);
                        iv3.setImageResource(R.drawable.ssbl_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.ssbl_1);
                        iv3.setImageResource(R.drawable.ssbl_1);
                        iv4.setImageResource(R.drawable.ssbl_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.ssbl_1);
                        iv3.setImageResource(R.drawable.ssbl_1);
                        iv4.setImageResource(R.drawable.ssbl_1);
                        iv5.setImageResource(R.drawable.ssbl_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 5:
                        iv2.setImageResource(R.drawable.ssbl_1);
                        iv3.setImageResource(R.drawable.ssbl_1);
                        iv4.setImageResource(R.drawable.ssbl_1);
                        iv5.setImageResource(R.drawable.ssbl_1);
                        iv6.setImageResource(R.drawable.ssbl_1);

                        break;
                }
                break;
            // Level 5 marks use tzm_1.
            case 5:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.tzm_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.tzm_1);
                        iv3.setImageResource(R.drawable.tzm_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.tzm_1);
                        iv3.setImageResource(R.drawable.tzm_1);
                        iv4.setImageResource(R.drawable.tzm_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.tzm_1);
                        iv3.setImageResource(R.drawable.tzm_1);
                        iv4.setImageResource(R.drawable.tzm_1);
                        iv5.setImageResource(R.drawable.tzm_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 5:
                        iv2.setImageResource(R.drawable.tzm_1);
                        iv3.setImageResource(R.drawable.tzm_1);
                        iv4.setImageResource(R.drawable.tzm_1);
                        iv5.setImageResource(R.drawable.tzm_1);
                        iv6.setImageResource(R.drawable.tzm_1);

                        break;
                }
                break;
            // Level 6 marks use hl_1.
            case 6:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.hl_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.hl_1);
                        iv3.setImageResource(R.drawable.hl_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.hl_1);
                        iv3.setImageResource(R.drawable.hl_1);
                        iv4.setImageResource(R.drawable.hl_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.hl_1);
                        iv3.setImageResource(R.drawable.hl_1);
                        iv4.setImageResource(R.drawable.hl_1);
                        iv5.setImageResource(R.drawable.hl_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 5:
                        iv2.setImageResource(R.drawable.hl_1);
                        iv3.setImageResource(R.drawable.hl_1);
                        iv4.setImageResource(R.drawable.hl_1);
                        iv5.setImageResource(R.drawable.hl_1);
                        iv6.setImageResource(R.drawable.hl_1);

                        break;
                }
                break;
            // Level 7 marks use syj_1.
            case 7:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.syj_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.syj_1);
                        iv3.setImageResource(R.drawable.syj_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.syj_1);
                        iv3.setImageResource(R.drawable.syj_1);
                        iv4.setImageResource(R.drawable.syj_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.syj_1);
                        iv3.setImageResource(R.drawable.syj_1);
                        iv4.setImageResource(R.drawable.syj_1);
                        iv5.setImageResource(R.drawable.syj_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 5:
                        iv2.setImageResource(R.drawable.syj_1);
                        iv3.setImageResource(R.drawable.syj_1);
                        iv4.setImageResource(R.drawable.syj_1);
                        iv5.setImageResource(R.drawable.syj_1);
                        iv6.setImageResource(R.drawable.syj_1);

                        break;
                }
                break;
            // Level 8 marks use smua_1.
            case 8:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.smua_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.smua_1);
                        iv3.setImageResource(R.drawable.smua_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.smua_1);
                        iv3.setImageResource(R.drawable.smua_1);
                        iv4.setImageResource(R.drawable.smua_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.smua_1);
                        iv3.setImageResource(R.drawable.smua_1);
                        iv4.setImageResource(R.drawable.smua_1);
                        iv5.setImageResource(R.drawable.smua_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 5:
                        iv2.setImageResource(R.drawable.smua_1);
                        iv3.setImageResource(R.drawable.smua_1);
                        iv4.setImageResource(R.drawable.smua_1);
                        iv5.setImageResource(R.drawable.smua_1);
                        iv6.setImageResource(R.drawable.smua_1);

                        break;
                }
                break;
            // Level 9 marks use their own drawable, sym_1, even though iv1 above reuses the
            // level-1 picture.
            case 9:
                switch (Integer.parseInt(b)) {
                    case 1:
                        iv2.setImageResource(R.drawable.sym_1);
                        iv3.setImageResource(R.color.transparent);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 2:
                        iv2.setImageResource(R.drawable.sym_1);
                        iv3.setImageResource(R.drawable.sym_1);
                        iv4.setImageResource(R.color.transparent);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 3:
                        iv2.setImageResource(R.drawable.sym_1);
                        iv3.setImageResource(R.drawable.sym_1);
                        iv4.setImageResource(R.drawable.sym_1);
                        iv5.setImageResource(R.color.transparent);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    case 4:
                        iv2.setImageResource(R.drawable.sym_1);
                        iv3.setImageResource(R.drawable.sym_1);
                        iv4.setImageResource(R.drawable.sym_1);
                        iv5.setImageResource(R.drawable.sym_1);
                        iv6.setImageResource(R.color.transparent);

                        break;
                    // Step 5 is the highest case, so a step of 6 on any level matches nothing and
                    // leaves the previous marks in place.
                    case 5:
                        iv2.setImageResource(R.drawable.sym_1);
                        iv3.setImageResource(R.drawable.sym_1);
                        iv4.setImageResource(R.drawable.sym_1);
                        iv5.setImageResource(R.drawable.sym_1);
                        iv6.setImageResource(R.drawable.sym_1);

                        break;
                }
                break;
        }
    }
}
