/*
 * Requests a random nickname from the server on tap: checks the network, throttles taps, builds a
 * request with code 1005 and sends it as a GET whose reply goes to RandomNicknameCallback.
 */
package app.nickname;

import android.net.Uri;
import android.view.View;

import com.dalvetro.jimmythinking.Features.SetNicknameActivity;

import app.core.Logger;
import app.net.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

public class SetNicknameClickListener implements View.OnClickListener {
    private final SetNicknameActivity activity;

    public SetNicknameClickListener(SetNicknameActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isNetworkAvailable(activity)) {
            SetNicknameActivity.showToast(activity, "网络连接出错");
            return;
        }

        long now = System.currentTimeMillis();
        // A rejected tap still moves lastClickTime, so taps at 0, 200 and 400 ms send only the
        // first; each tap restarts the 300 ms wait.
        if (now - activity.lastClickTime < 300) {
            activity.lastClickTime = now;
            return;
        }
        activity.lastClickTime = now;

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("code", "1005");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object is handed to NetUtil.buildRequestUri together with the name param.
        Uri uri = NetUtil.buildRequestUri(jsonParam, NetUtil.buildBaseUri("https", "server.example", "api", "api.php"), "param");

        Logger.logInfo("WebA", NetUtil.newBuilder("随机昵称访问的网址是").append(uri.toString()).toString());

        RequestParams request = new RequestParams(null, null, null, null);
        HttpManager call = NetUtil.createHttpCall(uri, request);
        RandomNicknameCallback listener = new RandomNicknameCallback(activity);
        ((HttpManagerImpl) call).get(request, listener);
    }
}
