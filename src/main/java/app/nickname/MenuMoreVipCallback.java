/*
 * Refreshes the membership line and pay button of MenuMoreActivity once a VIP query reports done,
 * writing straight into the activity's fields. Errors are dropped, so the view keeps whatever it
 * showed before.
 */
package app.nickname;

import com.dalvetro.jimmythinking.R;
import android.graphics.Color;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;

import app.core.ResultCallback;
import app.core.VipUtil;
import app.net.NetUtil;

public class MenuMoreVipCallback implements ResultCallback {
    private final MenuMoreActivity activity;

    public MenuMoreVipCallback(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onError(int i, String s) {
        // ignore
    }

    @Override
    public void onDone() {
        boolean isVip = VipUtil.isVipActive();
        // VipTime comes from the SharedPrefsStrList preferences; an empty value or 0 is treated
        // below as no membership at all.
        String vipTime = activity.getSharedPreferences("SharedPrefsStrList", 0).getString("VipTime", "");
        NetUtil.logPair("myinfo", vipTime, "CCCC");
        // The text view is looked up lazily and cached on the activity, so later callbacks reuse
        // it.
        if (activity.vipTimeText == null) {
            activity.vipTimeText = (TextView) activity.findViewById(R.id.menumore_tv_VipTime);
        }
        if (!"".equals(vipTime) && !"0".equals(vipTime)) {
            if (isVip) {
                activity.vipTimeText.setText(NetUtil.newBuilder("会员期限: ").append(VipUtil.getVipDate()).toString());
                activity.payButton.setBackgroundResource(R.drawable.btn_renew_vip);
            } else {
                activity.vipTimeText.setText(NetUtil.newBuilder("会员过期:").append(VipUtil.getVipDate()).toString());
                // Only this branch sets a text color, an orange-red that marks the expired term.
                activity.vipTimeText.setTextColor(Color.parseColor("#FF5329"));
                activity.payButton.setBackgroundResource(R.drawable.btn_renew_vip);
            }
        } else {
            activity.vipTimeText.setText("您还不是会员");
            activity.payButton.setBackgroundResource(R.drawable.btn_open_vip);
        }
    }
}
