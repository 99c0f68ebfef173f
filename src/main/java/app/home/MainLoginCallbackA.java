/*
 * Success callback for MainActivity that refreshes VIP state, avatar, nickname and grade, in that
 * order. Errors are ignored.
 */
package app.home;

import app.core.ResultCallback;

import com.dalvetro.jimmythinking.MainActivity;

/**
 * 登录回调处理
 *
 * 该类处理登录成功后的回调逻辑，
 * 负责更新用户界面信息和会员状态。
 */
public class MainLoginCallbackA implements ResultCallback {
    public final MainActivity mainActivity;

    public MainLoginCallbackA(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onDone() {
        // A throw stops the remaining updates silently. For example, if updateVipState throws, the
        // avatar, nickname and grade are left unrefreshed.
        try {
            // 更新VIP状态显示
            mainActivity.updateVipState();
            // 更新用户头像
            mainActivity.showAvatar();
            // 更新用户昵称
            mainActivity.showNickname();
            // 更新年级信息
            mainActivity.showGrade();
        } catch (Exception e) {
            // 忽略界面更新时的异常
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // 登录错误时不处理
    }
}
