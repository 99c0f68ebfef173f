/*
 * Click handler that opens PersonalActivity, passing the user ID and three stored profile values
 * as extras. It is gated by an 800 ms debounce and matches MainPersonalClickListener line for
 * line.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

import app.core.WebAccess;
import app.util.AppUtils;

/**
 * 首页个人中心点击监听器
 *
 * 该类负责处理MainActivity中进入个人中心的点击事件，
 * 处理点击防抖逻辑并跳转到个人中心页面。
 */
public class MainPersonalAltClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainPersonalAltClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 防抖：防止短时间内多次点击
        long now = System.currentTimeMillis();
        // lastClickTime lives on MainActivity and is also checked by MainPersonalClickListener and
        // MainSetGradeClickListener, so a click within 800 ms of one accepted there is dropped
        // here too. Example: accepted at 10,000 ms, a click at 10,500 returns, one at 10,800
        // passes.
        if (now - mainActivity.lastClickTime < 800) {
            return;
        }
        mainActivity.lastClickTime = now;

        // 启动个人中心Activity，传递用户信息
        Intent intent = new Intent(mainActivity, PersonalActivity.class);
        // Each preference falls back to a default when missing: "boyhead015" for the head image,
        // "小学生" for the nickname and "0" for viptime.
        intent.putExtra("userid", WebAccess.getUserId());
        intent.putExtra("headimageurl", AppUtils.getPrefString(mainActivity, "UserHeadUrl", "boyhead015"));
        intent.putExtra("nickname", AppUtils.getPrefString(mainActivity, "userNickName", "小学生"));
        intent.putExtra("viptime", AppUtils.getPrefString(mainActivity, "VipTime", "0"));
        mainActivity.startActivity(intent);
    }
}
