package app.nickname;

import com.dalvetro.jimmythinking.Features.SetHeadActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import f.a.d.c_2;
import f.a.d.d_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refetches user info when a head update reply has result "1". The first three overrides only
 * write a log line.
 */
public class SetHeadCallback implements d_2 {
    private final SetHeadActivity activity;

    public SetHeadCallback(SetHeadActivity act) {
        this.activity = act;
    }

    @Override
    public void a() {
        Logger.logInfo("WebA", "更新头像访问结束");
    }

    @Override
    public void c(c_2 httpError) {
        Logger.logInfo("WebA", "更新头像访问取消");
    }

    @Override
    public void d(Throwable throwable, boolean b) {
        Logger.logInfo("WebA", "更新头像访问失败");
    }

    @Override
    public void k(Object o) {
        String content = (String) o;
        NetUtil.logAppend(content, NetUtil.newBuilder("更新头像访问成功"), "WebA");
        try {
            JSONObject jo = new JSONObject(content);
            // A missing "result" or "desc" throws, so no refetch happens. Unlike the nickname
            // callback, this leaves the activity open.
            String result = jo.getString("result");
            jo.getString("desc");
            if ("1".equals(result)) {
                new WebAccess(activity).fetchUserInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
