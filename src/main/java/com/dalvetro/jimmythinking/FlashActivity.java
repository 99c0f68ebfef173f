/*
 * Splash screen that holds start-up until the privacy agreement is accepted, then logs in or
 * registers. initView reads "firstShowYSXY". If it is not "true", it shows the bgMask panel, whose
 * link and button listeners handle the user's choice. Otherwise it goes straight to checkAppReady,
 * which requires MyApplication.isAgreementShown before calling loginOrRegister. That method sends
 * a login request (code "1004") when a user id is stored in the "login" prefs and a registration
 * request (code "1000") otherwise. Both are sent by GET through xUtils. A successful login reaches
 * HomeActivity through goToHome, while a login error or a missing network shows splashLayout.
 */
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

import app.home.FlashFirstRunClickListener;
import app.home.FlashQuitClickListener;
import app.home.FlashExitClickListener;
import app.home.FlashLoginCallback;
import app.home.FlashNoopClickListener;
import app.home.FlashYsClickListener;
import app.home.FlashYsxyClickListener;
import app.core.AppStateTracker;
import app.core.Logger;
import app.core.VipLoginHandler;
import app.core.RegisterCallback;
import app.core.WebAccess;
import app.core.ResultCallback;
import app.util.AppUtils;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;
import org.xutils.http.RequestParams;
import app.net.NetUtil;

import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashActivity extends BaseActivity {

    /**
     * Hidden at start, it appears only on a login error or when no network is available. Clicking
     * it goes to FlashExitClickListener.
     */
    public RelativeLayout splashLayout;
    public TextView userAgreementTv;
    public TextView privacyPolicyTv;
    public Button agreeButton;
    public Button disagreeButton;
    /**
     * The flag is never reset, so one instance moves to HomeActivity at most once even if several
     * callbacks reach goToHome.
     */
    public boolean hasNavigated = false; // 防止重复跳转
    /**
     * Assigned only in initView's not-yet-accepted branch, so a non-null value tells onCreate that
     * the agreement panel is showing.
     */
    public RelativeLayout bgMask;

    /**
     * 检查应用状态后进入登录或注册
     */
    public void checkAppReady() {
        // When MyApplication reports false, the method returns without sending any request.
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
        if (hasNavigated) return; // 防止重复执行
        hasNavigated = true;
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing the splash screen keeps Back on HomeActivity from returning to it.
        finish();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because BaseActivity.onCreate redirects to this activity
        // whenever appState is still 0.
        AppStateTracker.getInstance().appState = 1;
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setTheme(R.style.AppTheme_NoActionBarActivity);
        setContentView(R.layout.activity_flash2);
        Logger.logDebug("FFFF","initView");
        initView();
        // When the flag is already "true", initView has already called checkAppReady, so it is
        // only called here when the agreement mask was shown. The hasNavigated guard keeps the
        // move to HomeActivity to a single one.
        if (bgMask != null) {
            checkAppReady();
        }
        // The flag is set only after the view setup and the first readiness check have run.
        MyApplication.flashStarted = true;
    }

    public void initView() {

        // 初始化视图，例如点击事件等
        splashLayout = findViewById(R.id.splash_layout);
        // Hidden until an error path in loginOrRegister shows it.
        splashLayout.setVisibility(View.GONE);
        splashLayout.setOnClickListener(new FlashExitClickListener(this));

        Logger.logDebug("FFFF","showYSXY...0");
        Logger.logDebug("FFFF","showYSXY...15");
        String firstShowYSXY = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE)
                .getString("firstShowYSXY", "");
        // Only the exact string "true" counts as accepted. The empty default or any other text
        // shows the agreement panel.
        if (firstShowYSXY == null || !"true".equals(firstShowYSXY)){
            // These views are looked up only in this branch. In the accepted branch bgMask stays
            // null.
            bgMask= (RelativeLayout) findViewById(R.id.bgMask);
            userAgreementTv= (TextView) findViewById(R.id.userAgreementTv);
            privacyPolicyTv= (TextView) findViewById(R.id.privacyPolicyTv);
            agreeButton= (Button) findViewById(R.id.agreeButton);
            disagreeButton= (Button) findViewById(R.id.disagreeButton);
            bgMask.setVisibility(View.VISIBLE);
            //点击全屏
            bgMask.setOnClickListener(new FlashNoopClickListener(this));
            //进入隐私
            privacyPolicyTv.setOnClickListener(new FlashYsClickListener(this));
            //进入用户协议
            userAgreementTv.setOnClickListener(new FlashYsxyClickListener(this));
            //取消
            disagreeButton.setOnClickListener(new FlashQuitClickListener(this));
            //同意并继续
            agreeButton.setOnClickListener(new FlashFirstRunClickListener(this));
        }else {
            checkAppReady();
        }

    }

    public void loginOrRegister() {
        // A second check on the accepted flag, so no request goes out even if this method is
        // reached before acceptance.
        if(!AppUtils.getPrefString(getApplicationContext(),"firstShowYSXY","").equals("true")){
            //未首检
            return;
        }
        Logger.logDebug("DebugLog", "startWeb-1");
        final long startTime = System.currentTimeMillis();
        Logger.logDebug("MyAPP","APP使用正式数据");

        SharedPreferences sp;
        sp = getSharedPreferences("login", MODE_PRIVATE);
        String userId = sp.getString("userid", "");
        // For example, an empty stored id, or one containing the placeholder text, takes the
        // registration branch.
        if (!"".equals(userId) && !userId.contains("未获取到用户userId")) {
            Logger.logDebug("MyAPP","闪屏页 ---- 登录");
            WebAccess webA3=new WebAccess(this);

            ResultCallback successcallback=new ResultCallback(){
                @Override
                public void onError(int reCode, String resultCode) {
                    splashLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDone() {
                    goToHome();

                }
            };
            JSONObject loginData = new JSONObject();
            try {
                loginData.put("code","1004");
                // The request carries the static WebAccess.userId filled in BaseActivity.onCreate.
                // The prefs value above only picks the branch.
                loginData.put("userid", WebAccess.userId);
                loginData.put("deviceid", WebAccess.deviceId);
                loginData.put("version", "2.1");
                // "from" is "fwatch" when appInForeground is true and "Android" otherwise. The
                // registration request uses the same test for "brand".
                loginData.put("from", MyApplication.appInForeground ? "fwatch" : "Android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Uri builder = NetUtil.buildBaseUri("https", "service.example", "api", "api.php");
            // The JSON object is passed to NetUtil.buildRequestUri under the name "param" along
            // with the base api URI.
            Uri uri = NetUtil.buildRequestUri(loginData, builder, "param");
            Logger.logDebug("WebA","登录访问的网址是"+uri.toString());
            RequestParams request = new RequestParams(null, null, null, null);
            HttpManager loginCall = NetUtil.createHttpCall(uri, request);

            // The handler is given successcallback, whose onDone leads to goToHome and whose
            // onError shows splashLayout.
            VipLoginHandler resgin=new VipLoginHandler(webA3,successcallback);
            ((HttpManagerImpl) loginCall).get(request, resgin);

        } else {
            Logger.logDebug("MyAPP","闪屏页 ---- 注册");
            WebAccess webA2=new WebAccess(this);

            // The registration result is handed to FlashLoginCallback together with this activity.
            FlashLoginCallback callback = new FlashLoginCallback(this);
            JSONObject ld = new JSONObject();
            try {
                ld.put("code","1000");
                ld.put("deviceid", WebAccess.deviceId);
                ld.put("osType", webA2.phoneType);
                ld.put("osVersion", webA2.osVersion);
                ld.put("version", webA2.appVersion);
                ld.put("nation", webA2.country);
                ld.put("localLanguage", webA2.language);
                ld.put("brand", MyApplication.appInForeground ? "fwatch" : "Android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Uri builder = NetUtil.buildBaseUri("https", "service.example", "api", "api.php");
            Uri uri = NetUtil.buildRequestUri(ld, builder, "param");

            Logger.logDebug("WebA","注册访问的网址是"+uri.toString());
            RequestParams request = new RequestParams(null, null, null, null);
            HttpManager call = NetUtil.createHttpCall(uri, request);
            RegisterCallback callback2=new RegisterCallback(webA2,callback);
            ((HttpManagerImpl) call).get(request, callback2);

        }

        // This check runs after either request has been sent. With no active or available network,
        // splashLayout is shown at once, and any error from the check is ignored.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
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
