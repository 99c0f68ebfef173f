/*
 * Collects device and user identity once and sends GET requests to a remote API, storing what
 * comes back in shared preferences through AppUtils. The constructor fills the static appContext,
 * deviceId and userId, and getInstance creates that single shared instance on demand. Each request
 * builds a JSON object with a "code" (1003 user info, 1024 game type report, 1009 word data),
 * passes it to NetUtil under the query parameter "param", and runs it through xUtils. The 1003
 * response is handed to the static save methods and saveGrade. getUserId and
 * saveFirstUseAndVipTime read the static appContext, which only the constructor assigns, so an
 * instance must exist before they run.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.net.NetUtil;
import app.util.AppUtils;
import com.dalvetro.jimmythinking.MyApplication;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.HttpManager;
import org.xutils.http.HttpManagerImpl;
import org.xutils.common.Callback;

/**
 * 访问接口封装实现类
 */
public class WebAccess {

    /**
     * Set lazily by getInstance; the constructor is public, and every new instance also overwrites
     * the static appContext, deviceId and userId.
     */
    public static WebAccess instance;
    public boolean loaded = false;
    /**
     * Shared by the static helpers; null until the first constructor call.
     */
    public static Context appContext;

    /**
     * Resolves the device id in stages: the stored EquipmentID from getDeviceId, a second lookup,
     * then AppUtils.getDeviceInfo, and finally a stored "old_deviceId" that overrides all of them.
     * Failed lookups are swallowed and leave the affected field at its default.
     */
    public WebAccess(Context context) {
        appContext = context;
        Logger.logDebug("AppLog", "WebAccess初始化调起1");
        try {
            deviceId = getDeviceId(context);
            Context context1 = MyApplication.appContext;

            // contains("000000") also matches "00000000", so any id with six zeros in a row, such
            // as "a000000b", leads to the second lookup.
            if (deviceId == null || deviceId == "" || deviceId.equals("00000000") || deviceId.contains("000000")) {
                deviceId = getDeviceId(context);
            }

            // Last fallback when the id is still empty, holds a run of six zeros or equals the
            // listed constant.
            if (deviceId == null || deviceId == "" || deviceId.equals("9774d56d682e549c") || deviceId.equals("00000000") || deviceId.contains("000000")) {//如果两项都拿不到
                deviceId = AppUtils.getDeviceInfo();
            }


        } catch (Exception ee) {

        }
        //读取以前存储的deviceID
        SharedPreferences sp_old_deviceID = context.getSharedPreferences("SharedPrefsStrList", 0);
        String old_deviceID = sp_old_deviceID.getString("old_deviceId", "");
        // A stored old id wins over the one just computed: stored "abc" and computed "xyz" leave
        // deviceId as "abc". With nothing stored, the computed id is kept and only logged.
        if (!"".equals(old_deviceID)) {
            //存过
            if (old_deviceID.equals(deviceId)) {//相同则不改动
                Logger.logInfo("DDD", "old_deviceId !!!!相同");
            } else {//不相同 用old_deviceID
                deviceId = old_deviceID;
                Logger.logInfo("DDD", "修改了原先的old_deviceId !!!!");
            }
        } else {
            //没存过
            NetUtil.appendAndLog(new StringBuilder("保持原先的old_deviceId !!!!"), deviceId, "DDD");
        }
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // phoneType becomes "2" when the device reports any telephony radio and "3" for
            // PHONE_TYPE_NONE. If the service lookup throws, the catch leaves phoneType null.
            boolean hasPhone = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
            phoneType = hasPhone ? "2" : "3";
        } catch (Exception ee) {

        }

        osVersion = Build.VERSION.RELEASE;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = null;
            try {
                // When the package is not found, packInfo stays null, and reading versionName
                // throws into the outer catch, so appVersion keeps its placeholder default.
                packInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appVersion = packInfo.versionName;
        } catch (Exception ee) {

        }
        brand = Build.BRAND;
        country = Locale.getDefault().getCountry();
        language = Locale.getDefault().getLanguage();
        // Works only because appContext was assigned at the top of this constructor.
        userId = getUserId();
    }

    public String osVersion;
    public String phoneType;
    public String brand;
    public String country;
    public String language;
    /**
     * The default text stays in place when the package lookup fails.
     */
    public String appVersion = "未获得App版本";

    /**
     * @return 从SharedPreference中取userId
     */
    public static String getUserId() {
        // Without a stored id the fallback message itself becomes the userId, and the 1003 and
        // 1024 requests then send it as "userid".
        String mUserid = appContext.getSharedPreferences("login", 0).getString("userid", "未获取到用户userId,可能是用户未登录过");
        NetUtil.logPair("获取用户的UserId:", mUserid, "WebA");
        return mUserid;
    }

    /**
     * Read at request time, so later requests use whatever the most recent constructor loaded.
     */
    public static String userId = "";
    public static String deviceId;
    public static String unusedText = "";


    /**
     * synchronized ensures that concurrent first calls build only one instance, using the
     * application context from MyApplication.
     */
    public static synchronized WebAccess getInstance() {
        if (instance == null)
            instance = new WebAccess(MyApplication.appContext);
        return instance;
    }


    /**
     * 保存微信id
     */
    public static void saveWechatId(String wechatId) {
        Logger.logInfo("LHDH", "来到保存的微信id ,,, " + wechatId);

        // Only a non-empty id that differs from the stored one is written; an empty id keeps the
        // stored value, e.g. stored "w1" and new "" leaves "w1".
        String mWeichatid = AppUtils.getPrefString(AppUtils.getAppContext(), "loginWechatid", "");
        if (!"".equals(wechatId)) {//如果不为空
            if (!mWeichatid.equals(wechatId)) {//且现在的跟保存的不一样
                //保存现在的
                AppUtils.saveStringList(AppUtils.getAppContext(), "loginWechatid", wechatId);
            }
        }
        // The logged judgement repeats the write condition, so "true" means a write happened.
        Logger.logInfo("LHDH", "保存的" + mWeichatid + "   现在的:" + wechatId + "   判断" + (!"".equals(wechatId) && !mWeichatid.equals(wechatId)));

    }

    /**
     * 保存首次使用时间,以及vip到期时间
     */
    public static void saveFirstUseAndVipTime(String mfirstUseTime, String mvipTime) {
        // First-use time is written only while the stored value is still the default "0", so the
        // first value saved is kept. VipTime below is overwritten on every call, even with an
        // empty string.
        String moldFist = AppUtils.getPrefString(appContext, "FisrtUse", "0");
        if ("0".equals(moldFist)) {

            if (mfirstUseTime != "") //且第一次不为空
            {
                AppUtils.saveStringList(appContext, "FisrtUse", mfirstUseTime);
            }

        }

        //保存vip到期时间
        AppUtils.saveStringList(AppUtils.getAppContext(), "VipTime", mvipTime);


    }

    /**
     * 保存微信1003相关用户信息
     */
    public static void saveUserInfo(String mnickname, String mheadimgurl, String mphoneNo) {

        // Nickname follows the same keep-unless-new-and-non-empty rule as the wechat id, while the
        // phone number is overwritten unconditionally.
        String mNickName = AppUtils.getPrefString(AppUtils.getAppContext(), "userNickName", "");
        //1
        if (!"".equals(mnickname)) {//不为空
            if (!mNickName.equals(mnickname)) { //且新的不同 则保存
                AppUtils.saveStringList(AppUtils.getAppContext(), "userNickName", mnickname);
            }
        }
        Logger.logInfo("LHDH", "保存的" + mNickName + "   现在的:" + mnickname + "   判断" + (!"".equals(mnickname) && !mNickName.equals(mnickname)));


        //2
        AppUtils.saveStringList(AppUtils.getAppContext(), "UserPhone", mphoneNo);
        String Userhead_url = AppUtils.getPrefString(AppUtils.getAppContext(), "UserHeadUrl", "");

        Logger.logInfo("LHDH", "保存的头像地址:" + Userhead_url + "   现在的头像地址:" + mheadimgurl + "   判断:" + (!"".equals(mheadimgurl) && !Userhead_url.equals(mheadimgurl)));

        // This check has no emptiness test, so an empty head URL replaces a stored non-empty one,
        // even though the log line above reports false for it.
        if (!Userhead_url.equals(mheadimgurl)) {//新地址跟保存的老地址不一样的时候
            //替换保存新的
            AppUtils.saveStringList(AppUtils.getAppContext(), "UserHeadUrl", mheadimgurl);
        }


    }

    /**
     * 传递userId参数后返回用户信息
     */
    public void fetchUserInfo() {
        // Same 1003 request as fetchUserInfoWithCallback, but the response goes to
        // UserInfoHandler, which receives this instance.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("code", "1003");
            jObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // NetUtil serialises jObject into the "param" query parameter of this base URI.
        Uri uri = NetUtil.buildBaseUri("https", "service.example", "api", "api.php");
        Uri uri_userinfo = NetUtil.buildRequestUri(jObject, uri, "param");

        Logger.logInfo("WebA", "用户信息访问的网址是" + uri_userinfo.toString());

        // The empty RequestParams is prepared by createHttpCall together with the URI, and the
        // same object is then passed to get.
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri_userinfo, httpRequest);

        UserInfoHandler handler = new UserInfoHandler(this);
        ((HttpManagerImpl) httpCall).get(httpRequest, handler);
    }

    /**
     * 传递userId参数后返回用户信息 与Callback
     */
    public void fetchUserInfoWithCallback(final ResultCallback callback) {
        // The callback gets onError for a transport failure or an unparsable body and onDone once
        // the four saves have run. A cancelled request is only logged, so the callback then
        // receives neither.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("code", "1003");
            jObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri = NetUtil.buildBaseUri("https", "service.example", "api", "api.php");
        Uri uri_userinfo = NetUtil.buildRequestUri(jObject, uri, "param");

        Logger.logInfo("WebA", "用户信息访问的网址是" + uri_userinfo.toString());

        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri_userinfo, httpRequest);

        Callback.CommonCallback<String> Listener = new Callback.CommonCallback<String>() {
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
                Logger.logInfo("WebA", "用户信息访问失败:" + throwable.toString());
                // Every failure is reported with code 0, so callers can tell failures apart only
                // by the message.
                callback.onError(0, "访问失败" + throwable.getMessage());
            }

            @Override
            public void onSuccess(String content) {
                NetUtil.logPair("用户信息....成功", content, "UUU");


                // These defaults are used when a field is absent. userid is a single space. The
                // empty strings make the save methods skip first-use time, nickname, wechat id and
                // grade. A body that does not parse is reported like a failure and saves nothing.
                String userid = " ";
                String firstUseTime = "";
                String vipTime = "";
                String mnickname = "";
                String mheadimgurl = "";
                String mphoneNo = "";
                String mwechatid = "";
                String grade = "";

                try {
                    JSONObject jObject = new JSONObject(content);
                    JSONObject infoObject = jObject.optJSONObject("info");
                    // optString returns "" for a missing key; a response without "grade", for
                    // example, makes saveGrade store nothing.
                    userid = infoObject.optString("userid");                //ID
                    firstUseTime = infoObject.optString("regTime");         //首次使用时间
                    vipTime = infoObject.optString("vipTime");              //VIP到期时间
                    mnickname = infoObject.optString("nickname");           //用户昵称
                    mheadimgurl = infoObject.optString("headimgurl");       //用户头像
                    mphoneNo = infoObject.optString("phoneNo");             //获取手机号
                    mwechatid = infoObject.optString("wechatid");           //获取wechatid
                    grade = infoObject.optString("grade");   //获取所属学期

                } catch (JSONException e) {
                    Logger.logInfo("ADGN", "1003用户信息出错:" + e.toString());
                    e.printStackTrace();
                    callback.onError(0, "访问失败" + e.getMessage());
                    return;
                }

                Logger.logInfo("WebA", "用户信息成功,开始保存用户信息" + userid + "|||" + firstUseTime + "|||" + vipTime + "|||" + mheadimgurl + "|||" + mphoneNo);

                // The saves run before onDone, so a callback reading preferences sees the new
                // values that were written.
                saveFirstUseAndVipTime(firstUseTime, vipTime);
                saveUserInfo(mnickname, mheadimgurl, mphoneNo);
                saveWechatId(mwechatid);
                saveGrade(grade);

                callback.onDone();
            }
        };

        ((HttpManagerImpl) httpCall).get(httpRequest, Listener);
    }

    /**
     * 游戏类型的数据上报(1024)
     *
     * @param type 游戏类型
     */
    public void reportGameType(String type) {
        // Sends the 1024 report without waiting on the outcome: failure and cancellation are
        // ignored, and success only logs the body.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("code", "1024");
            jObject.put("userid", userId);
            jObject.put("gameType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri = NetUtil.buildBaseUri("https", "service.example", "api", "api.php");
        Uri uri_password = NetUtil.buildRequestUri(jObject, uri, "param");
        Log.d("uri", "uri1024:" + uri_password);
        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri_password, httpRequest);

        Callback.CommonCallback<String> Listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException httpError) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onSuccess(String content) {
                //回调的返回信息
                try {
                    Log.d("1024:", content.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        ((HttpManagerImpl) httpCall).get(httpRequest, Listener);
    }

    /**
     * 获取成语&单词&词语
     */
    public void fetchIdiomData() {
        // Requests word data with only code 1009 and no userid, then stores each returned array as
        // its JSON text.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("code", "1009");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Uri uri = NetUtil.buildBaseUri("https", "service.example", "api", "api.php");
        Uri uri_idiom = NetUtil.buildRequestUri(jObject, uri, "param");

        Logger.logInfo("WebA", "获取成语&单词&词语的网址是" + uri_idiom.toString());

        RequestParams httpRequest = new RequestParams(null, null, null, null);
        HttpManager httpCall = NetUtil.createHttpCall(uri_idiom, httpRequest);

        Callback.CommonCallback<String> Listener = new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {

                Logger.logInfo("WebA", "获取成语&单词&词语结束");

            }

            @Override
            public void onCancelled(Callback.CancelledException httpError) {
                Logger.logInfo("WebA", "获取成语&单词&词语取消");

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                Logger.logInfo("WebA", "获取成语&单词&词语失败:" + throwable.toString());
            }

            @Override
            public void onSuccess(String content) {
                NetUtil.logPair("获取成语&单词&词语", content, "WebA");

                try {
                    JSONObject jObject = new JSONObject(content);
                    JSONArray chengyuObject = jObject.optJSONArray("chengyu");
                    JSONArray danceObject = jObject.optJSONArray("english");
                    JSONArray ciyuObject = jObject.optJSONArray("ciyu");
                    JSONArray shishiObject = jObject.optJSONArray("poem");

                    Logger.logInfo("ADGN", "成语_直接打印:" + chengyuObject);
                    Logger.logInfo("ADGN", "成语_转string:" + chengyuObject);

                    // Each array is written only when present, so a response carrying only
                    // "chengyu" overwrites data_chenyu and leaves the other three keys unchanged.
                    // A body that fails to parse changes nothing.
                    if (chengyuObject != null) AppUtils.saveStringList(appContext, "data_chenyu", chengyuObject.toString());
                    if (danceObject != null) AppUtils.saveStringList(appContext, "data_english", danceObject.toString());
                    if (ciyuObject != null) AppUtils.saveStringList(appContext, "data_ciyu", ciyuObject.toString());
                    if (shishiObject != null) AppUtils.saveStringList(appContext, "data_poem", shishiObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        };
        ((HttpManagerImpl) httpCall).get(httpRequest, Listener);
    }


    /**
     * Stores ANDROID_ID under EquipmentID the first time, and every later call returns that stored
     * value, so the id stays stable across calls and launches.
     */
    public String getDeviceId(Context context) {

        SharedPreferences sp = context.getSharedPreferences("SharedPrefsStrList", 0);
        String equipmentID = sp.getString("EquipmentID", "");

        if (equipmentID.equals("")) {
            //如果不存在,则保存android_id

            String android_id = Settings.Secure.getString(AppUtils.getAppContext().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            AppUtils.saveStringList(context, "EquipmentID", android_id);
        }

        SharedPreferences sp1 = context.getSharedPreferences("SharedPrefsStrList", 0);
        // The result is read back from preferences rather than taken from android_id, so it
        // reflects what is actually persisted.
        String idString = sp1.getString("EquipmentID", "");

        return idString;
    }


    /**
     * 保存所属年级
     */
    public void saveGrade(String grade) {

        // Values "0" to "6" are stored as "Grade" plus the value ("3" becomes "Grade3"), "7"
        // becomes "Grade999", and any other value, such as "8", leaves GradeSave unchanged.
        if (!"".equals(grade)) {
            switch (grade) {
                case "0":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade" + grade);
                    break;
                case "1":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade" + grade);
                    break;
                case "2":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade" + grade);
                    break;
                case "3":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade" + grade);
                    break;
                case "4":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade" + grade);
                    break;
                case "5":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade" + grade);
                    break;
                case "6":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade" + grade);
                    break;
                case "7":
                    AppUtils.saveStringList(appContext, "GradeSave", "Grade999");
                    break;
            }
        }
    }
}
