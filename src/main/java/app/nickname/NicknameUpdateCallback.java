/*
 * Handles the server reply to a nickname update sent from SetNicknameActivity. The reply must be
 * JSON with result and desc strings; a result of 1 may store the new nickname locally, then
 * refreshes user info from the server and closes the activity, while any other result or a parse
 * error shows a failure toast and leaves it open. Network failure and cancellation are only
 * logged.
 */
package app.nickname;

import com.dalvetro.jimmythinking.Features.SetNicknameActivity;
import com.dalvetro.jimmythinking.MyApplication;

import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import app.util.AppUtils;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import android.widget.Toast;

public class NicknameUpdateCallback implements Callback.CommonCallback<String> {
    private final SetNicknameActivity activity;
    private final String nickname;

    public NicknameUpdateCallback(SetNicknameActivity act, String nick){ 
        this.activity = act;
        this.nickname = nick;
    }

    @Override
    public void onFinished() {
        Logger.logInfo("WebA", "更新昵称访问结束");
    }

    @Override
    public void onCancelled(Callback.CancelledException httpError) {
        Logger.logInfo("WebA", "更新昵称访问取消");
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Logger.logInfo("WebA", "更新昵称访问失败");
    }

    @Override
    public void onSuccess(String content) {
        NetUtil.logResponse(content, NetUtil.newBuilder("更新昵称访问成功"), "WebA");
        try {
            JSONObject jo = new JSONObject(content);
            String result = jo.getString("result");
            // desc is read only so that a reply lacking it throws and takes the failure path.
            jo.getString("desc");
            // Set as soon as both fields parse, whatever value result holds.
            MyApplication.needRefreshOffline = true;
            if ("1".equals(result)) {
                String savedNickname = activity.getSharedPreferences("SharedPrefsStrList", 0).getString("userNickName", "");
                // Skips the write when the typed nickname is empty or already equals the stored
                // userNickName.
                if (!"".equals(this.nickname) && !savedNickname.equals(this.nickname)) {
                    AppUtils.saveStringList(activity, "userNickName", this.nickname);
                }
                // 刷新本地用户信息
                new WebAccess(activity).fetchUserInfo();
                activity.finish();
            } else {
                Toast.makeText(activity, "更新昵称失败", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "更新昵称失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity closes only when the reply parses and reports "1"; otherwise it stays open.
        activity.finish();
    }
}
