/*
 * Success callback that repeats MainLoginCallbackA's refresh, adds loadRecords, then clears
 * MyApplication.needRefreshUser. Errors do nothing.
 */
package app.home;

import app.core.ResultCallback;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.MyApplication;

/**
 * 登录回调处理
 *
 * 该类处理登录成功后的回调逻辑，
 * 负责更新用户界面信息和会员状态。
 */
public class MainLoginCallbackB implements ResultCallback {
    public final MainActivity mainActivity;

    public MainLoginCallbackB(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onDone() {
        try {
            // 更新界面
            mainActivity.updateVipState();
            mainActivity.showAvatar();
            mainActivity.showNickname();
            mainActivity.showGrade();
            mainActivity.loadRecords();
            // Cleared only if every call above returns normally; a throw earlier in the block
            // leaves needRefreshUser set.
            MyApplication.needRefreshUser = false;
        } catch (Exception e) {
            // 忽略界面更新时的异常
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // 登录错误时不处理
    }
}
