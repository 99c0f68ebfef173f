/*
 * Shows a payment QR code and waits for the membership to change. onCreate toasts prompts based on
 * intent flags, plays a voice tip, and renders the payment URL into a QR bitmap that Glide draws.
 * It then starts polling the user-info API (code 1003). Each reply is compared with
 * currentVipTime, the VipTime read before payment. An unchanged value re-polls every 2 s until a
 * counter passes 60, and then a retry layout appears. A changed value saves the new info, toasts
 * success and posts a finish task after 1 s. The visible flag, the shared Handler and the static
 * currentVipTime link these steps, while onResume and onPause acquire and release a 30-second wake
 * lock.
 */
package com.dalvetro.jimmythinking.Features;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import app.nickname.QRpayCallback;
import app.nickname.QRpayRefreshTask;
import app.nickname.QRpayRetryListener;
import app.nickname.QRpayFinishTask;
import app.core.Logger;
import app.core.VipUtil;
import app.core.WebAccess;
import app.net.NetUtil;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpManagerImpl;

public class QRpayActivity extends BaseActivity {

    public ImageView qrImageView;

    public ImageView qrReadyView;

    public TextView qrErrorText;

    /**
     * Created in onCreate and set non-reference-counted, so one release undoes any number of
     * acquires.
     */
    public PowerManager.WakeLock wl = null;
    public PowerManager pm = null;

    public TextView vipStatusText;

    public TextView tipText;
    public Toast toast;

    public RelativeLayout repeatLayout;
    public Button repeatButton;

    /**
     * Static, so every instance of this activity and the callbacks share the one snapshot the poll
     * compares against.
     */
    public static String currentVipTime;

    public MediaPlayer tipPlayer;

    public Handler handler = new Handler();

    /**
     * Each unchanged reply increments before the test, so the first makes it 0. The retry layout
     * shows when it reaches 61, which is on the 62nd unchanged reply.
     */
    public int myint = -1;  // 轮询查询用户信息的次数，超过60次后显示重读

    /**
     * Cleared only in onDestroy. Reply handlers check it before scheduling another poll.
     */
    public boolean visible = true;

    // 蓝牙连接状态监听
    public BluetoothStateReceiver mBluetoothStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_qrview_activity);
        MyApplication.needRefreshUser = true;

        // Always true, so the member and expired branches below both play the renew voice.
        final Boolean isRenew = true;

        qrImageView = (ImageView) findViewById(R.id.qr_scan_iv);
        // 二维码迭加的图片
        qrReadyView = (ImageView) findViewById(R.id.qr_read_iv);
        // Hidden until the QR image has been requested, and hidden again if rendering fails.
        qrReadyView.setVisibility(View.INVISIBLE);
        // 二维码错误信息展示的文本
        qrErrorText = (TextView) findViewById(R.id.qr_error_text);
        // 返回按钮
        ImageView btnBack = (ImageView) findViewById(R.id.back);

        repeatLayout = (RelativeLayout) findViewById(R.id.repeat_layout);
        repeatButton = (Button) findViewById(R.id.btn_repeat);

        tipText = (TextView) findViewById(R.id.tip_time_text);
        vipStatusText = (TextView) findViewById(R.id.vip_status_text);

        // These fields now point at the addcard views. The poll's retry branch looks up the repeat
        // views again before showing them.
        repeatLayout = (RelativeLayout) findViewById(R.id.addcard_yes_layout);
        repeatButton = (Button) findViewById(R.id.btn_addcard_yes);

        Intent intent = getIntent();

        boolean flag = false, flagn = false;

        if (intent != null) {
            // The two extras are read independently, so both can be true and two toasts are
            // queued.
            flag = intent.getBooleanExtra("fromCWP", false);
            flagn = intent.getBooleanExtra("formNCR", false);
        } else {
            flag = false;
            flagn = false;
        }

        if (flag) {
            // 是否是会员的标志
            boolean vipChecked = VipUtil.isVipActive();
            // 获取用户会员具体时间
            SharedPreferences myInfoSp = getSharedPreferences("SharedPrefsStrList",
                    Context.MODE_PRIVATE);
            String myInfo = myInfoSp.getString("VipTime", "");
            Logger.logInfo("CCCC", "myinfo"+myInfo);
            // Empty or "0" means never a member. Otherwise a renewal prompt appears only when
            // VipUtil reports the membership inactive, and an active member sees no toast.
            if ("".equals(myInfo) || "0".equals(myInfo)) {
                Toast.makeText(QRpayActivity.this,"请开通会员继续学习",Toast.LENGTH_SHORT).show();
            } else {
                if (!vipChecked) {
                    Toast.makeText(QRpayActivity.this,"请续费会员继续学习",Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (flagn) {
            // 是否是会员的标志
            boolean vipChecked = VipUtil.isVipActive();
            // 获取用户会员具体时间
            SharedPreferences myInfoSp = getSharedPreferences("SharedPrefsStrList",
                    Context.MODE_PRIVATE);
            String myInfo = myInfoSp.getString("VipTime", "");
            Logger.logInfo("CCCC", "myinfo"+myInfo);
            if ("".equals(myInfo) || "0".equals(myInfo)) {
                Toast.makeText(QRpayActivity.this,"开通会员,每天可以挑战更多次数",Toast.LENGTH_SHORT).show();
            } else {
                if (!vipChecked) {
                    Toast.makeText(QRpayActivity.this,"请续费会员继续学习",Toast.LENGTH_SHORT).show();
                }
            }
        }

        // 是否是会员的标志
        boolean vipChecked = VipUtil.isVipActive();

        // 获取用户会员具体时间
        SharedPreferences myInfoSp = getSharedPreferences("SharedPrefsStrList",
                Context.MODE_PRIVATE);

        String myInfo = myInfoSp.getString("VipTime", "");
        // Snapshot taken before payment. The poll treats any different server value as a completed
        // payment.
        currentVipTime = myInfo;
        NetUtil.appendAndLog(NetUtil.newBuilder("myinfo"), currentVipTime, "CCCC");
        // A non-member hears the "open membership" voice and keeps the layout's tip text. Active
        // and expired members both get the renew text and voice.
        if ("".equals(myInfo) || "0".equals(myInfo)) {
            playTipVoice(false);
        } else if (vipChecked) {
            tipText.setText(" 微信扫码,续费VIP");
            playTipVoice(isRenew);
        } else {
            tipText.setText(" 微信扫码,续费VIP");
            playTipVoice(isRenew);
        }

        // 蓝牙连接状态的监听注册
        mBluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // Registered here and unregistered in onDestroy, where a failure is ignored.
        registerReceiver(mBluetoothStateReceiver, intentFilter);

        // Rereads VipTime from preferences into currentVipTime and sets the status text.
        updateVipStatus();

        Context mApplication = MyApplication.appContext;
        // 获取二维码展示的地址
        String qrPayUrl  = NetUtil.newUrlBuilder(NetUtil.buildBaseUri("https", "app.backend.example", "wechat/allpay", "pay.php").toString(), "?userid=").append(WebAccess.userId).append("&payType=").append("xtc").toString();
        NetUtil.logPair("获取二维码的URL:",qrPayUrl, "ADGN");

        ByteArrayOutputStream baos;
        byte[] imgData;

        try {

            // Encodes to a 180x180 matrix. The loop writes it row-major, so module (x=5, y=2)
            // lands at index 2*180+5 = 365.
            BitMatrix qrMatrix = new QRCodeWriter().encode(qrPayUrl, BarcodeFormat.QR_CODE, 180, 180);
            int[] qrPixels = new int[180 * 180];
            for (int y = 0; y < 180; y++) {
                for (int x = 0; x < 180; x++) {
                    qrPixels[y * 180 + x] = qrMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(qrPixels, 180, 180, Bitmap.Config.ARGB_8888);


            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the output.
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            imgData = baos.toByteArray();

            DrawableTypeRequest<byte[]> request = Glide.with(this).load(imgData);
            // A random signature, together with no disk cache and no memory cache, makes Glide
            // decode these fresh bytes instead of showing an image cached for an earlier screen.
            request.signature(new StringSignature(UUID.randomUUID().toString()));
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
            request.skipMemoryCache(true);
            request.override(180, 180);
            request.dontAnimate();
            request.into(qrImageView);

            // Shown once the request is issued. The catch below hides it and shows the error text
            // instead.
            qrReadyView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            NetUtil.logException(e, NetUtil.newBuilder("二维码加载失败"), "ADGN");
            qrErrorText.setVisibility(View.VISIBLE);
            qrErrorText.setText("二维码加载失败,\n请打开重新打开");
            qrReadyView.setVisibility(View.INVISIBLE);
        }

        Context applicationForWakeLock = MyApplication.appContext;
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here. onResume acquires it with a timeout and onPause releases
        // it.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "JimmyThink:My Lock");

        wl.setReferenceCounted(false);
        // The first poll starts at once. Later polls are scheduled from the reply handlers.
        queryUserInfo();
    }

    // 查查用户信息
    public void queryUserInfo() {
        // 网络参数--查询用户信息
        JSONObject jsonO = new JSONObject();

        try {
            jsonO.put("code", "1003");
            jsonO.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON {"code":"1003","userid":…} is given to NetUtil.buildRequestUri under the name
        // "param" to form the GET address.
        final Uri requestAddress = NetUtil.buildRequestUri(jsonO,
                NetUtil.buildBaseUri("https", "app.backend.example", "api", "api.php"), "param");
        Logger.logInfo("WebA", NetUtil.newBuilder("用户信息访问的网址是").append(requestAddress.toString()).toString());

        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(requestAddress, httpRequest);

        // An instance of the inner Task class rather than a bare callback, so the refresh and
        // finish tasks that receive this callback can reach the activity through Task.activity.
        Callback.CommonCallback<String> responseListener = new Task() {
            @Override
            public void onFinished() {
                Logger.logInfo("WebA", "用户信息访问结束");
            }

            @Override
            public void onCancelled(Callback.CancelledException httpError) {
                Logger.logInfo("WebA", "用户信息访问取消");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.logInfo("WebA", NetUtil.newBuilder("用户信息访问失败:").append(throwable.toString()).toString());
                // Errors retry every 2 s while visible and do not increment myint, so a dead
                // network keeps polling without ever showing the retry layout.
                if (visible) {
                    handler.postDelayed(new QRpayRefreshTask(this), 2000);
                }
            }

            @Override
            public void onSuccess(String s) {
                NetUtil.logPair("用户信息....成功", s, "UUU");
                // 解析String,获得结果;
                String userId = "";
                String regTime = "";
                String vipTime = "";
                String nickName = "";
                String headImgUrl = "";
                String phoneNo = "";
                String wechatId = "";


                // If the reply is not valid JSON, the fields stay "" and the empty vipTime check
                // below ends polling with nothing rescheduled.
                try {
                    JSONObject resultO = new JSONObject(s);
                    JSONObject infoO = resultO.optJSONObject("info");
                    userId = infoO.optString("userid");
                    regTime = infoO.optString("regTime");
                    vipTime = infoO.optString("vipTime");
                    nickName = infoO.optString("nickname");
                    headImgUrl = infoO.optString("headimgurl");
                    phoneNo = infoO.optString("phoneNo");
                    wechatId = infoO.optString("wechatid");

                } catch (JSONException e) {
                    Logger.logInfo("ADGN", NetUtil.newBuilder("1003用户信息出错:").append(e.toString()).toString());
                    e.printStackTrace();
                }

                // An empty server vipTime stops the loop: no retry, save or finish is scheduled.
                if (vipTime != null && !"".equals(vipTime)) {
                    NetUtil.appendAndLog(new StringBuilder().append("网络时间:").append(vipTime).append("   本地时间:"), currentVipTime, "WebA");

                    // An unchanged value means the payment has not shown up yet.
                    if (vipTime.equals(currentVipTime)) {
                        if (!visible) {
                            Logger.logInfo("WebA", "页面关闭,被return");
                        } else {
                            Logger.logInfo("WebA", "获取用户微信id-访问成功 1");
                            myint++;
                            if (myint > 60) {
                                Logger.logInfo("WebA", "用户Repeat  显示重读");
                                // Looked up again because onCreate left these fields pointing at
                                // the addcard views.
                                repeatLayout = (RelativeLayout) findViewById(R.id.repeat_layout);
                                repeatButton = (Button) findViewById(R.id.btn_repeat);

                                qrImageView.setVisibility(View.INVISIBLE);
                                qrReadyView.setVisibility(View.INVISIBLE);
                                repeatLayout.setVisibility(View.VISIBLE);
                                repeatButton.setOnClickListener(new QRpayRetryListener(QRpayActivity.this));
                            } else {
                                Logger.logInfo("WebA", "用户Repeat  重新查询");
                                // Waits 2 s before the next query. The task receives this
                                // callback, not the activity.
                                handler.postDelayed(new QRpayRefreshTask(this), 2000);
                            }
                        }
                    } else {

                        // The new times and profile are stored before updateVipStatus rereads
                        // VipTime from preferences.
                        WebAccess.saveFirstUseAndVipTime(regTime, vipTime);
                        WebAccess.saveUserInfo(nickName, headImgUrl, phoneNo);
                        // Uses the pre-payment snapshot: an empty or "0" value means this was a
                        // first opening, otherwise it was a renewal.
                        if ("".equals(currentVipTime)||"0".equals(currentVipTime)) {
                            showToast("会员开通成功");
                        } else {
                            showToast("会员续费成功");
                        }
                        updateVipStatus();


                        // The finish task runs 1 s later, leaving the success toast and updated
                        // status on screen meanwhile.
                        handler.postDelayed(new QRpayFinishTask(this), 1000);
                    }

                }


            }
        };
        ((HttpManagerImpl) httpCall).get(httpRequest, responseListener);

    }

    /**
     * The reply listener of queryUserInfo. The refresh and finish tasks it posts reach the
     * activity through it.
     */
    public abstract class Task implements Callback.CommonCallback<String> {
        /**
         * Captures the enclosing activity when the callback is created.
         */
        public final QRpayActivity activity = QRpayActivity.this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(mBluetoothStateReceiver);
        } catch (Exception e) {

        }
        // Pending reply handlers check this and stop scheduling further polls once it is false.
        visible = false;
        try {
            handler.removeMessages(0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 网络参数--查询用户信息

        JSONObject jsonO = new JSONObject();
        // Every pause sends one more 1003 query, answered by QRpayCallback instead of the polling
        // handler.
        try {
            jsonO.put("code", "1003");
            jsonO.put("userid", WebAccess.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Uri requestAddress = NetUtil.buildRequestUri(jsonO,
                NetUtil.buildBaseUri("https", "app.backend.example", "api", "api.php"), "param");
        Logger.logInfo("WebA", NetUtil.newBuilder("用户信息访问的网址是").append(requestAddress.toString()).toString());

        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(requestAddress, httpRequest);

        QRpayCallback responseListener = new QRpayCallback(this);
        ((HttpManagerImpl) httpCall).get(httpRequest, responseListener);
        try {
            Context applicationForWakeLock = MyApplication.appContext;
            // Wrapped because release throws when the lock is not held. Any such exception is
            // ignored.
            wl.release();
        } catch (Exception e) {

        }

        try {
            if ( tipPlayer != null ) {
                // Released and nulled. Only onCreate calls playTipVoice, so returning to this
                // screen plays no tip.
                tipPlayer.release();
                tipPlayer = null;
            }
        } catch(Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 蓝牙的连接状态发生变化时的处理的广播接收器
     */
    public class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // 手机蓝牙状态发生改变
                    case BluetoothAdapter.ACTION_STATE_CHANGED: {
                        // 蓝牙的状态
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        break;
                    }
                    case BluetoothDevice.ACTION_ACL_CONNECTED: {
                        break;
                    }
                    // 设备蓝牙断开连接
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                        try {
                            // When a device's Bluetooth link drops, the tip player is released,
                            // which stops any tip in progress.
                            if ( tipPlayer != null ) {
                                tipPlayer.release();
                                tipPlayer = null;
                            }
                        } catch(Exception e) {

                        }
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            Context applicationForWakeLock = MyApplication.appContext;
            // 30 * 1000 = 30000 ms, so the lock lapses on its own after 30 s even while the screen
            // stays resumed.
            wl.acquire(30 * 1000);
        } catch (Exception e) {

        }
    }

    // 播放开通会员或续费会员语音
    public void playTipVoice(Boolean isRenew) {
        // The file is looked up under the "tipVoice2/" folder of the app's assets.
        String voiceFileName = "tipVoice2/";

        if (isRenew) {
            voiceFileName += "续费会员.mp3";
        } else {
            voiceFileName += "开通会员.mp3";
        }

        try {
            // A playing tip is stopped before a new player replaces it in the field.
            if ( tipPlayer != null && tipPlayer.isPlaying()) {
                tipPlayer.stop();
            }
        } catch(Exception e) {

        }

        AssetManager assetManager = getAssets();
        tipPlayer = new MediaPlayer();
        try {
            // openFd needs the asset stored uncompressed. The start offset and length pick the
            // file's bytes out of the package. An IOException is printed and playback is skipped.
            AssetFileDescriptor audioFD = assetManager.openFd(voiceFileName);
            tipPlayer.setDataSource(audioFD.getFileDescriptor(), audioFD.getStartOffset(), audioFD.getLength());
            audioFD.close();
            tipPlayer.prepare();
            tipPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Attached even when preparing failed, and the handler does nothing on completion.
        tipPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
    }

    // 更新会员信息的展示
    public void updateVipStatus() {
        // 是否是会员的标志
        boolean vipChecked = VipUtil.isVipActive();

        // 获取用户会员具体时间
        SharedPreferences myInfoSp = getSharedPreferences("SharedPrefsStrList",
                Context.MODE_PRIVATE);
        // Also refreshes the static snapshot, which the poll then compares against.
        currentVipTime = myInfoSp.getString("VipTime", "");
        NetUtil.appendAndLog(NetUtil.newBuilder("myinfo"), currentVipTime, "CCCC");
        vipStatusText.setTextColor(Color.parseColor("#905E55"));
        if ("".equals(currentVipTime) || "0".equals(currentVipTime)) {
            vipStatusText.setText( "您还不是会员");
        } else if (vipChecked) {
            vipStatusText.setText(  NetUtil.newBuilder("会员期限: ").append(VipUtil.getVipDate()).toString());
        } else {
            vipStatusText.setText(  NetUtil.newBuilder("会员过期:").append(VipUtil.getVipDate()).toString());
            vipStatusText.setTextColor(Color.parseColor("#FF5329"));
        }
    }

    // 使用单例模式来展示的Toast
    public void showToast(String str) {
        // One Toast is reused, so a new message replaces the text of one still showing instead of
        // queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(QRpayActivity.this, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }

        toast.show();
    }
}
