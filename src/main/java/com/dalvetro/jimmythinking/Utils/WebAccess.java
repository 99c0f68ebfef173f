/*
 * Registers this device with a remote api.php service, logs it in, fetches the user profile, and
 * caches the answers in SharedPreferences and static fields. The constructor, or getmWebAccess for
 * a shared instance, works out a device id and device facts. Register or MyNewRegister send code
 * 1000, and when the result is "1" they store the user id and profile and then call Login. The
 * Login variants send code 1004, set WebTime, NowTime and linkDays, and then call UserInfo (code
 * 1003), which saves the VIP time, profile, grade and wechat id. The static context, userId and
 * urlPath are shared by every instance and by the static helpers, so an instance must be built
 * before those helpers run. Every request is an asynchronous xUtils GET that carries its JSON
 * payload in a single "param" query parameter.
 */
package com.dalvetro.jimmythinking.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dalvetro.jimmythinking.MyApplication;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.RxTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Device facts such as osType, brand and version are per instance, while context, deviceId and
 * userId are static. Each new instance therefore overwrites the static values that earlier
 * instances and the static helpers read.
 */
public class WebAccess {
    /**
     * Set by the constructor and by both webAccessInit overloads. setUserId, getUserId, the
     * registration-time helpers and the course-date helpers all read it, so one of those must have
     * run first.
     */
    static Context context;
    /**
     * Sent as "version" in the three login payloads. Register and MyNewRegister send the installed
     * app version name instead, through the version field.
     */
    public String nowVersion = "2.1";
    /**
     * Lazily created by getmWebAccess. Code can also call the public constructor directly, which
     * gives extra instances that do not replace this one.
     */
    private static WebAccess mWebAccess;
    /**
     * Filled by the fallback chain in the constructor and then replaced by any stored
     * old_deviceId. Register and login payloads send it as "deviceid".
     */
    public static String deviceId;
    String osVersion;
    /**
     * This placeholder is what gets sent as "version" when reading the app version name throws.
     */
    String version = "未获得App版本";
    String brand;//手机品牌
    String nation;//国家
    String localLanguage;//语言

    /**
     * Used as the host of most requests. setUserId, getUserId and the login callbacks also check
     * whether it contains the test substring, which picks between the test and production
     * behaviour.
     */
    public static String urlPath = "sw.quizapp.example";

    /**
     * Holds the user id sent by Login, ReLogin, UserInfo, gameStarted and CoursePurchase. It is
     * reloaded from prefs by getUserId and replaced by setUserId, so it has to be set before a
     * login call builds its payload.
     */
    public static String userId = "";

    public static String verificationCode = "";
    public static String verificationPhone = "";

    /**
     * Per-instance flag that the two register methods set after a successful registration. The
     * login callbacks read it to choose between UserInfo(true) and UserInfo(false).
     */
    boolean isNewInstal = false;

    public static boolean isThisShowed = false;

    /**
     * Stays at -1 until the first login or ReLogin response arrives. JSONObject.optInt then stores
     * 0 when the response has no linkDays key.
     */
    public static int linkDays = -1;

    /**
     * Synchronized, so concurrent first calls cannot build two singletons. It passes the
     * application context, so the stored static context is not tied to an activity.
     */
    public static synchronized WebAccess getmWebAccess() {
        if(mWebAccess == null) {
            mWebAccess = new WebAccess(MyApplication.getContext());
        }
        return mWebAccess;
    }

    /**
     * Set to "2" when RxDeviceTool reports a phone and "3" otherwise. It stays null if that check
     * throws, and the payloads then carry a null value.
     */
    String osType;


    /**
     * Builds an instance in a fixed order: device id, then the stored-id override, then device
     * facts, then the user id. getUserId needs the static context, which is why context is
     * assigned on the first line.
     */
    public WebAccess(Context context) {
        //设备的id
        WebAccess.context = context;
        // The fallback chain first reads the Android ID. Only when whichPlatform is not 0 and the
        // id looks empty or contains a run of six zeros does it try the IMEI. An id such as
        // "a1000000b" counts as unusable because contains("000000") matches it. Any exception ends
        // the chain and keeps whatever deviceId held at that moment.
        try{
            deviceId = RxDeviceTool.getAndroidId(context);
            if(MyApplication.whichPlatform != 0){
                if(deviceId == null || deviceId == "" || deviceId.equals("00000000") || deviceId.contains("000000")){
                    deviceId = RxDeviceTool.getDeviceIdIMEI(context);
                }
            }
            // This second check runs on every platform and also rejects one specific literal id. A
            // value that fails it is replaced by RxDeviceTool's unique serial number.
            if(deviceId == null || deviceId == "" || deviceId == "9774d56d682e549c" || deviceId.equals("00000000") || deviceId.contains("000000")){
                deviceId = RxDeviceTool.getUniqueSerialNumber();
            }
        }catch (Exception e){
        }




        // When a non-empty old_deviceId is stored, it wins over the freshly computed id, so the id
        // sent to the server stays the same even if the device lookups start returning something
        // else. An empty stored value leaves the computed id in place.
        String old_deviceId = SharedPrefsStrListUtil.getStringValue(context,"old_deviceId","");
        if(!"".equals(old_deviceId)){
            if(old_deviceId.equals(deviceId)){
                LogUtils.i("DDD","old_deviceId !!!!相同");
            }else{
                //原先存储的和改变过后的不一样,替换id,用原先的
                deviceId = old_deviceId;
                LogUtils.i("DDD","修改了原先的old_deviceId !!!!");
            }
        }else{
            LogUtils.i("DDD","保持原先的old_deviceId !!!!"+deviceId);
        }


        //设备的类型
        try{
            // isPhone may throw, for example when a permission is missing. The catch swallows the
            // exception and leaves osType null instead of aborting construction.
            if(RxDeviceTool.isPhone(context)){
                osType = "2";
            }else{
                osType = "3";
            }
        }catch (Exception e){
        }
        osVersion = Build.VERSION.RELEASE;


        // A failure here keeps the placeholder version string, which Register then sends as
        // "version".
        try{
            version = RxDeviceTool.getAppVersionName(context);
        }catch (Exception e){
        }
        brand = RxDeviceTool.getBuildBrand();
        // Country and language are read once from the default Locale at construction time. A later
        // change of locale is not picked up until a new instance is built.
        nation = Locale.getDefault().getCountry();
        localLanguage = Locale.getDefault().getLanguage();

        // Must come after context is set, because getUserId reads prefs through the static
        // context. Without a stored id, userId becomes the placeholder text returned by getUserId.
        userId = getUserId();
    }

    /**
     * Recomputes deviceId with the same fallback chain and reloads userId for the given context.
     * Unlike the constructor, it does not check the stored old_deviceId and does not refresh
     * osType, osVersion, brand or the locale fields.
     */
    public  void webAccessInit(Context context){
        //设备的id
        WebAccess.context = context;
        try{
            deviceId = RxDeviceTool.getAndroidId(context);
            if(MyApplication.whichPlatform != 0){
                if(deviceId == null || deviceId == "" || deviceId.equals("00000000") || deviceId.contains("000000")){
                    deviceId = RxDeviceTool.getDeviceIdIMEI(context);
                }
            }
            if(deviceId == null || deviceId == "" || deviceId == "9774d56d682e549c" || deviceId.equals("00000000") || deviceId.contains("000000")){
                deviceId = RxDeviceTool.getUniqueSerialNumber();
            }
        }catch (Exception e){}

        LogUtils.i("ADGN","webAccessInit其他数据:"+osType+osVersion+brand+osType);
        userId = getUserId();
    }

    /**
     * Same as the Context overload but takes the application context from MyApplication, so it
     * works without an activity at hand.
     */
    public void webAccessInit(){
        //设备的id
        context = MyApplication.getContext();
        try{
            deviceId = RxDeviceTool.getAndroidId(context);
            if(MyApplication.whichPlatform != 0){
                if(deviceId == null || deviceId == "" || deviceId.equals("00000000") || deviceId.contains("000000")){
                    deviceId = RxDeviceTool.getDeviceIdIMEI(context);
                }
            }
            if(deviceId == null || deviceId == "" || deviceId == "9774d56d682e549c" || deviceId.equals("00000000") || deviceId.contains("000000")){
                deviceId = RxDeviceTool.getUniqueSerialNumber();
            }
        }catch (Exception e){
        }

        LogUtils.i("ADGN","code webAccessInit其他数据:"+osType+osVersion+brand+osType);
        userId = getUserId();
        LogUtils.i("ADGN","code webAccessInit 用户id数据:"+userId);
    }

    //保存当前的UserId,存储一下用户
    public static void setUserId(String userId){
        // The prefs file is chosen from urlPath: "testLogin" when it contains the test substring,
        // "login" otherwise. The default urlPath does not contain that substring, so it writes to
        // "login". commit writes synchronously before the static userId is updated.
        if(urlPath.contains("s.quizapp")){
            SharedPreferences sharedPreferences = context.getSharedPreferences("testLogin", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putString("userid",userId);
            editor.commit();
            LogUtils.i("WebA","保存了测试的的userId:"+userId);
            WebAccess.userId = userId;
        }else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putString("userid",userId);
            editor.commit();
            LogUtils.i("WebA","保存了正式的的userId:"+userId);
            WebAccess.userId = userId;
        }

    }

    //读取一下当前用户的UserId,
    public static String getUserId(){
        // Chooses the prefs file by the same urlPath rule as setUserId, so an id saved against one
        // server is not read back against the other.
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);

        //按照服务器地址的不同判断读取测试的还是正式的userId
        String someUserId ;
        if(urlPath.contains("s.quizapp")){
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("testLogin", Context.MODE_PRIVATE);
            // When no id has been stored, the default is a non-empty placeholder message and not
            // "". Callers checking for an empty string will not see that a user is missing.
            someUserId = sharedPreferences2.getString("userid","未获取到用户userId,可能是用户未登录过");
        }else {
            someUserId = sharedPreferences.getString("userid","未获取到用户userId,可能是用户未登录过");
        }


        LogUtils.i("WebA","获取用户的UserId:"+someUserId);
        return someUserId;
    }

    //保存用户的注册??时间
    public static void setUserRegistTime(String time){
        // Stores the raw registration value under "time" in the "UserInformation" file, with a
        // synchronous commit.
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("time",time);
        editor.commit();
        LogUtils.i("WebA","保存了用户信息,注册??时间:"+time);
    }

    //读取用户的注册??时间
    public static String getUserRegistTime(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        // Returns the literal "0000" when nothing has been stored yet.
        String time = sharedPreferences.getString("time","0000");
        return time;
    }
    //读取用户的注册??时间
    public String getUserRegistYMDTime(){
        // Reads the same stored value as getUserRegistTime and formats it with
        // MyTimeManager.getyyyyMMddTime. With no stored value it formats the "0000" default.
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        String time = sharedPreferences.getString("time","0000");
        return MyTimeManager.getyyyyMMddTime(time);
    }

    //保存-第一次上课日期-进SharedPre中
    void saveFirstCourseDate(String time){
        // Replaces the whole courseDate list with a single entry, discarding any dates stored
        // before.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(MyTimeManager.getyyyyMMddTime(time));
        LogUtils.i("YMD","登录..去保存第一次的时间");
        SharedPrefsStrListUtil.putStrListValue(context, "courseDate", arrayList);
    }

    //保存-之后上课日期-进SharedPre中
    void saveCourseDate(String time){
        // Appends today's formatted day to the stored courseDate list, but only when it differs
        // from the last entry and the list is below the course limit. For example, with a list of
        // two days and WebAllCourseNum set to "2", courseDay is 2 and 2 >= 2, so nothing is added.
        String TimeS = MyTimeManager.getyyyyMMddTime(time);
        LogUtils.i("SPS","时间获取为"+TimeS+"开始从SharedPre获取数据");
        List<String> list = SharedPrefsStrListUtil.getStrListValue(context,"courseDate");

        //判断是不是第一次登录
        if(list.size() < 1){
            LogUtils.i("YMD","第一次添加了时间"+TimeS);
            list.add(TimeS);
            SharedPrefsStrListUtil.putStrListValue(context, "courseDate", list);
        }else{

            LogUtils.i("YMD","当前时间"+TimeS+"保存的最后一次时间"+list.get(list.size() - 1));
            // Only the last entry is compared. A day equal to an earlier, non-final entry would
            // still be appended.
            if(TimeS.equals(list.get(list.size() - 1))){
                //如果是和保存的最后一次是一样的,不变
            }else{

                // Keeps 999 when WebAllCourseNum is missing, because its default is "999". It also
                // keeps 999 when parseInt throws on a non-numeric value, since the catch leaves it
                // unchanged.
                int maxCourseDay = 999;

                int courseDay = list.size();
                try{
                    String courseNum = SharedPrefsStrListUtil.getStringValue(context,"WebAllCourseNum","999");
                    maxCourseDay = Integer.parseInt(courseNum);
                }catch (Exception e){
                }

                //用户学习过的课程天数
                LogUtils.i("ADGN","状态:非新安装(日常使用)   当前用户学习课程:"+courseDay+"  总课程数量:"+maxCourseDay);
                if(courseDay >= maxCourseDay){
                    LogUtils.i("ADGN","用户学习额课程天数大于总课程数量,不再向上增加课程");
                    }else{
                    LogUtils.i("ADGN","用户学习额课程天数<=总课程数量,向上增加课程");
                    LogUtils.i("YMD","添加了时间"+TimeS);
                    list.add(TimeS);
                    SharedPrefsStrListUtil.putStrListValue(context, "courseDate", list);
                }
            }
        }
        // Re-reads the stored list so the count matches what prefs holds even when nothing was
        // appended. That count is then published to MyApplication.nowDayClass and to
        // "nowDayCourse".
        int courseDay = SharedPrefsStrListUtil.getStrListValue(context, "courseDate").size();
        LogUtils.i("YMD","当前课程数量"+courseDay);
        MyApplication.nowDayClass = courseDay;
        SharedPrefsStrListUtil.putIntValue(context, "nowDayCourse", courseDay);
    }

    //保存用户的昵称,头像和电话号码
    public static void saveSomeThings(String nickname, String imageUrl, String phoneNo){
        if(!"".equals(nickname)){
            SharedPrefsStrListUtil.putStringValue(context, "userNickName", nickname);
        }
        if(!"".equals(phoneNo)){
            SharedPrefsStrListUtil.putStringValue(context, "UserPhone", phoneNo);
        }
        SharedPrefsStrListUtil.putStringValue(context, "UserHeadUrl", imageUrl);
    }
    //保存用户的昵称,头像和电话号码
    public static void saveNewLoginSomeThings(String nickname, String imageUrl, String phoneNo){
        if(!"".equals(nickname)){
            SharedPrefsStrListUtil.putStringValue(context, "userNickName", nickname);
        }
        //电话号码为空也存
        SharedPrefsStrListUtil.putStringValue(context, "UserPhone", phoneNo);
        SharedPrefsStrListUtil.putStringValue(context, "UserHeadUrl", imageUrl);


    }

    /**
     * FisrtUse is written only while the stored value is still "0", which is also its default when
     * absent. Once a registration time is saved, later calls leave it alone. VipTime is
     * overwritten on every call through RxTool's context.
     */
    public static void saveSomething2(String registTime,String vipTime){
        if("0".equals(SharedPrefsStrListUtil.getStringValue(context, "FisrtUse","0"))){
            //存储的是"0"时才赋值,否则拒绝赋值
            if(registTime != ""){
                SharedPrefsStrListUtil.putStringValue(context, "FisrtUse", registTime);
            }
        }
        SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "VipTime", vipTime);
    }


    //保存用户的等级
    void saveUserGrade(String UserGrade){
        // Codes "0" to "6" are stored as "Grade" plus the code, so "3" becomes "Grade3". Code "7"
        // is stored as "Grade999". Any other value, including "", leaves GradeSave unchanged.
        if(!"".equals(UserGrade)){
            switch (UserGrade){
                case "0":
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                    SharedPrefsStrListUtil.putStringValue(context, "GradeSave", "Grade"+UserGrade);
                    break;
                case "7":
                    SharedPrefsStrListUtil.putStringValue(context, "GradeSave", "Grade999");
                    break;
            }
        }
    }



    //保存用户的奖励总数和未领取的个数
    void saveUserRewaredsNum(String rewardTotal,String rewardRest){
        // Each count is written only when non-empty, so a response without a field keeps the
        // stored count.
        if(!"".equals(rewardTotal)){
            SharedPrefsStrListUtil.putStringValue(context, "UserRewardTotal", rewardTotal);
        }
        if(!"".equals(rewardRest)) {
            SharedPrefsStrListUtil.putStringValue(context, "UserRewardRest", rewardRest);
        }
    }

    /**
     * Sends code 1000 with the device facts. "brand" is first put with the device brand and then
     * overwritten with the channel tag, because JSONObject.put replaces an existing key. The
     * server therefore receives the channel tag and not the phone brand.
     */
    public void Register() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", "1000");
            jo.put("deviceid", deviceId);
            jo.put("osType", osType);
            jo.put("osVersion", osVersion);
            jo.put("version", version);
            jo.put("brand", brand);
            jo.put("nation", nation);
            jo.put("localLanguage", localLanguage);
            // Maps MyApplication.whichPlatform to a channel tag. Codes 1 and 101 give the same
            // tag, and any unlisted code gives "default". When isAnt is set, the case-4 tag
            // replaces whatever the switch chose.
            String whaichFrom = "default";
            switch (MyApplication.whichPlatform) {
                case 0:
                    whaichFrom = "xtc";
                    break;
                case 1:
                    whaichFrom = "xiaomi";
                    break;
                case 2:
                    whaichFrom = "360";
                    break;
                case 3:
                    whaichFrom = "wenwen";
                    break;
                case 4:
                    whaichFrom = "fwatch";
                    break;
                case 5:
                    whaichFrom = "dou";
                    break;
                case 6:
                    whaichFrom = "abading";
                    break;
                case 7:
                    whaichFrom = "tangm";
                    break;
                case 8:
                    whaichFrom = "tongxin";
                    break;
                case 9:
                    whaichFrom = "dushulang";
                    break;
                case 10:
                    whaichFrom = "tyd";
                    break;
                case 11:
                    whaichFrom = "taoyun";
                    break;
                case 12:
                    whaichFrom = "wxb";
                    break;
                case 15:
                    whaichFrom = "huawei";
                    break;
                case 101:
                    whaichFrom = "xiaomi";
                    break;
                case 1000:
                    whaichFrom = "Android";
                    break;
                default:
                    whaichFrom = "default";
            }
            if (MyApplication.isAnt) {
                whaichFrom = "fwatch";
            }
            jo.put("brand", whaichFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds an https URI on the urlPath host with path segments api and api.php. Uri.Builder
        // percent-encodes the JSON text into the "param" query parameter.
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());

        Uri uri = builder.build();
        LogUtils.i("WebA","注册访问的网址是"+uri.toString());
        RequestParams params = new RequestParams();

        params.setUri(uri.toString());
        // The callback runs asynchronously, so Register returns before any result is stored.
        x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("WebA", "注册访问成功" + result.toString());
                        LogUtils.i("UUU", "注册....成功" + result);
                        // userid starts as a single space. That default is never stored, because
                        // setUserId only runs when result is "1".
                        String userid = " ", regTime = "", nickname = "", headimgurl = "", phoneNo = "";
                        try { //获取JSONObject中的result参数的信息
                            JSONObject jsonObject = new JSONObject(result);
                            String setResult = jsonObject.optString("result");
                            JSONObject userInfo = jsonObject.optJSONObject("userInfo");
                            userid = userInfo.optString("userid");
                            regTime = userInfo.optString("regTime");
                            nickname = userInfo.optString("nickname");//昵称
                            headimgurl = userInfo.optString("headimgurl");//头像地址
                            phoneNo = userInfo.optString("phoneNo");//电话号码
                            // The order matters here: setUserId updates the static userId before
                            // Login builds its payload, so the login request carries the new id.
                            if (setResult.equals("1")) {
                                LogUtils.i("WebA", "注册成功,开始登录");
                                LogUtils.i("WebA", "注册信息: otherUserId:" + WebAccess.userId + "  |regTime:" + regTime + "  |nickname" + nickname + "  |headimgurl:" + headimgurl + "   |phoneNo: " + phoneNo);
                                setUserId(userid);
                                setUserRegistTime(regTime);
                                saveSomeThings(nickname, headimgurl, phoneNo);
                                // Marks this instance as newly installed, so the Login callback
                                // chooses UserInfo(true).
                                isNewInstal = true;
                                MyApplication.isNeedMainUpdateUserInfo = true;
                                Login();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Failures are only logged; nothing retries, and no caller is told.
                        LogUtils.i("WebA", "注册访问失败" + ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        LogUtils.i("WebA", "注册访问取消");
                    }

                    @Override
                    public void onFinished() {
                        LogUtils.i("WebA", "注册访问结束");
                    }
                }
        );
    }

    /**
     * Sends the same code 1000 request as Register but without the device brand. On success it
     * also stores FisrtUse and VipTime, the grade and the wechat id. The callback gets attention()
     * before Login starts and fail(1, …) on a network error. Cancellation only logs and notifies
     * nothing.
     */
    public void MyNewRegister(final BlinWebFailCallback blinWebFailCallback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", "1000");
            jo.put("deviceid", deviceId);
            jo.put("osType", osType);
            jo.put("osVersion", osVersion);
            jo.put("version", version);
            jo.put("nation", nation);
            jo.put("localLanguage", localLanguage);
            String whaichFrom = "default";
            switch (MyApplication.whichPlatform) {
                case 0:
                    whaichFrom = "xtc";
                    break;
                case 1:
                    whaichFrom = "xiaomi";
                    break;
                case 2:
                    whaichFrom = "360";
                    break;
                case 3:
                    whaichFrom = "wenwen";
                    break;
                case 4:
                    whaichFrom = "fwatch";
                    break;
                case 5:
                    whaichFrom = "dou";
                    break;
                case 6:
                    whaichFrom = "abading";
                    break;
                case 7:
                    whaichFrom = "tangm";
                    break;
                case 8:
                    whaichFrom = "tongxin";
                    break;
                case 9:
                    whaichFrom = "dushulang";
                    break;
                case 10:
                    whaichFrom = "tyd";
                    break;
                case 11:
                    whaichFrom = "taoyun";
                    break;
                case 12:
                    whaichFrom = "wxb";
                    break;
                case 15:
                    whaichFrom = "huawei";
                    break;
                case 101:
                    whaichFrom = "xiaomi";
                    break;
                case 1000:
                    whaichFrom = "Android";
                    break;
                default:
                    whaichFrom = "default";
            }
            if (MyApplication.isAnt) {
                whaichFrom = "fwatch";
            }
            jo.put("brand", whaichFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());

        Uri uri = builder.build();
        LogUtils.i("WebA","注册访问的网址是"+uri.toString());
        RequestParams params = new RequestParams();

        params.setUri(uri.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("WebA", "注册访问成功" + result.toString());
                        LogUtils.i("UUU", "注册....成功" + result);
                        String userid = " ", regTime = "", nickname = "", headimgurl = "", phoneNo = "", winxinId = "", registTime = "", vipTime = "",
                                xtcIn = "", unionid = "", subscribe = "", grade = "", sex = "", city = "", province = "", country = "", language = "";
                        String setResult = "";
                        try { //获取JSONObject中的result参数的信息
                            JSONObject jsonObject = new JSONObject(result);
                            setResult = jsonObject.optString("result");
                            JSONObject userInfo = jsonObject.optJSONObject("userInfo");
                            userid = userInfo.optString("userid");
                            regTime = userInfo.optString("regTime");
                            nickname = userInfo.optString("nickname");//昵称
                            headimgurl = userInfo.optString("headimgurl");//头像地址
                            phoneNo = userInfo.optString("phoneNo");//电话号码

                            winxinId = userInfo.optString("wechatid");
                            registTime = userInfo.optString("regTime");//第一次使用的时间
                            vipTime = userInfo.optString("vipTime");//vip使用时间

                            xtcIn = userInfo.optString("xtcid");
                            unionid = userInfo.optString("unionid");
                            subscribe = userInfo.optString("subscribe");
                            grade = userInfo.optString("grade");

                            sex = userInfo.optString("sex");
                            city = userInfo.optString("city");
                            country = userInfo.optString("country");
                            province = userInfo.optString("province");
                            language = userInfo.optString("language");
                        } catch (JSONException e) {
                            LogUtils.i("WebA", "注册解析发现异常:" + e.toString());
                            e.printStackTrace();
                        }
                        LogUtils.i("WebA", "注册解析:::result  : " + setResult + "userid  : " + userid + "regTime  : " + regTime + "nickName  : " + nickname + "imageUrl  : " + headimgurl + "phoneNo  : " + phoneNo);

                        if (setResult.equals("1")) {
                            LogUtils.i("WebA", "注册成功,开始登录");
                            setUserId(userid);
                            setUserRegistTime(regTime);
                            saveSomeThings(nickname, headimgurl, phoneNo);

                            // Passes regTime, read a second time under another name, as the
                            // FisrtUse candidate. It is kept only if FisrtUse is still "0".
                            saveSomething2(registTime,vipTime);

                            saveUserGrade(grade);
                            saveLoginWxid(winxinId);
                            isNewInstal = true;
                            MyApplication.isNeedMainUpdateUserInfo = true;
                            // Called before Login is sent, so the caller hears about success
                            // before the login response arrives.
                            blinWebFailCallback.attention();
                            Login();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.i("WebA", "注册访问失败");
                        blinWebFailCallback.fail(1, "网络失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        LogUtils.i("WebA", "注册访问取消");
                    }

                    @Override
                    public void onFinished() {
                        LogUtils.i("WebA", "注册访问结束");
                    }
                }
        );
    }


    /**
     * Sends code 1004 with the static userId, deviceId and nowVersion. The channel tag goes under
     * "from" here, not under "brand" as in Register.
     */
    public void Login() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1004");
            jo.put("userid",userId);
            jo.put("deviceid",deviceId);
            jo.put("version",nowVersion);
            String whaichFrom = "default";
            switch (MyApplication.whichPlatform){
                case 0:
                    whaichFrom = "xtc";
                    break;
                case 1:
                    whaichFrom = "xiaomi";
                    break;
                case 2:
                    whaichFrom = "360";
                    break;
                case 3:
                    whaichFrom = "wenwen";
                    break;
                case 4:
                    whaichFrom = "fwatch";
                    break;
                case 5:
                    whaichFrom = "dou";
                    break;
                case 6:
                    whaichFrom = "abading";
                    break;
                case 7:
                    whaichFrom = "tangm";
                    break;
                case 8:
                    whaichFrom = "tongxin";
                    break;
                case 9:
                    whaichFrom = "dushulang";
                    break;
                case 10:
                    whaichFrom = "tyd";
                    break;
                case 11:
                    whaichFrom = "taoyun";
                    break;
                case 12:
                    whaichFrom = "wxb";
                    break;
                case 15:
                    whaichFrom = "huawei";
                    break;
                case 101:
                    whaichFrom = "xiaomi";
                    break;
                case 1000:
                    whaichFrom = "Android";
                    break;
                default:
                    whaichFrom = "default";
            }
            if(MyApplication.isAnt){
                whaichFrom = "fwatch";
            }

            jo.put("from",whaichFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());
        Uri uri = builder.build();
        LogUtils.i("WebA","登录访问的网址是"+uri.toString());
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // noVipNum and vipNum are stored before the result check, so they are updated even
                // when result is not "1". optString stores "" for a missing key.
                LogUtils.i("WebA", "登录访问成功" + result.toString());
                try {
                    JSONObject jo = new JSONObject(result);
                    String setResult = jo.optString("result");
                    String webTime = jo.optString("time");
                    String version = jo.optString("version");
                    String update = jo.optString("update");
                    String url = jo.optString("url");
                    String vipTime = jo.optString("vipTime");
                    linkDays = jo.optInt("linkDays");

                    SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "noVipNum", jo.optString("noVipNum"));
                    SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "vipNum", jo.optString("vipNum"));

                    if(setResult.equals("1")){

                        // The value is parsed only to log it. WebTime and NowTime below keep the
                        // string form.
                        Long timeStamp = Long.parseLong(webTime+"");
                        LogUtils.i("TManager","服务器上的Unix时间是:"+timeStamp);
                        LogUtils.i("TManager","转换后服务器上的时间是:"+MyTimeManager.getyyyyMMddTime(timeStamp+""));

                        //保存服务器的价格(此处为空)
                        SharedPrefsStrListUtil.putStringValue(context, "webPrice", "" + "");

                        //保存时间
                        if(WebAccess.urlPath.contains("s.quizapp")){
                            webTime = System.currentTimeMillis()/1000+"";
                        }
                        // WebTime keeps the raw seconds string, and NowTime keeps the day string
                        // from MyTimeManager.
                        WebAccess.WebTime = webTime;

                        WebAccess.NowTime = MyTimeManager.getyyyyMMddTime(webTime);


                        if(isNewInstal == true){
                            LogUtils.i("ADGN","新安装要获取课程数据");
                            UserInfo(true);
                        }else{
                            LogUtils.i("ADGN","不是,新安装,进入下个页面");
                            UserInfo(false);
                        }

                        try{
                            LogUtils.i("WebA","登录访问成功,开始Gps");

                        }catch (Exception e){
                            LogUtils.i("WebA","上传Gps出错"+e.toString());
                        }
                        // This variant resets AntDiscount to "0", while ReLogin stores the
                        // server's discount value.
                        SharedPrefsStrListUtil.putStringValue(context, "AntDiscount", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure only NowTime is refreshed, from the device clock in
                // seconds. WebTime keeps its previous value.
                LogUtils.i("WebA", "登录访问失败");
                try {
                    String times = System.currentTimeMillis()/1000+"";
                    WebAccess.NowTime = MyTimeManager.getyyyyMMddTime(times);
                }catch (Exception e){}
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("WebA", "登录访问取消");
            }

            @Override
            public void onFinished() {
                LogUtils.i("WebA", "登录访问结束");
            }
        });
    }

    /**
     * Same request as Login(). attention() fires on any HTTP success, before parsing and whatever
     * the result code. fail(1, …) fires on a network error, and cancellation notifies nothing.
     */
    public void Login(final BlinWebFailCallback blinWebFailCallback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1004");
            jo.put("userid",userId);
            jo.put("deviceid",deviceId);
            jo.put("version",nowVersion);
            String whaichFrom = "default";
            switch (MyApplication.whichPlatform){
                case 0:
                    whaichFrom = "xtc";
                    break;
                case 1:
                    whaichFrom = "xiaomi";
                    break;
                case 2:
                    whaichFrom = "360";
                    break;
                case 3:
                    whaichFrom = "wenwen";
                    break;
                case 4:
                    whaichFrom = "fwatch";
                    break;
                case 5:
                    whaichFrom = "dou";
                    break;
                case 6:
                    whaichFrom = "abading";
                    break;
                case 7:
                    whaichFrom = "tangm";
                    break;
                case 8:
                    whaichFrom = "tongxin";
                    break;
                case 9:
                    whaichFrom = "dushulang";
                    break;
                case 10:
                    whaichFrom = "tyd";
                    break;
                case 11:
                    whaichFrom = "taoyun";
                    break;
                case 12:
                    whaichFrom = "wxb";
                    break;
                case 15:
                    whaichFrom = "huawei";
                    break;
                case 101:
                    whaichFrom = "xiaomi";
                    break;
                case 1000:
                    whaichFrom = "Android";
                    break;
                default:
                    whaichFrom = "default";
            }
            if(MyApplication.isAnt){
                whaichFrom = "fwatch";
            }

            jo.put("from",whaichFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());

        Uri uri = builder.build();
        LogUtils.i("WebA","登录访问的网址是"+uri.toString());
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("WebA", "登录访问成功" + result.toString());
                blinWebFailCallback.attention();
                try {
                    JSONObject jo = new JSONObject(result);
                    String setResult = jo.optString("result");
                    String webTime = jo.optString("time");
                    String version = jo.optString("version");
                    String update = jo.optString("update");
                    String url = jo.optString("url");
                    String vipTime = jo.optString("vipTime");
                    // regTime and vipTime come from the top level of the login response here. They
                    // are passed to saveSomething2 only when result is "1".
                    String regTime = jo.optString("regTime");
                    linkDays = jo.optInt("linkDays");


                    SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "noVipNum", jo.optString("noVipNum"));
                    SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "vipNum", jo.optString("vipNum"));

                    if(setResult.equals("1")){
                        Long timeStamp = Long.parseLong(webTime+"");
                        LogUtils.i("TManager","服务器上的Unix时间是:"+timeStamp);
                        LogUtils.i("TManager","转换后服务器上的时间是:"+MyTimeManager.getyyyyMMddTime(timeStamp+""));

                        //保存时间
                        if(WebAccess.urlPath.contains("s.quizapp")){
                            webTime = System.currentTimeMillis()/1000+"";
                        }
                        WebAccess.WebTime = webTime;
                        WebAccess.NowTime = MyTimeManager.getyyyyMMddTime(webTime);


                        if(isNewInstal == true){
                            LogUtils.i("ADGN","新安装要获取课程数据");
                            UserInfo(true);
                        }else{
                            LogUtils.i("ADGN","不是,新安装,进入下个页面");
                            UserInfo(false);
                        }

                        try{
                            LogUtils.i("WebA","登录访问成功,开始Gps");

                        }catch (Exception e){
                            LogUtils.i("WebA","上传Gps出错"+e.toString());
                        }
                        saveSomething2(regTime,vipTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("WebA", "登录访问失败");
                blinWebFailCallback.fail(1, "网络失败");
                try {
                    String times = System.currentTimeMillis()/1000+"";
                    WebAccess.NowTime = MyTimeManager.getyyyyMMddTime(times);
                }catch (Exception e){}
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("WebA", "登录访问取消");
            }

            @Override
            public void onFinished() {
                LogUtils.i("WebA", "登录访问结束");
            }
        });
    }

    /**
     * Sends the same code 1004 request plus osType. It is the only login variant that stores the
     * new version, update and URL fields and the appid_xf value, and it does so whatever the
     * result code. On result "1" it also stores the price and the discount and calls
     * UserInfo(true).
     */
    public void ReLogin() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1004");
            jo.put("userid",userId);
            jo.put("deviceid",deviceId);
            jo.put("osType",osType);
            jo.put("version",nowVersion);
            String whaichFrom = "default";
            switch (MyApplication.whichPlatform){
                case 0:
                    whaichFrom = "xtc";
                    break;
                case 1:
                    whaichFrom = "xiaomi";
                    break;
                case 2:
                    whaichFrom = "360";
                    break;
                case 3:
                    whaichFrom = "wenwen";
                    break;
                case 4:
                    whaichFrom = "fwatch";
                    break;
                case 5:
                    whaichFrom = "dou";
                    break;
                case 6:
                    whaichFrom = "abading";
                    break;
                case 7:
                    whaichFrom = "tangm";
                    break;
                case 8:
                    whaichFrom = "tongxin";
                    break;
                case 9:
                    whaichFrom = "dushulang";
                    break;
                case 10:
                    whaichFrom = "tyd";
                    break;
                case 11:
                    whaichFrom = "taoyun";
                    break;
                case 12:
                    whaichFrom = "wxb";
                    break;
                case 15:
                    whaichFrom = "huawei";
                    break;
                case 101:
                    whaichFrom = "xiaomi";
                    break;
                case 1000:
                    whaichFrom = "Android";
                    break;
                default:
                    whaichFrom = "default";
            }
            if(MyApplication.isAnt){
                whaichFrom = "fwatch";
            }

            jo.put("from",whaichFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());
        Uri uri = builder.build();
        LogUtils.i("WebA","登录访问的网址是"+uri.toString());
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("WebA", "登录访问成功" + result.toString());
                try {
                    JSONObject jo = new JSONObject(result);
                    String setResult = jo.optString("result");
                    String newPrice = jo.optString("price");
                    String webTime = jo.optString("time");
                    String AntDis = jo.optString("discount");
                    String version = jo.optString("version");
                    String update = jo.optString("update");
                    String url = jo.optString("url");
                    //保存新的版本数据
                    SharedPrefsStrListUtil.putStringValue(context, "newVersion", version);
                    SharedPrefsStrListUtil.putStringValue(context, "newUpdate", update);
                    SharedPrefsStrListUtil.putStringValue(context, "newUrl", url);

                    //保存讯飞的appid
                    String appid_xf = jo.optString("appid");
                    // Stored only when non-empty, so a response without appid keeps the value
                    // saved earlier.
                    if(appid_xf != null && !"".equals(appid_xf)){
                        SharedPrefsStrListUtil.putStringValue(context,"appid_xf",appid_xf);
                    }
                    linkDays = jo.optInt("linkDays");

                    SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "noVipNum", jo.optString("noVipNum"));
                    SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "vipNum", jo.optString("vipNum"));

                    if(setResult.equals("1")){
                        //保存服务器的价格
                        SharedPrefsStrListUtil.putStringValue(context, "webPrice", "" + newPrice);
                        Long timeStamp = Long.parseLong(webTime+"");
                        LogUtils.i("TManager","服务器上的Unix时间是:"+timeStamp);
                        LogUtils.i("TManager","转换后服务器上的时间是:"+MyTimeManager.getyyyyMMddTime(timeStamp+""));

                        //保存时间
                        if(WebAccess.urlPath.contains("s.quizapp")){
                            webTime = System.currentTimeMillis()/1000+"";
                        }
                        WebAccess.WebTime = webTime;
                        WebAccess.NowTime = MyTimeManager.getyyyyMMddTime(webTime);

                        LogUtils.i("WebA","登录访问成功,开始Version");
                        UserInfo(true);
                        // AntDiscount takes the server's discount here, while both Login overloads
                        // write "0".
                        SharedPrefsStrListUtil.putStringValue(context, "AntDiscount", AntDis + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("WebA", "登录访问失败");
                try {
                    String times = System.currentTimeMillis()/1000+"";
                    WebAccess.NowTime = MyTimeManager.getyyyyMMddTime(times);
                }catch (Exception e){}
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("WebA", "登录访问取消");
            }

            @Override
            public void onFinished() {
                LogUtils.i("WebA", "登录访问结束");
            }
        });
    }

    //获取用户信息,登录时调用
    public void UserInfo(final boolean isNewInstall) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1003");
            jo.put("userid",userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());
        Uri uri = builder.build();
        LogUtils.i("WebA","用户信息访问的网址是"+uri.toString());
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("UUU", "用户信息....成功" + result);
                String userid =" ",regTime = "",nickname = "",headimgurl = "",phoneNo = "",winxinId = "",vipTime = "", grade = "";

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject userInfo = jsonObject.optJSONObject("info");
                    userid = userInfo.optString("userid");
                    regTime = userInfo.optString("regTime");
                    vipTime = userInfo.optString("vipTime");
                    nickname = userInfo.optString("nickname");//昵称
                    headimgurl = userInfo.optString("headimgurl");//头像地址
                    phoneNo = userInfo.optString("phoneNo");//电话号码
                    winxinId = userInfo.optString("wechatid");//微信id
                    grade = userInfo.optString("grade");

                } catch (JSONException e) {
                    LogUtils.i("ADGN","1003用户信息出错:"+e.toString());
                    e.printStackTrace();
                }
                LogUtils.i("WebA","用户信息成功,开始保存用户信息"+userid+"|||"+regTime+"|||"+vipTime+"|||"+headimgurl+"|||"+phoneNo);
                // Saves FisrtUse only when it is still "0", but overwrites VipTime, even with ""
                // when the field is missing.
                saveSomething2(regTime,vipTime);

                saveUpdateSomeThings(nickname,headimgurl,phoneNo);
                saveLoginWxid(winxinId);
                saveUserGrade(grade);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("WebA", "用户信息访问失败:"+ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("WebA", "用户信息访问取消");
            }

            @Override
            public void onFinished() {
                LogUtils.i("WebA", "用户信息访问结束");
            }
        });
    }

    /**
     * Same request and saving as UserInfo(boolean), but it reports to the callback. attention()
     * comes after everything is saved, and fail(0, …) carries the exception message. The login
     * variants use code 1 for their failures.
     */
    public void UserInfo(final BlinWebFailCallback blinWebFailCallback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1003");
            jo.put("userid",userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());
        Uri uri = builder.build();
        LogUtils.i("WebA","用户信息访问的网址是"+uri.toString());
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("UUU", "用户信息....成功" + result);
                String userid =" ",regTime = "",nickname = "",headimgurl = "",phoneNo = "",winxinId = "",vipTime = "", grade = "";

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject userInfo = jsonObject.optJSONObject("info");
                    userid = userInfo.optString("userid");
                    regTime = userInfo.optString("regTime");
                    vipTime = userInfo.optString("vipTime");
                    nickname = userInfo.optString("nickname");//昵称
                    headimgurl = userInfo.optString("headimgurl");//头像地址
                    phoneNo = userInfo.optString("phoneNo");//电话号码
                    winxinId = userInfo.optString("wechatid");//微信id
                    grade = userInfo.optString("grade");

                } catch (JSONException e) {
                    LogUtils.i("ADGN","1003用户信息出错:"+e.toString());
                    e.printStackTrace();
                }
                LogUtils.i("WebA","用户信息成功,开始保存用户信息"+userid+"|||"+regTime+"|||"+vipTime+"|||"+headimgurl+"|||"+phoneNo);
                saveSomething2(regTime,vipTime);

                saveUpdateSomeThings(nickname,headimgurl,phoneNo);
                saveLoginWxid(winxinId);
                saveUserGrade(grade);

                blinWebFailCallback.attention();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("WebA", "用户信息访问失败:"+ex.toString());
                blinWebFailCallback.fail(0, "访问失败"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("WebA", "用户信息访问取消");
            }

            @Override
            public void onFinished() {
                LogUtils.i("WebA", "用户信息访问结束");
            }
        });
    }

    //用于更新用户的昵称,电话和头像
    public static void saveUpdateSomeThings(String nickname,String imageUrl,String phoneNo){
        //保存昵称(先获取原来的),如果为空字符串,则保持原来的;如果不为空字符串,就替换;
        String oldNickName = SharedPrefsStrListUtil.getStringValue(RxTool.getContext(),"userNickName","");
        if(!"".equals(nickname)){
            if(!oldNickName.equals(nickname)){
                SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "userNickName", nickname);
            }else{
                //昵称一样,不改变
            }
        }else{
        }
        // Logs the same condition that decided whether the nickname was written.
        LogUtils.i("LHDH","保存的"+oldNickName+"   现在的:"+nickname+"   判断"+(!"".equals(nickname) && !oldNickName.equals(nickname)));



        SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "UserPhone", phoneNo);

        //头像地址不同就替换,空字符串也会覆盖
        String oldUrl = SharedPrefsStrListUtil.getStringValue(RxTool.getContext(),"UserHeadUrl","");
        // The logged condition also requires a non-empty URL, while the write below checks only
        // for a difference. The log can therefore say false when the URL is being cleared.
        LogUtils.i("LHDH","保存的头像地址:"+oldUrl+"   现在的头像地址:"+imageUrl+"   判断:"+(!"".equals(imageUrl) && !oldUrl.equals(imageUrl)));
        if(!oldUrl.equals(imageUrl)){
            SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "UserHeadUrl", imageUrl);
        }
    }

    //用于保存登录微信的id
    public static void saveLoginWxid(String wechatId){
        LogUtils.i("LHDH","来到保存的微信id ,,, "+wechatId);
        String oldWxId = SharedPrefsStrListUtil.getStringValue(RxTool.getContext(),"loginWechatid","");
        if(!"".equals(wechatId)){
            if(!oldWxId.equals(wechatId)){
                SharedPrefsStrListUtil.putStringValue(RxTool.getContext(), "loginWechatid", wechatId);
            }else{
            }
        }else{
        }
        LogUtils.i("LHDH","保存的"+oldWxId+"   现在的:"+wechatId+"   判断"+(!"".equals(wechatId) && !oldWxId.equals(wechatId)));

    }

    //1009获取成语/单词/诗词
    public void getCYDCCY() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1009");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(urlPath)
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());
        Uri uri = builder.build();
        LogUtils.i("WebA","获取成语&单词&词语的网址是"+uri.toString());
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("WebA", "获取成语&单词&词语"+result);
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONArray ja1 = jo.optJSONArray("chengyu");
                    JSONArray ja2 = jo.optJSONArray("english");
                    JSONArray ja3 = jo.optJSONArray("ciyu");
                    JSONArray ja4 = jo.optJSONArray("poem");
                    LogUtils.i("ADGN","成语_直接打印:"+ja1);
                    LogUtils.i("ADGN","成语_转string:"+ja1.toString());
                    SharedPrefsStrListUtil.putStringValue(context, "data_chenyu", ja1.toString());
                    SharedPrefsStrListUtil.putStringValue(context, "data_english", ja2.toString());
                    SharedPrefsStrListUtil.putStringValue(context, "data_ciyu", ja3.toString());
                    SharedPrefsStrListUtil.putStringValue(context, "data_poem", ja4.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("WebA", "获取成语&单词&词语失败:"+ex.toString());

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("WebA", "获取成语&单词&词语取消");
            }

            @Override
            public void onFinished() {
                LogUtils.i("WebA", "获取成语&单词&词语结束");
            }
        });
    }

    //网址大全开放的二维码
    public static String NowTime = "";
    public static String h5ALLQRCodePath = "https://sw.quizapp.example/wechat/allpay/pay.php";

    public static String adShow = "0";
    /**
     * Raw seconds string from the last successful login, or the device clock on the test host.
     */
    public static String WebTime = "";

    public static String userlearnedDays = "0";
    public static String userlearnedWords = "0";


    /**
     * 用户提交游戏开始的数据
     * @param gameType 游戏类型
     */
    public void gameStarted(String gameType){
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1024");
            jo.put("userid",userId);
            jo.put("gameType",gameType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("sw.quizapp.example")
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());
        Uri uri = builder.build();
        Log.d("uri", "uri1024:" + uri);
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.d("1024:", result.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 课程购买成功接口
     */
    public void CoursePurchase(String price){
        JSONObject jo = new JSONObject();
        try {
            jo.put("code","1026");
            jo.put("userid",userId);
            jo.put("price",price);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.i("ADGN","1026 jo出错: "+e.toString());
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("sw.quizapp.example")
                .path("api")
                .appendPath("api.php")
                .appendQueryParameter("param", jo.toString());
        Uri uri = builder.build();
        Log.d("uri", "uri1026:" + uri);
        RequestParams params = new RequestParams();
        params.setUri(uri.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.d("ADGN1026:", result.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    void saveOldUserId() {}
}
