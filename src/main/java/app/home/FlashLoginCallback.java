/*
 * Login result callback for FlashActivity. On error it makes splashLayout visible again; on
 * success it moves on through goToHome.
 */
package app.home;

import android.content.Context;
import android.view.View;

import app.core.ResultCallback;

import com.dalvetro.jimmythinking.FlashActivity;
import com.dalvetro.jimmythinking.MyApplication;

/**
 * 登录结果回调
 *
 * 负责处理登录操作的结果，
 * 包括错误处理和成功后的页面跳转。
 */
public class FlashLoginCallback implements ResultCallback {
    public final FlashActivity flashActivity;

    public FlashLoginCallback(FlashActivity activity) {
        flashActivity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // errorCode and errorMsg are not used; every error leads to the same visibility change.
        flashActivity.splashLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDone() {
        Context context = MyApplication.appContext;
        flashActivity.goToHome();
    }
}
