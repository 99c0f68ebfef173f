/*
 * Handles the app moving between foreground and background through AppStateTracker.Listener.
 * onBackground stamps application.startTime with the current time, and onForeground compares
 * against that stamp. When more than 30 minutes have passed, onForeground builds a code 1004
 * request and sends it as a GET through HttpManagerImpl, with VersionLoginHandler taking the
 * reply. Before that, if the static WebAccess.userId is empty, it restores the device ID and user
 * ID, using the "login" preferences to decide whether a session exists. Apart from setting
 * debugMode, onForeground returns without doing anything while application.isAgreementShown() is
 * false.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.core.AppStateTracker;
import app.core.Logger;
import app.core.VersionLoginHandler;
import app.core.WebAccess;
import app.net.NetUtil;
import app.util.AppUtils;

import com.dalvetro.jimmythinking.MyApplication;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;

/**
 * 应用前后台切换监听器
 * 
 * 该类实现 AppStateTracker.Listener 接口，用于处理应用从后台切换到前台
 * 和从前台切换到后台的事件，负责Session重新登录逻辑。
 * 
 * 主要功能：
 * - 处理应用切换到前台时的Session检查和重新登录
 * - 处理应用切换到后台时的状态记录
 */
public class AppForegroundListener implements AppStateTracker.Listener {
    /**
     * The application whose agreement flag, preferences and startTime this listener reads and
     * writes.
     */
    public final MyApplication application;

    public AppForegroundListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onForeground() {
        // This is set before the agreement check, so debugMode becomes true on every return to the
        // foreground, even when the method returns early below.
        MyApplication.debugMode = true;

        // 检查用户是否已同意隐私协议
        if (!application.isAgreementShown()) {
            Logger.logDebug("AppLog", "没有同意隐私协议，被返回1");
            return;
        }
        Objects.requireNonNull(application);

        // 检查用户ID是否已初始化
        if (WebAccess.userId == null || WebAccess.userId.equals("")) {
            // 如果未同意隐私协议，则不进行初始化
            if (!application.isAgreementShown()) {
                Logger.logDebug("AppLog", "没有同意隐私协议，被返回2");
                return;
            }

            // Reached only when the static userId is null or empty. The "userid" entry in the
            // "login" preferences file decides whether there is a session to restore.
            SharedPreferences preferences = application.getSharedPreferences(
                    "login",
                    Context.MODE_PRIVATE);
            String userLoginId = preferences.getString("userid", "");
            Logger.logDebug("AppLog", "MYAP:MyApplication保存的userId:" + userLoginId);

            // An empty stored ID means nothing to restore, so the method returns here. It then
            // skips both the WebAccess setup and the 30-minute check further down.
            if ("".equals(userLoginId)) {
                return;
            }

            WebAccess webAccess = new WebAccess(MyApplication.appContext);
            Context context = MyApplication.appContext;
            WebAccess.appContext = context;  // 设置 WebAccess 的上下文
            Logger.logDebug("AppLog", "WebAccess初始化调起2");

            // 获取和设置设备ID
            try {
                // The first getDeviceId result is retried once if it is null, empty, "00000000" or
                // contains "000000". If the retry still matches one of those or the fixed string
                // below, AppUtils.getDeviceInfo() is used instead. Example: two results of
                // "00000000" end in the getDeviceInfo value. Any exception in this block is
                // swallowed, leaving WebAccess.deviceId at its last assignment.
                String deviceId = webAccess.getDeviceId(context);
                WebAccess.deviceId = deviceId;
                Context unusedContext = MyApplication.appContext;
                if (deviceId == null || "".equals(deviceId) || deviceId.equals("00000000")
                        || WebAccess.deviceId.contains("000000")) {
                    WebAccess.deviceId = webAccess.getDeviceId(context);
                }
                String currentId = WebAccess.deviceId;
                if (currentId == null || "".equals(currentId) || "9774d56d682e549c".equals(currentId)
                        || currentId.equals("00000000") || WebAccess.deviceId.contains("000000")) {
                    WebAccess.deviceId = AppUtils.getDeviceInfo();
                }
            } catch (Exception e) {
                // 忽略获取设备ID时的异常
            }

            Logger.logInfo("ADGN", NetUtil.newBuilder("webAccessInit其他数据:").append(webAccess.phoneType)
                    .append(webAccess.osVersion).append(webAccess.brand).append(webAccess.phoneType).toString());
            // userId is refreshed only after the device ID step, so the request built below uses
            // this value.
            WebAccess.userId = WebAccess.getUserId();
        }

        boolean needReLogin = false;
        // 判断切换到后台是否超过30分钟
        try {
            // startTime is written by onBackground. The limit is 1000 * 60 * 30 = 1,800,000 ms.
            // Example: startTime 0 and a current time of 1,800,001 sets needReLogin, while exactly
            // 1,800,000 does not. Any exception keeps needReLogin false.
            if (System.currentTimeMillis() - application.startTime > 1000 * 60 * 30) {
                needReLogin = true;
                Logger.logDebug("MYAP", "后台超过30分钟");
            }
        } catch (Exception e) {
            // 出现异常时按已判断的结果处理
        }

        if (needReLogin) {
            Logger.logDebug("AppLog", "Session超过30分钟重新登录");

            // 重新登录逻辑
            WebAccess webAccess = new WebAccess(MyApplication.appContext);
            // Holds code "1004", the static userId and deviceId, phoneType as osType, a fixed
            // version "2.1" and a "from" flag. If a JSONException occurs, param stays partly
            // filled and the request is still sent.
            JSONObject param = new JSONObject();

            try {
                param.put("code", "1004");
                param.put("userid", WebAccess.userId);
                param.put("deviceid", WebAccess.deviceId);
                param.put("osType", webAccess.phoneType);
                String version = "2.1";
                param.put("version", version);
                Context context = MyApplication.appContext;
                String fromFlag = "Android";
                // "from" becomes "fwatch" when MyApplication.appInForeground is true, and stays
                // "Android" otherwise.
                if (MyApplication.appInForeground) {
                    fromFlag = "fwatch";
                }
                param.put("from", fromFlag);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 构建请求URI
            Uri uri = NetUtil.buildRequestUri(param,
                NetUtil.buildBaseUri("https", "service.example", "api", "api.php"),
                "param");

            Logger.logInfo("WebA", NetUtil.newBuilder("登录访问的网址是").append(uri.toString()).toString());
            RequestParams request = new RequestParams(null, null, null, null);
            // The returned HttpManager is cast to HttpManagerImpl for the get call, so any other
            // implementation here throws ClassCastException.
            HttpManager call = NetUtil.createHttpCall(uri, request);

            // The reply goes to VersionLoginHandler, built on the same webAccess instance whose
            // phoneType was sent as osType.
            VersionLoginHandler listener = new VersionLoginHandler(webAccess);
            ((HttpManagerImpl) call).get(request, listener);
        } else {
            Logger.logDebug("AppLog", "无需重新登录");
        }
    }

    /**
     * Records the time of going to the background in startTime, the value onForeground measures
     * the 30-minute limit from, and clears debugMode.
     */
    @Override
    public void onBackground() {
        Logger.logDebug("MYAP", "当前程序切换到后台");
        MyApplication.debugMode = false;

        // 记录切换到后台的时间
        application.startTime = System.currentTimeMillis();
        Objects.requireNonNull(application);
    }
}
