/*
 * xUtils CommonCallback<String> for the ticket request. On success it parses the response body as
 * JSON and passes its "ticket" field to WxTicketActivity.showTicket. Error, cancel and finish only
 * write info logs with tag "WebA".
 */
package app.home;

import app.net.NetUtil;

import com.dalvetro.jimmythinking.WxTicketActivity;

import app.core.Logger;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WxTicket回调处理
 *
 * 该类处理获取微信登录ticket的请求响应。
 */
public class WxTicketCallback implements Callback.CommonCallback<String> {
    public final WxTicketActivity wxTicketActivity;

    public WxTicketCallback(WxTicketActivity activity) {
        wxTicketActivity = activity;
    }

    @Override
    public void onFinished() {
        // 请求结束
        Logger.logInfo("WebA", "获取登录ticket访问结束");
    }

    @Override
    public void onSuccess(String response) {
        NetUtil.logResponse(response, NetUtil.newBuilder("获取登录ticket访问成功"), "WebA");
        try {
            // optString returns "" when "ticket" is absent, so showTicket can receive an empty
            // string. If the body is not a JSON object, the catch is reached and showTicket is not
            // called.
            String ticket = new JSONObject(response).optString("ticket");
            wxTicketActivity.showTicket(ticket);
            Logger.logInfo("WebA", "获取的ticket:" + ticket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The exception and isCancelled flag are not inspected; every failure produces the same log
     * line.
     */
    @Override
    public void onError(Throwable exception, boolean isCancelled) {
        // 请求失败
        Logger.logInfo("WebA", "获取登录ticket访问失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException error) {
        // 请求取消
        Logger.logInfo("WebA", "获取登录ticket访问取消");
    }
}
