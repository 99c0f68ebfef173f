package com.dalvetro.jimmythinking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AgreeClickListener;
import app.core.DisagreeClickListener;
import app.core.FlashErrorClickListener;
import app.core.FlashRegisterCallback;
import app.core.MaskClickListener;
import app.core.PrivacyPolicyClickListener;
import app.core.UserAgreementClickListener;
import app.core.util.AppStateTracker;
import app.core.util.LogUtil;
import app.core.util.LoginCallback;
import app.core.RegisterCallback;
import app.core.WebAccess;
import app.core.util.WebCallback;
import app.data.prefs.PrefsUtil;
import app.debug.log.DebugLog;
import app.http.HttpCall;
import app.http.impl.HttpCallImpl;
import app.http.impl.HttpRequest;
import app.net.helper.RequestHelper;

import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It shows the agreement mask until the flag is "true", then logs in or registers
 * and opens HomeActivity.
 */
public class FlashActivity extends BaseActivity {

    public RelativeLayout splashLayout;
    public TextView userAgreementTv;
    public TextView privacyPolicyTv;
    public Button agreeButton;
    public Button disagreeButton;
    public boolean hasNavigated = false; // 防止重复跳转
    public RelativeLayout bgMask;

    /**
     * 检查应用状态后进入登录或注册
     */
    public void checkAppReady() {
        // If this returns false, the screen stays on the splash without any request.
        boolean loadAd = ((MyApplication) getApplication()).isAgreementShown();
        if (!loadAd) {
            return;
        }

        loginOrRegister();
    }

    /**
     * 跳转到首页
     */
    public void goToHome() {
        // Repeated successes or duplicate calls start HomeActivity only once.
        if (hasNavigated) return; // 防止重复执行
        hasNavigated = true;
        startActivity(new Intent(this, HomeActivity.class));
        finish();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so that BaseActivity sees 1 and does not start another
        // FlashActivity.
        AppStateTracker.getInstance().appState = 1;
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setTheme(R.style.AppTheme_NoActionBarActivity);
        setContentView(R.layout.activity_flash2);
        LogUtil.d("FFFF","initView");
        initView();
        // When the flag is already "true", initView has already called checkAppReady, so
        // loginOrRegister may run twice. The hasNavigated guard keeps the move to HomeActivity to
        // a single one.
        checkAppReady();
        MyApplication.flashStarted = true;
    }

    public void initView() {

        // 初始化视图，例如点击事件等
        splashLayout = findViewById(R.id.splash_layout);
        // The layout stays hidden until a login failure or a missing network reveals it. Tapping
        // it goes to FlashErrorClickListener.
        splashLayout.setVisibility(View.GONE);
        splashLayout.setOnClickListener(new FlashErrorClickListener(this));

        LogUtil.d("FFFF","showYSXY...0");
        LogUtil.d("FFFF","showYSXY...15");
        String firstShowYSXY = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE)
                .getString("firstShowYSXY", "");
        // A missing value or anything other than "true" shows the agreement mask and its
        // listeners.
        if (firstShowYSXY == null || !"true".equals(firstShowYSXY)){
            bgMask= (RelativeLayout) findViewById(R.id.bgMask);
            userAgreementTv= (TextView) findViewById(R.id.userAgreementTv);
            privacyPolicyTv= (TextView) findViewById(R.id.privacyPolicyTv);
            agreeButton= (Button) findViewById(R.id.agreeButton);
            disagreeButton= (Button) findViewById(R.id.disagreeButton);
            bgMask.setVisibility(View.VISIBLE);
            //点击全屏
            bgMask.setOnClickListener(new MaskClickListener(this));
            //进入隐私
            privacyPolicyTv.setOnClickListener(new PrivacyPolicyClickListener(this));
            //进入用户协议
            userAgreementTv.setOnClickListener(new UserAgreementClickListener(this));
            //取消
            disagreeButton.setOnClickListener(new DisagreeClickListener(this));
            //同意并继续
            agreeButton.setOnClickListener(new AgreeClickListener(this));
        }else {
            checkAppReady();
        }

    }

    public void loginOrRegister() {
        // No request is sent before the agreement has been accepted.
        if(!PrefsUtil.getString(getApplicationContext(),"firstShowYSXY","").equals("true")){
            //未首检
            return;
        }
        DebugLog.print("startWeb-1");
        final long startTime = System.currentTimeMillis();
        LogUtil.d("MyAPP","APP使用正式数据");

        SharedPreferences sp;
        sp = getSharedPreferences("login", MODE_PRIVATE);
        String userId = sp.getString("userid", "");
        // The stored value only chooses login or register. The login request sends
        // WebAccess.userId, not this value.
        if (!"".equals(userId) && !userId.contains("未获取到用户userId")) {
            LogUtil.d("MyAPP","闪屏页 ---- 登录");
            WebAccess webA3=new WebAccess(this);

            // The login path goes home on success and shows splashLayout on failure.
            WebCallback successcallback=new WebCallback(){
                @Override
                public void onFail(int reCode, String resultCode) {
                    splashLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    goToHome();

                }
            };
            JSONObject loginData = new JSONObject();
            try {
                loginData.put("code","1004");
                loginData.put("userid", WebAccess.userId);
                loginData.put("deviceid", WebAccess.deviceId);
                loginData.put("version", "2.1");
                loginData.put("from", MyApplication.isFwatch ? "fwatch" : "Android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Uri.Builder builder = RequestHelper.buildUri("https", "service.example", "api", "api.php");
            // The JSON payload travels as the single query parameter "param". Both branches use
            // the same endpoint.
            Uri uri = RequestHelper.appendParam(loginData, builder, "param");
            LogUtil.d("WebA","登录访问的网址是"+uri.toString());
            HttpRequest request = new HttpRequest(null, null, null, null);
            HttpCall loginCall = RequestHelper.newCall(uri, request);

            LoginCallback resgin=new LoginCallback(webA3,successcallback);
            ((HttpCallImpl) loginCall).enqueue(request, resgin);

        } else {
            LogUtil.d("MyAPP","闪屏页 ---- 注册");
            WebAccess webA2=new WebAccess(this);

            FlashRegisterCallback callback = new FlashRegisterCallback(this);
            JSONObject ld = new JSONObject();
            try {
                ld.put("code","1000");
                ld.put("deviceid", WebAccess.deviceId);
                ld.put("osType", webA2.osType);
                ld.put("osVersion", webA2.osVersion);
                ld.put("version", webA2.version);
                ld.put("nation", webA2.nation);
                ld.put("localLanguage", webA2.localLanguage);
                ld.put("brand", MyApplication.isFwatch ? "fwatch" : "Android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Uri.Builder builder = RequestHelper.buildUri("https", "service.example", "api", "api.php");
            Uri uri = RequestHelper.appendParam(ld, builder, "param");

            LogUtil.d("WebA","注册访问的网址是"+uri.toString());
            HttpRequest request = new HttpRequest(null, null, null, null);
            HttpCall call = RequestHelper.newCall(uri, request);
            RegisterCallback callback2=new RegisterCallback(webA2,callback);
            ((HttpCallImpl) call).enqueue(request, callback2);

        }

        // This runs after the request is queued, so it never stops the request. It only reveals
        // the error layout, and a failure here is ignored.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network counts as unavailable.
            boolean netWorkAvailable = (activeNetInfo != null && activeNetInfo.isAvailable());
            if(!netWorkAvailable)
            {
                splashLayout.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e)
        {

        }


    }
}
