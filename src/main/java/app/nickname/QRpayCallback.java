/*
 * Parses the user-info reply fetched for QRpayActivity and saves the fields it finds through
 * WebAccess. The reply must be a JSON object holding an info object; missing keys inside info
 * become empty strings, because optString returns an empty string for them. The activity passed in
 * is not kept, so this callback touches no views.
 */
package app.nickname;

import com.dalvetro.jimmythinking.Features.QRpayActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.net.NetUtil;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class QRpayCallback implements Callback.CommonCallback<String> {
    public QRpayCallback(QRpayActivity activity){}

    @Override
    public void onFinished() {
        Logger.logInfo("WebA", "用户信息访问结束");
    }

    @Override
    public void onCancelled(Callback.CancelledException httpError) {
        Logger.logInfo("WebA", "用户信息访问取消");
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Unlike the other handlers, this failure log includes the throwable text.
        Logger.logInfo("WebA", NetUtil.newBuilder("用户信息访问失败:").append(throwable.toString()).toString());
    }

    @Override
    public void onSuccess(String uResult) {
        NetUtil.logPair("用户信息....成功", uResult, "UUU");

        String headUrl = "";
        String vipTime = "";
        String userId = " ";
        String phone = "";
        String nickName = "";
        String fTime = "";

        try {
            JSONObject json = new JSONObject(uResult);
            JSONObject info = json.optJSONObject("info");
            // A reply without an info object returns before any save, just like the parse error
            // below.
            if (info == null) return;
            userId = info.optString("userid");
            fTime = info.optString("regTime");
            vipTime = info.optString("vipTime");
            nickName = info.optString("nickname");
            headUrl = info.optString("headimgurl");
            phone = info.optString("phoneNo");
            info.optString("wechatid");
        } catch (JSONException e) {
            // After a parse error nothing is saved, so the stored values are kept.
            Logger.logInfo("ADGN", NetUtil.newBuilder("1003用户信息出错:").append(e.toString()).toString());
            e.printStackTrace();
            return;
        }

        Logger.logInfo("WebA", NetUtil.concatBuilder("用户信息成功,开始保存用户信息", userId, "|||", fTime, "|||").append(vipTime).append("|||").append(headUrl).append("|||").append(phone).toString());
        // First-use and VIP times are saved before the profile fields; both calls run only when
        // info was present and parsed.
        WebAccess.saveFirstUseAndVipTime(fTime, vipTime);
        WebAccess.saveUserInfo(nickName, headUrl, phone);
    }
}
