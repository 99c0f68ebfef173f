/*
 * Click handler that opens PersonalActivity with the user ID, head image URL, nickname and VIP
 * time as extras. Clicks are debounced at 800 ms, and the behaviour is identical to
 * MainPersonalAltClickListener.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

import app.core.WebAccess;
import app.util.AppUtils;

/**
 * 首页进入个人中心点击监听器
 *
 * 该类负责处理MainActivity中进入个人中心的点击事件，
 * 处理点击防抖逻辑并跳转到个人中心页面。
 */
public class MainPersonalClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainPersonalClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 防抖：800ms 内阻止重复点击
        long now = System.currentTimeMillis();
        // The comparison is strictly less than 800: with the last accepted click at 5,000 ms,
        // 5,799 is dropped and 5,800 opens the page and becomes the new lastClickTime.
        if (now - mainActivity.lastClickTime < 800) {
            return;
        }
        mainActivity.lastClickTime = now;

        // 启动个人中心Activity，传递用户信息
        Intent intent = new Intent(mainActivity, PersonalActivity.class);
        // Missing preferences fall back to "boyhead015", "小学生" and "0", so PersonalActivity always
        // receives a non-null value for these three extras.
        intent.putExtra("userid", WebAccess.getUserId());
        intent.putExtra("headimageurl", AppUtils.getPrefString(mainActivity, "UserHeadUrl", "boyhead015"));
        intent.putExtra("nickname", AppUtils.getPrefString(mainActivity, "userNickName", "小学生"));
        intent.putExtra("viptime", AppUtils.getPrefString(mainActivity, "VipTime", "0"));
        mainActivity.startActivity(intent);
    }
}
