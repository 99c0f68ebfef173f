/*
 * Runs a QR-code login screen. onCreate checks for an active network, plays a prompt sound from
 * assets, and sends a ticket request whose answer goes to a WxTicketCallback built on this
 * activity. showTicket loads the QR image for a ticket and calls fetchWechatId. While the answer
 * is empty, fetchWechatId schedules a WxTicketRunnable. Once an id arrives, it hands the id to
 * fetchUserInfo, which stores the profile in preferences and finishes the activity. The alive
 * flag, cleared in onDestroy, is checked by the error and empty-id paths before they touch views.
 * retryCount is shared by those paths and the retry button, and it bounds how many empty answers
 * are accepted.
 */
package com.dalvetro.jimmythinking;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.Logger;
import app.core.WebAccess;
import app.home.WxTicketCallback;
import app.home.WxTicketCompletionListener;
import app.home.WxTicketRunnable;
import app.net.NetUtil;
import app.util.AppUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpManagerImpl;

public class WxTicketActivity extends BaseActivity {
    /**
     * Prompt-sound player, created only in the online branch of onCreate. It is released and
     * nulled in onPause and on an ACL disconnect, so later code must expect null.
     */
    public MediaPlayer player;

    public BluetoothStateReceiver bluetoothReceiver;

    public RelativeLayout qrLayout;
    public ImageView qrImage;
    public Button closeButton;

    public RelativeLayout retryLayout;
    public Button retryButton;

    /**
     * Set false first thing in onDestroy so that network answers arriving afterwards skip showing
     * the retry view or scheduling another query.
     */
    public boolean alive=true;
    /**
     * Counts empty id answers. It starts at -1, so the first empty answer makes it 0 and the retry
     * view appears only when the count passes 100, on the 102nd empty answer.
     */
    public int retryCount=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechatticket);
        qrLayout= (RelativeLayout) findViewById(R.id.qrLayout);
        qrImage= (ImageView) findViewById(R.id.qr_image);
        closeButton= (Button) findViewById(R.id.close);

        retryLayout= (RelativeLayout) findViewById(R.id.retryLayout);
        retryButton= (Button) findViewById(R.id.retry);
        boolean isnetConn;// 判断有无网络连接
        ConnectivityManager cmgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a missing active network both count as offline. Only an active
        // network that reports isAvailable enters the login flow.
        NetworkInfo info = cmgr != null ? cmgr.getActiveNetworkInfo() : null;
        if (info != null) {
            if (info.isAvailable()) {
                isnetConn = true;
            } else {
                isnetConn = false;
            }
        } else {
            isnetConn = false;
        }
        if (!isnetConn) {
            // Offline path: the QR panel is hidden and the no-connection text shown. No sound or
            // request is started, but the Bluetooth receiver below is still registered.
            qrLayout.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.noConnText)).setVisibility(View.VISIBLE);
        }else{
            try {
                // Stops any player still playing before the field is replaced. Any exception from
                // the check is ignored.
                if(player!=null&&(player.isPlaying())){
                    player.stop();
                }
            }catch (Exception e){
            }
            AssetManager assetManager = getAssets();
            player = new MediaPlayer();
            AssetFileDescriptor playFd=null;
            // 从assets打开提示音并交给播放器
            try {
                // The descriptor is closed right after setDataSource and before prepare. If
                // opening or preparing throws, only the sound is skipped; the listener is still
                // attached and the request still sent.
                playFd = assetManager.openFd("tipVoice2/微信登录.mp3");
                // 设置播放文件
                player.setDataSource(playFd.getFileDescriptor(),
                        playFd.getStartOffset(), playFd.getLength());
                playFd.close();
                player.prepare();
                player.start();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            player.setOnCompletionListener(new WxTicketCompletionListener(this));

            String loginWechatId = AppUtils.getPrefString(AppUtils.getAppContext(), "loginWechatid", "");
            NetUtil.logPair("保存的微信id: ",loginWechatId, "ADGN");

            // The device id gets one of two prefixes, chosen by whether a non-empty id is saved
            // under loginWechatid. The ticket request uses code 1001 and this prefixed id.
            String deviceStr = "";
            if (loginWechatId != null && !"".equals(loginWechatId)) {
                deviceStr = "||" + WebAccess.deviceId;
            } else {
                deviceStr = "!!" + WebAccess.deviceId;
            }
            //获取ticket
            JSONObject deviceObj = new JSONObject();
            try {
                deviceObj.put("code", "1001");
                deviceObj.put("deviceid", deviceStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Uri deviceUri =NetUtil.buildRequestUri(deviceObj, NetUtil.buildBaseUri("https","api.example","api","api.php"),"param");
            Logger.logInfo("WebA", NetUtil.newBuilder("获取登录ticket访问的网址是").append(deviceUri.toString()).toString());
            RequestParams deviceReq = new RequestParams(null, null, null, null);
            HttpManager deviceCal = NetUtil.createHttpCall(deviceUri, deviceReq);
            WxTicketCallback wechatTicketCallback = new WxTicketCallback(this);
            ((HttpManagerImpl)deviceCal).get(deviceReq, wechatTicketCallback);
            showQrView();
        }
        // Registered on both paths; onDestroy unregisters it and swallows any failure, such as an
        // unregister that finds nothing registered.
        bluetoothReceiver = new BluetoothStateReceiver();
        IntentFilter intentFiter = new IntentFilter();
        intentFiter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFiter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFiter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(bluetoothReceiver, intentFiter);
    }

    @Override
    public void onDestroy() {
        alive=false;
        try{
            unregisterReceiver(bluetoothReceiver);
        }catch(Exception e){

        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The player is built only in onCreate, so once it is released here, returning to the
        // screen does not play the prompt again.
        super.onPause();
        try{
            if(player!=null){
                player.release();
                player=null;
            }
        }catch(Exception e){
        }
    }

    /**
     * 蓝牙状态监听器
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                // On an ACL disconnect the prompt player is released and nulled, exactly as in
                // onPause.
                try{
                    if(player!=null){
                        player.release();
                        player=null;
                    }
                }catch (Exception e){
                }
            }
        }
    }

    /**
     * 获取微信登录id
     */
    public void fetchWechatId(){
        //先检查用户是否登录成功了
        JSONObject getWeixinIdObj = new JSONObject();
        // The poll sends the bare device id under code 1002, without the prefix used for the
        // ticket request.
        try{
            getWeixinIdObj.put("code", "1002");
            getWeixinIdObj.put("deviceid", WebAccess.deviceId);
        }catch (JSONException e){
            e.printStackTrace();
        }

        Uri hostuserUri =NetUtil.buildRequestUri(getWeixinIdObj, NetUtil.buildBaseUri("https","api.example","api","api.php"),"param");
        Logger.logInfo("WebA", NetUtil.newBuilder("获取用户微信id-访问的网址是").append(hostuserUri.toString()).toString());
        RequestParams hostuserRequester = new RequestParams(null, null, null, null);
        HttpManager hostuserReqCall = NetUtil.createHttpCall(hostuserUri, hostuserRequester);
        // Each answer ends one of four ways. An error shows the retry view while alive, and an
        // empty id counts toward retryCount and schedules another attempt. A non-empty id goes to
        // fetchUserInfo, and a body that is not JSON is only logged.
        Callback.CommonCallback<String> orderEngine = new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable t, boolean internalError) {
                Logger.logInfo("WebA", "获取用户微信id-访问失败");
                if(alive){
                    showRetryView();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException error) {
                Logger.logInfo("WebA", "获取用户微信id-访问取消");
            }

            @Override
            public void onFinished() {
                Logger.logInfo("WebA", "获取用户微信id-访问结束");
            }

            @Override
            public void onSuccess(String response) {
                NetUtil.logResponse(response, NetUtil.newBuilder("获取用户微信id-访问成功"), "WebA");
                try {
                    JSONObject reObj=new JSONObject(response);
                    // optString gives an empty string for a missing key, so a missing wechatid
                    // takes the same path as an empty one.
                    String wechatid = reObj.optString("wechatid");
                    if(wechatid!=null){
                        if("".equals(wechatid)){
                            Logger.logInfo("WebA", "获取用户微信id-访问成功 00");
                            if(alive){
                                Logger.logInfo("WebA", "获取用户微信id-访问成功 1");
                                retryCount++;
                                // Example: after the retry button resets the count to 0, the 101st
                                // empty answer raises it to 101. That exceeds 100, so the retry
                                // view is shown instead of another delayed attempt.
                                if(retryCount>100){
                                    Logger.logInfo("WebA", "用户Repeat  显示重读");
                                    showRetryView();
                                }else{
                                    Logger.logInfo("WebA", "用户Repeat  重新查询");
                                    // A new Handler posts a WxTicketRunnable built on this
                                    // activity after 1000 ms.
                                    new Handler().postDelayed(new WxTicketRunnable(WxTicketActivity.this), 1000);
                                }
                            }
                        }
                        else{
                            fetchUserInfo(wechatid);
                        }
                    }
                    else{
                        Toast.makeText(WxTicketActivity.this, "获取微信登录信息失败", Toast.LENGTH_SHORT).show();
                        showRetryView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ((HttpManagerImpl)hostuserReqCall).get(hostuserRequester, orderEngine);
    }

    /**
     * Shows the QR panel and image and hides the retry panel. The close button only hides the QR
     * panel; it neither finishes the activity nor cancels queries already scheduled.
     */
    public void showQrView(){
        qrLayout.setVisibility(View.VISIBLE);
        qrImage.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The QR image is made INVISIBLE, not GONE, so it keeps its place in the layout. The retry
     * button resets retryCount to 0 and calls fetchWechatId directly, reusing the current ticket
     * rather than requesting a new one.
     */
    public void showRetryView(){
        qrImage.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryCount=0;
                qrImage.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.INVISIBLE);
                fetchWechatId();
            }
        });
    }

    public void showTicket(String ticket){
        showQrView();
        // The image URL is the base from buildBaseUri with the ticket appended as the ticket query
        // value, unencoded.
        String ticketUrl=NetUtil.buildBaseUri("https","mp.weixin.qq.com","cgi-bin","showqrcode")+"?ticket="+ticket;
        Logger.logInfo("WebA","二维码地址是:"+ticketUrl);

        // Both callbacks return false, so Glide still applies its default handling. A load failure
        // hides the whole QR panel, but the id query started below still runs.
        RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(final GlideDrawable drawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onException(Exception e,  String model, Target<GlideDrawable> target, boolean isFirstResource) {
                qrLayout.setVisibility(View.GONE);
                return false;
            }
        };

        DrawableTypeRequest<String> request = Glide.with(this).load(ticketUrl);
        request.placeholder(R.mipmap.head_image);//占位图
        request.dontAnimate();
        // The image is requested at 240 by 240 pixels, with the head image as placeholder and no
        // animation.
        request.override(240,240);
        request.listener(listener);
        request.into(qrImage);
        //每秒轮询一次微信是否登录成功
        fetchWechatId();
    }


    /**
     * 获取用户信息
     */
    public void fetchUserInfo(final String WechatId){
        // Code 1023 carries the id that the poll returned, not the device id.
        JSONObject getUserObj = new JSONObject();
        try{
            getUserObj.put("code", "1023");
            getUserObj.put("wechatid", WechatId);
        }catch (JSONException e){
            e.printStackTrace();
        }

        Uri userUri =NetUtil.buildRequestUri(getUserObj, NetUtil.buildBaseUri("https","api.example","api","api.php"),"param");
        Logger.logInfo("WebA", NetUtil.newBuilder("微信id获取个人信息的网址是").append(userUri.toString()).toString());
        RequestParams getUserRequester = new RequestParams(null, null, null, null);
        HttpManager getUserReqCall = NetUtil.createHttpCall(userUri, getUserRequester);
        // Unlike the poll, a successful answer here saves the profile and ends the activity. An
        // error shows the retry view only while alive.
        Callback.CommonCallback<String> getUserEngine = new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable t, boolean internalError) {
                Logger.logInfo("WebA", "微信id获取个人信息失败");
                if(alive){
                    showRetryView();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException error) {
                Logger.logInfo("WebA", "微信id获取个人信息取消");
            }

            @Override
            public void onFinished() {
                Logger.logInfo("WebA", "微信id获取个人信息结束");
            }

            @Override
            public void onSuccess(String response) {
                Logger.logInfo("WebA", NetUtil.newBuilder("微信id获取个人信息成功").append(response.toString()).toString());

                Logger.logInfo("UUU", "用户信息....成功" + response);

                //获取用户id
                String userIdStr = "";
                String regTime="";
                String vipTime="";
                String userHeadUrl="";
                String phoneNo="";
                String nickName="";
                // If the body is not JSON or has no info object, nothing is saved and the retry
                // view is shown.
                try {
                    // getJSONObject throws when info is absent, which sends control to the catch.
                    // Each field inside info uses optString, so a missing field becomes an empty
                    // string.
                    JSONObject usesObj = new JSONObject(response);
                    JSONObject infoObj=usesObj.getJSONObject("info");
                    userIdStr = infoObj.optString("userid");
                    regTime=infoObj.optString("regTime");
                    vipTime=infoObj.optString("vipTime");
                    nickName=infoObj.optString("nickname");
                    userHeadUrl=infoObj.optString("headimgurl");
                    phoneNo=infoObj.optString("phoneNo");
                } catch (JSONException e) {
                    Logger.logInfo("ADGN", NetUtil.newBuilder("微信id获取个人信息出错:").append(e.toString()).toString());
                    e.printStackTrace();
                    showRetryView();
                    return;
                }

                //保存用户id
                NetUtil.appendAndLog(NetUtil.concatBuilder("微信id获取个人信息成功,开始保存用户信息", userIdStr, "|||", regTime, "|||").append(vipTime).append("|||").append(userHeadUrl).append("|||"), phoneNo, "WebA");
                // commit writes synchronously, so the userid is stored before the activity
                // finishes.
                SharedPreferences.Editor editor = WxTicketActivity.this.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                editor.putString("userid", userIdStr);
                editor.commit();
                Logger.logInfo("WebA", "保存了正式的的userId:" + userIdStr);

                WebAccess.userId = userIdStr;
                // FisrtUse is written only while its stored value is still the default 0 and
                // regTime is non-empty. A registration time saved once is therefore kept on later
                // logins.
                if ("0".equals(AppUtils.getPrefString(MyApplication.appContext, "FisrtUse", "0"))&&!"".equals(regTime)) {
                    AppUtils.saveStringList(MyApplication.appContext, "FisrtUse", regTime);
                }
                // VipTime and UserPhone are overwritten on every login, even with empty strings.
                AppUtils.saveStringList(AppUtils.getAppContext(),"VipTime",vipTime);
                String savedNickName = AppUtils.getPrefString(AppUtils.getAppContext(), "userNickName", "");
                // The nickname is saved only when it is non-empty and differs from the stored one,
                // so an empty answer keeps the old name.
                if(!"".equals(nickName) && !savedNickName.equals(nickName)) {
                    AppUtils.saveStringList(AppUtils.getAppContext(), "userNickName", nickName);
                }
                Logger.logInfo("LHDH", NetUtil.concatBuilder("保存的", savedNickName, "   现在的:", nickName, "   判断").append(!"".equals(nickName) && !savedNickName.equals(nickName)).toString());
                AppUtils.saveStringList(AppUtils.getAppContext(),"UserPhone",phoneNo);
                String savedHeadUrl = AppUtils.getPrefString(AppUtils.getAppContext(), "UserHeadUrl", "");
                Logger.logInfo("LHDH", NetUtil.concatBuilder("保存的头像地址:", savedHeadUrl, "   现在的头像地址:", userHeadUrl, "   判断:").append(!"".equals(userHeadUrl) && !savedHeadUrl.equals(userHeadUrl)).toString());
                // The head URL is saved whenever it differs from the stored one, so an empty value
                // does replace a stored URL.
                if(!savedHeadUrl.equals(userHeadUrl)) {
                    AppUtils.saveStringList(AppUtils.getAppContext(),"UserHeadUrl",userHeadUrl);
                }

                // Both static refresh flags and the haveTieketLogin preference are set before the
                // activity finishes.
                MyApplication.needRefreshUser = true;
                MyApplication.needRefreshOffline = true;
                AppUtils.saveStringList(MyApplication.appContext, "haveTieketLogin", "true");
                //关闭当前窗口
                WxTicketActivity.this.finish();
            }
        };
        ((HttpManagerImpl)getUserReqCall).get(getUserRequester, getUserEngine);

    }
}
