/*
 * Starts WeChat login on tap. It first asks the WeChat SDK whether the app is installed and, if
 * not, scans the installed packages for com.tencent.mm; when either finds it, an authorization
 * request for the userinfo scope is sent through the activity's wxApi, otherwise a toast asks the
 * user to install WeChat.
 */
package app.nickname;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.NetUtil;

import java.util.List;

public class WechatLoginClickListener implements View.OnClickListener {
    private final MenuMoreActivity activity;

    public WechatLoginClickListener(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Context cxt = activity;
        int menuMode = MenuMoreActivity.DEFAULT_CODE;

        IWXAPI api = WXAPIFactory.createWXAPI(cxt, "YOUR_WECHAT_APP_ID");
        boolean yes = false;
        if (api.isWXAppInstalled() && api.isWXAppInstalled()) {
            yes = true;
        }
        if (!yes) {
            // check via PackageManager fallback
            PackageManager pm = cxt.getPackageManager();
            // The package scan covers the case where the SDK check returns false; a null list
            // leaves yes false.
            List<PackageInfo> pinfo = pm.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                        yes = true;
                        break;
                    }
                }
            }
        }
        if (yes) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is a fixed prefix plus the current time in milliseconds, giving each
            // request a different value.
            req.state = NetUtil.newBuilder("jimmyThink").append(System.currentTimeMillis()).toString();
            activity.wxApi.sendReq(req);
        } else {
            activity.showToast("请先安装微信");
        }
    }
}
