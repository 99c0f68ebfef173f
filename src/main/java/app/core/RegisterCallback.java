/*
 * Handles the response of a registration request. On success it parses user fields from the JSON
 * body and stores them in preferences and in WebAccess static fields. It then reports completion
 * to a ResultCallback and at once sends a login request handled by LoginSyncHandler. A network
 * failure reports code 1 and a non-success result reports code 0 to the same callback. The owner
 * WebAccess instance receives the grade and has its loaded flag set.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dalvetro.jimmythinking.MyApplication;

import app.net.NetUtil;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;
import org.xutils.common.Callback;

public class RegisterCallback implements Callback.CommonCallback<String> {
    @Override
    public void onFinished() {
        Logger.logInfo("WebA", "注册访问结束");
    }

    @Override
    public void onCancelled(Callback.CancelledException error) {
        Logger.logInfo("WebA", "注册访问取消");
    }

    /**
     * Receives the grade and the loaded flag, and is passed on to the login handler.
     */
    public final WebAccess owner;
    public final ResultCallback callback;

    public RegisterCallback(WebAccess owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable cause, boolean isOnCallback) {
        Logger.logInfo("WebA", "注册访问失败");
        // Code 1 marks a transport failure, as opposed to code 0 for a reply whose result is not
        // "1".
        callback.onError(1, "网络失败");
    }

    @Override
    public void onSuccess(String s) {
        Logger.logInfo("WebA", NetUtil.newBuilder("注册访问成功").append(s.toString()).toString());
        String result = "";
        String userId = " ";
        String regTime = "";
        String nickName = "";
        String imageUrl = "";
        String phoneNo = "";
        String wechatId = "";
        String vipTime = "";
        String grade = "";
        Logger.logInfo("UUU", "注册....成功" + s);
        try {
            JSONObject jo = new JSONObject(s);
            result = jo.optString("result");

            // Fields are read with optString, so a missing key yields an empty string rather than
            // an exception.
            JSONObject jsonObject = jo.optJSONObject("userInfo");
            userId = jsonObject.optString("userid");
            regTime = jsonObject.optString("regTime");
            nickName = jsonObject.optString("nickname");
            imageUrl = jsonObject.optString("headimgurl");
            phoneNo = jsonObject.optString("phoneNo");
            wechatId = jsonObject.optString("wechatid");
            String xtcId = jsonObject.optString("xtcid");
            String unionId = jsonObject.optString("unionid");
            String subscribe = jsonObject.optString("subscribe");
            vipTime = jsonObject.optString("vipTime");
            grade = jsonObject.optString("grade");

            String sex = jsonObject.optString("sex");
            String city = jsonObject.optString("city");
            String country = jsonObject.optString("country");
            String province = jsonObject.optString("province");
            String language = jsonObject.optString("language");
        } catch (JSONException e) {
            Logger.logInfo("WebA", NetUtil.newBuilder("注册解析发现异常:").append(e.toString()).toString());
            e.printStackTrace();
        }

        NetUtil.appendAllAndLog(NetUtil.concatBuilder("注册解析:::result  : ", result, "userid  : ", userId, "regTime  : ")
                .append(regTime).append("nickName  : ").append(nickName).append("imageUrl  : "), imageUrl, "phoneNo  : ", phoneNo, "WebA");

        // Only result "1" goes on; any other result, or a body that does not parse, reaches onError.
        if (result.equals("1")) {
            //---------------- 保存登录信息和用户信息 ----------------//
            Logger.logInfo("WebA", "注册成功,开始登录");

            // commit writes synchronously, so the user id is stored before the login request below
            // is sent.
            SharedPreferences preferences = WebAccess.appContext.getSharedPreferences("login",
                    Context.MODE_PRIVATE); // 将登录用户的数据存本地
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userid", userId);
            editor.commit();
            Logger.logInfo("WebA", "保存了正式的的userId:" + userId);
            // This is set before the login JSON is built, because that request reads
            // WebAccess.userId.
            WebAccess.userId = userId;

            // 存储注册时间
            SharedPreferences preferencesInformation = WebAccess.appContext.getSharedPreferences("UserInformation",
                    Context.MODE_PRIVATE); // 将登录用户的数据存本地
            editor = preferencesInformation.edit();
            editor.putString("time", regTime);
            editor.commit();
            Logger.logInfo("WebA", "保存了用户信息,注册??时间:" + regTime);
            //-------------------------------------------------------//

            // 保存注册信息
            if (!"".equals(nickName))
                AppUtils.saveStringList(WebAccess.appContext, "userNickName", nickName);
            // Nickname and phone are appended only when non-empty, but the head image url is
            // appended even when empty.
            if (!"".equals(phoneNo))
                AppUtils.saveStringList(WebAccess.appContext, "UserPhone", phoneNo);
            AppUtils.saveStringList(WebAccess.appContext, "UserHeadUrl", imageUrl);
            WebAccess.saveFirstUseAndVipTime(regTime, vipTime);
            owner.saveGrade(grade);
            WebAccess.saveWechatId(wechatId);

            // 让登录开关打开
            owner.loaded = true;
            // loaded and onDone happen before the login request goes out, so the caller's
            // completion does not wait for login.
            MyApplication.needRefreshUser = true;
            callback.onDone();
            //------------------ 立即触发登录 -------------------//
            // 在注册成功时发出登录请求
            JSONObject obj = new JSONObject();
            try {
                // The login request carries code 1004, the new user id, the device id and a fixed
                // version. Its from field depends on whether the app is in the foreground.
                obj.put("code", "1004");
                obj.put("userid", WebAccess.userId);
                obj.put("deviceid", WebAccess.deviceId);
                obj.put("version", "2.1");
                obj.put("from", MyApplication.appInForeground ? "fwatch" : "Android");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The whole JSON object travels as a single query parameter named param on the api.php
            // path over https.
            Uri uri = NetUtil.buildRequestUri(obj, NetUtil.buildBaseUri("https", "service.example", "api", "api.php"), "param");
            Logger.logInfo("WebA", NetUtil.newBuilder("登录访问的网址是").append(uri.toString()).toString());
            RequestParams req = new RequestParams(null, null, null, null);
            // The cast below relies on createHttpCall returning an HttpManagerImpl. The GET
            // response goes to a LoginSyncHandler bound to the same owner.
            HttpManager call = NetUtil.createHttpCall(uri, req);
            ((HttpManagerImpl) call).get(req, new LoginSyncHandler(owner));
        } else {
            callback.onError(0, "访问失败" + result);
        }
    }

}
