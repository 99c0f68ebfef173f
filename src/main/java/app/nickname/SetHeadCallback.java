/*
 * Handles the server reply to a head image update from SetHeadActivity. When the JSON reply
 * carries result 1, fresh user info is fetched through WebAccess; any other result, a parse error
 * or a network failure is only logged, and no message is shown.
 */
package app.nickname;

import com.dalvetro.jimmythinking.Features.SetHeadActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class SetHeadCallback implements Callback.CommonCallback<String> {
    private final SetHeadActivity activity;

    public SetHeadCallback(SetHeadActivity act) {
        this.activity = act;
    }

    @Override
    public void onFinished() {
        Logger.logInfo("WebA", "更新头像访问结束");
    }

    @Override
    public void onCancelled(Callback.CancelledException httpError) {
        Logger.logInfo("WebA", "更新头像访问取消");
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Logger.logInfo("WebA", "更新头像访问失败");
    }

    @Override
    public void onSuccess(String content) {
        NetUtil.logResponse(content, NetUtil.newBuilder("更新头像访问成功"), "WebA");
        try {
            JSONObject jo = new JSONObject(content);
            String result = jo.getString("result");
            // Reading desc makes a reply without it throw, so no refresh happens even when result
            // is 1.
            jo.getString("desc");
            if ("1".equals(result)) {
                new WebAccess(activity).fetchUserInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
