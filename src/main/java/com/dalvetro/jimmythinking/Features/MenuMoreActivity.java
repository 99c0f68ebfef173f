/*
 * Settings menu screen: onCreate registers the app with the WeChat SDK, finds the menu views and
 * hands each clickable one a listener class from app.nickname that receives this activity. The
 * WeChat button switches to its bound image when preferences record a bound account. Each onResume
 * asks WebAccess for the user's info, with MenuMoreVipCallback handling the reply.
 */
package com.dalvetro.jimmythinking.Features;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.Logger;
import app.core.WebAccess;
import app.nickname.CopyWechatClickListener;
import app.nickname.MenuMoreCloseListener;
import app.nickname.MenuMoreGradeListener;
import app.nickname.MenuMorePayListener;
import app.nickname.MenuMorePrivacyListener;
import app.nickname.MenuMoreUserAgreementListener;
import app.nickname.MenuMoreVipCallback;
import app.nickname.WechatLoginClickListener;

import com.dalvetro.jimmythinking.BaseActivity;
import com.dalvetro.jimmythinking.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MenuMoreActivity extends BaseActivity {
    public RelativeLayout closeLayout;
    public Button wechatButton,gradeButton,payButton;
    public TextView userAgreementText,privacyText,copyWechatText;
    public TextView noteText;
    public TextView vipTimeText;
    public Toast toast;
    public WebAccess webAccess;
    /**
     * Blank final assigned 0 in the static block below, before any instance exists.
     */
    public static final int DEFAULT_CODE ;
    public IWXAPI wxApi;

    static {
        DEFAULT_CODE = 0;
    }
    /**
     * Reuses one Toast: it is created on the first call and after that only its text changes, so
     * messages replace each other rather than queue.
     */
    public void showToast(String tips) {//复用同一个Toast显示提示
        if (toast == null) {
            toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT);

        } else {
            toast.setText(tips);
        }
        toast.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        Logger.logInfo("ADGN", "登录界面!!!onActivityResult");
        Logger.logInfo("ADGN", "登录界面!!requestCode:" + requestCode + "   resultCode:" + resultCode);

        // Only logs the request and result codes, then defers to the base class for any handling.
        super.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_more);
        // The IWXAPI is created and registered with the same app id string before the views are
        // wired, so wxApi is ready when any listener runs.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        closeLayout = (RelativeLayout)findViewById(R.id.menu_more_close);
        wechatButton = (Button)findViewById(R.id.menu_more_wechat);
        gradeButton = (Button)findViewById(R.id.menu_more_grade);
        payButton = (Button)findViewById(R.id.menu_more_pay);
        noteText = (TextView)findViewById(R.id.menu_more_note);
        userAgreementText=(TextView)findViewById(R.id.menu_more_register_tv);
        privacyText=(TextView)findViewById(R.id.menu_more_privacy_tv);
        copyWechatText = (TextView)findViewById(R.id.menu_more_contract_tv);
        copyWechatText.setOnClickListener(new CopyWechatClickListener(this));
        closeLayout.setOnClickListener(new MenuMoreCloseListener(this));
        wechatButton.setOnClickListener(new WechatLoginClickListener(this));
        gradeButton.setOnClickListener(new MenuMoreGradeListener(this));
        payButton.setOnClickListener(new MenuMorePayListener(this));
        SharedPreferences sp = getSharedPreferences("SharedPrefsStrList", MODE_PRIVATE);
        String haveBindWX = sp.getString("haveBindWX","");
        // The flag is stored as the string "true"; any other value, including the missing-key
        // default "", keeps the unbound background.
        if(haveBindWX != null && "true".equals(haveBindWX)){
            wechatButton.setBackgroundResource(R.mipmap.wechat_bind_3);
        }

        privacyText.setOnClickListener(new MenuMorePrivacyListener(this));
        userAgreementText.setOnClickListener(new MenuMoreUserAgreementListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebAccess instance is created once and kept across resumes, while the user-info
        // request is sent again on every resume so the reply reflects the current state.
        if (webAccess==null){
            webAccess = new WebAccess(this);
        }
        webAccess.fetchUserInfoWithCallback(new MenuMoreVipCallback(this));
    }
}
