/*
 * Shows the user's current avatar above a three-column grid of built-in avatars, split into a boy
 * list and a girl list, and reports a changed avatar to the server when the screen closes.
 * onCreate picks the starting list from the stored "UserHeadUrl" and the intent, loads the current
 * avatar from the web or from a local resource, and builds the adapter. The two buttons swap the
 * adapter's array and restyle themselves through updateButtons. Each grid cell gets a
 * SetHeadItemClickListener with its position and resource id. onDestroy reads headChanged and
 * selectedHead and, when set, sends one GET request with the new image name.
 */
package com.dalvetro.jimmythinking.Features;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.AvatarResolver;
import app.core.Logger;
import app.core.VipUtil;
import app.core.WebAccess;
import app.nickname.SetHeadCallback;
import app.nickname.SetHeadItemClickListener;

import app.net.NetUtil;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.xutils.http.RequestParams;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class SetHeadActivity extends BaseActivity {

    public RelativeLayout backLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public MyAdapter adapter=null;
    public Button girlButton ;
    public Button boyButton;
    public ImageView headImage ;
    /**
     * Six VIP avatars followed by twenty regular ones, 26 in all; getHeadName and the badge in
     * onBindViewHolder both rely on the first-six split.
     */
    public int[] boyHeadIds= new int[]{R.drawable.boyhead_vip_01, R.drawable.boyhead_vip_02, R.drawable.boyhead_vip_03, R.drawable.boyhead_vip_04, R.drawable.boyhead_vip_05, R.drawable.boyhead_vip_06,
            R.drawable.boyhead_1, R.drawable.boyhead_2, R.drawable.boyhead_3, R.drawable.boyhead_4, R.drawable.boyhead_5, R.drawable.boyhead_6, R.drawable.boyhead_7, R.drawable.boyhead_8, R.drawable.boyhead_9,
            R.drawable.boyhead_10, R.drawable.boyhead_11, R.drawable.boyhead_12, R.drawable.boyhead_13, R.drawable.boyhead_14, R.drawable.boyhead_15, R.drawable.boyhead_16, R.drawable.boyhead_17, R.drawable.boyhead_18, R.drawable.boyhead_19, R.drawable.boyhead_20};
    /**
     * Same layout as boyHeadIds, so an index means the same slot in either list.
     */
    public int[] girlHeadIds= new int[]{R.drawable.girlhead_vip_01, R.drawable.girlhead_vip_02, R.drawable.girlhead_vip_03, R.drawable.girlhead_vip_04, R.drawable.girlhead_vip_05, R.drawable.girlhead_vip_06,
            R.drawable.girlhead_1, R.drawable.girlhead_2, R.drawable.girlhead_3, R.drawable.girlhead_4, R.drawable.girlhead_5, R.drawable.girlhead_6, R.drawable.girlhead_7, R.drawable.girlhead_8, R.drawable.girlhead_9,
            R.drawable.girlhead_10, R.drawable.girlhead_11, R.drawable.girlhead_12, R.drawable.girlhead_13, R.drawable.girlhead_14, R.drawable.girlhead_15, R.drawable.girlhead_16, R.drawable.girlhead_17, R.drawable.girlhead_18, R.drawable.girlhead_19, R.drawable.girlhead_20};
    public long lastTime=0;
    public Toast toast;
    public boolean isBoy;
    /**
     * onDestroy sends the update only while this is true; nothing in this class sets it.
     */
    public boolean headChanged=false;
    public int selectedIndex = 0;
    /**
     * Sent as the "image" value of the update request; starts empty.
     */
    public String selectedHead = "";
    /**
     * Read at creation and again in each onResume.
     */
    public boolean isVip=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sethead);

        SharedPreferences shared = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE);
        String userHeadUrl=shared.getString("UserHeadUrl","");
        // The girl list is chosen only for a URL containing "girl" and not "boy". An empty or
        // unrecognised URL falls back to the boy list. HeadBORGActivity's "isGril" extra overrides
        // both.
        if(!userHeadUrl.contains("boy") && userHeadUrl.contains("girl")){
            this.isBoy=false;
        }else{
            this.isBoy=true;
        }
        // The extra's default is !isBoy, so without the extra isBoy stays as the URL gave it; with
        // isGril true it becomes false, and with false it becomes true.
        this.isBoy=!getIntent().getBooleanExtra("isGril",!this.isBoy);

        toast=Toast.makeText(SetHeadActivity.this, "", Toast.LENGTH_SHORT);
        isVip= VipUtil.isVipActive();

        backLayout=(RelativeLayout)findViewById(R.id.set_head_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        boyButton=(Button)findViewById(R.id.choose_boy);
        girlButton=(Button)findViewById(R.id.choose_girl);
        // Styles both buttons for the starting list before any click, so it needs both views found
        // first.
        updateButtons();
        boyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBoy=true;
                // Only the array is swapped and the same adapter is kept; notifyDataSetChanged
                // rebinds every visible cell so images, VIP badges and click listeners follow the
                // new list.
                adapter.headIds=boyHeadIds;
                adapter.notifyDataSetChanged();
                updateButtons();
            }
        });
        girlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBoy=false;
                adapter.headIds=girlHeadIds;
                adapter.notifyDataSetChanged();
                updateButtons();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        headImage=(ImageView)findViewById(R.id.head_view);
        // Reads the same preference again; a missing value gives "", which matches none of the
        // checks below and ends in the default head.
        SharedPreferences shared2 = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE);
        String headUrl = shared2.getString("UserHeadUrl","");
        Logger.logInfo("ADGN","保存的头像:"+headUrl);
        // Any URL containing "http" is treated as remote: loaded through Glide, scaled to 132×132,
        // with corners rounded by radius 100 and no margin, cached on disk in every form, and with
        // defaulthead shown while loading and on error.
        if(headUrl.contains("http")){
            try{
                DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(headUrl);
                requestBuilder.bitmapTransform(new RoundedCornersTransformation(SetHeadActivity.this,100,0,RoundedCornersTransformation.CornerType.ALL));
                requestBuilder.placeholder(R.drawable.defaulthead);
                requestBuilder.error(R.drawable.defaulthead);
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.dontAnimate();
                requestBuilder.override(132,132);
                requestBuilder.into(headImage);
            }catch (Exception e){
                // a failed load leaves the current image
            }
        }else{
            // A value without "http" but containing "boy", "girl" or "head" is turned into a
            // drawable id by AvatarResolver; the resolver is called once for the log and again for
            // the load.
            if ( headUrl.contains("boy") || headUrl.contains("girl") || headUrl.contains("head") ) {
                try{
                    Logger.logInfo("ADGN", "获取到的头像" + headUrl);
                    Logger.logInfo("ADGN","头像的drawable"+new AvatarResolver().getAvatarResId(headUrl));
                    DrawableTypeRequest<Integer> drawableRequest = Glide.with(this).load(new AvatarResolver().getAvatarResId(headUrl));
                    drawableRequest.bitmapTransform(new RoundedCornersTransformation(SetHeadActivity.this,100,0,RoundedCornersTransformation.CornerType.ALL));
                    drawableRequest.into(headImage);
                }catch(Exception e){
                    NetUtil.logException(e, new StringBuilder("设置头像出错"), "ADGN");
                }
            }else{
                //设置默认头像
                try{
                    Logger.logInfo("ADGN", "设置默认头像");

                    Glide.with(this).load(R.drawable.defaulthead).into(headImage);
                }catch(Exception e){
                    // a failed load leaves the current image
                }
            }
        }
        // Three columns, so the six VIP entries fill the first two rows.
        layoutManager = new GridLayoutManager(this, 3);
        // The buttons' click handlers use adapter, which is only assigned here, after isBoy has
        // been settled.
        if(isBoy){
            adapter = new MyAdapter(boyHeadIds);
        }else{
            adapter = new MyAdapter(girlHeadIds);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // Sent from onDestroy, so however many times a head is picked, only the value held when
        // the screen closes reaches the server.
        if(headChanged){
            // The name picked, whichever list is on screen at close.
            String headUrl=selectedHead;

            JSONObject jsonObject = new JSONObject();
            try {
                // Payload is the request code "1007", WebAccess.userId and the image name; a
                // JSONException only prints a trace, and the request still goes out with whatever
                // keys were set.
                jsonObject.put("code", "1007");
                jsonObject.put("userid", WebAccess.userId);
                jsonObject.put("image", headUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is handed to NetUtil.buildRequestUri under the name "param", on top of the
            // https base URI for api.php.
            Uri uri=NetUtil.buildRequestUri(jsonObject,NetUtil.buildBaseUri("https","service.example","api","api.php"),"param");
            Logger.logInfo("WebA","更新头像访问的网址是"+uri.toString());

            RequestParams request=new RequestParams(null,null,null,null);
            HttpManager httpCall = NetUtil.createHttpCall(uri, request);

            SetHeadCallback httpCallback = new SetHeadCallback(this);
            // The cast requires createHttpCall to return an HttpManagerImpl; any other HttpManager
            // would throw ClassCastException here.
            HttpManagerImpl executor=(HttpManagerImpl)httpCall;
            // The reply goes to SetHeadCallback, which holds this activity, and may arrive after
            // the activity is destroyed.
            executor.get(request,httpCallback);

            // Set right after dispatch, without waiting for the server's answer.
            MyApplication.needRefreshOffline=true;
        }
        super.onDestroy();
    }

    /**
     * Uses isBoy, not the array the index came from, to pick the prefix. Indexes 0–5 give a VIP
     * name, e.g. index 2 → "boyheadvip03". From 6 on, a = index − 5, e.g. index 6 → a = 1 →
     * "boyhead001", and index 25 → "boyhead020".
     */
    public String getHeadName(int index){
        String result="";
        if(isBoy){
            if(index<6){
                result="boyheadvip0"+(index+1);
            }else{
                int a=index-6+1;
                // A two-digit a gets one leading zero and a one-digit a gets two, so the number
                // stays three digits: index 15 → a = 10 → "boyhead010".
                if(a>=10){
                    result="boyhead0"+(a);
                }else{
                    result="boyhead00"+(a);
                }
            }
        }else{
            if(index<6){
                result="girlheadvip0"+(index+1);
            }else{
                int a=index-6+1;
                if(a>=10){
                    result="girlhead0"+(a);
                }else{
                    result="girlhead00"+(a);
                }
            }
        }
        return result;
    }


    @Override
    public void onResume() {
        // Re-read before super.onResume, so a VIP status change made while the screen was in the
        // background is seen.
        isVip=VipUtil.isVipActive();
        super.onResume();
    }

    /**
     * Mirrors isBoy in the backgrounds: checked for the current list, normal for the other.
     */
    public void updateButtons(){
        if(isBoy){
            boyButton.setBackgroundResource(R.drawable.btn_boy_checked);
            girlButton.setBackgroundResource(R.drawable.btn_girl_normal);
        }else{
            boyButton.setBackgroundResource(R.drawable.btn_boy_normal);
            girlButton.setBackgroundResource(R.drawable.btn_girl_checked);
        }
    }



    /**
     * Binds an array of drawable ids to the grid. The gender buttons replace headIds directly, so
     * anyone assigning it must call notifyDataSetChanged afterwards.
     */
    public class MyAdapter extends RecyclerView.Adapter {
        /**
         * Lets code holding only the adapter reach the outer activity.
         */
        public final SetHeadActivity activity = SetHeadActivity.this;
        public int[] headIds;
        public MyAdapter(int[] ids){
            this.headIds = ids;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = NetUtil.inflate(parent, R.layout.item_head,parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") final int position) {

            ViewHolder viewHolder = (ViewHolder) vh;
            int headId = headIds[position];
            DrawableTypeRequest<Integer> drawableRequest = Glide.with(SetHeadActivity.this).load(headId);
            drawableRequest.bitmapTransform(new CropCircleTransformation(SetHeadActivity.this));
            drawableRequest.into(viewHolder.headImage);
            // The first six positions are the VIP entries in both arrays. Visibility is set in
            // both branches because recycled holders keep their last state.
            if(position<6){
                viewHolder.vipBadge.setVisibility(View.VISIBLE);
                viewHolder.vipBadge.setImageResource(R.drawable.vip_marker);
            }else{
                viewHolder.vipBadge.setVisibility(View.GONE);
            }
            // A new listener on every bind carries this adapter, the position and the drawable id,
            // replacing the one from the holder's previous position.
            viewHolder.headImage.setOnClickListener(new SetHeadItemClickListener(this,position,headId));
        }
        @Override
        public int getItemCount() {
            // A null array shows an empty grid rather than failing.
            return headIds == null ? 0 : headIds.length;
        }
        /**
         * Caches the two image views of one item_head cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView headImage;
            public ImageView vipBadge;
            public ViewHolder(View view) {
                super(view);
                headImage = (ImageView) view.findViewById(R.id.head_item_head);
                vipBadge = (ImageView) view.findViewById(R.id.head_item_vip);
            }
        }
    }


}
