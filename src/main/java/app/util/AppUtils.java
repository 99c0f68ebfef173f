/*
 * Stores and reads app data in SharedPreferences, formats Unix timestamps and millisecond
 * durations as text, and passes score queries to GradeUtils. The key/value and string-list helpers
 * all use the SETTING file. A list is kept there as a size entry plus one entry per index, and the
 * list methods build on putIntValue, saveStringList, getIntValue, getPrefString and remove. The
 * Gson methods instead write a whole list or RankStats as one JSON string in a file the caller
 * names. formatDurationText builds its Chinese text on formatDuration's "mm:ss.S" result.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.app.Application;

import app.battle.data.LabelPair;
import app.battle.data.ValuePair;
import app.core.Logger;
import app.model.RankStats;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.Personal.GradeUtils;
import com.vondear.rxtools.RxDeviceTool;

import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppUtils {
    public static final String PSU = "PSU";
    /**
     * The preferences file behind the int, string and list helpers and behind remove and clear;
     * the 0 passed with it is MODE_PRIVATE.
     */
    public static final String SETTING = "SharedPrefsStrList";

    /**
     * 保存int类型的值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putIntValue(Context context, String key, int value) {
        // commit writes to disk before returning, so the value is stored by the time this method
        // ends.
        SharedPreferences.Editor setting = context.getSharedPreferences(SETTING, 0)
                .edit();
        setting.putInt(key, value);
        setting.commit();
    }

    /**
     * 保存String类型的值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveStringList(Context context, String key, String value) {
        SharedPreferences.Editor setting = context.getSharedPreferences(SETTING, 0)
                .edit();
        setting.putString(key, value);
        setting.commit();
    }


    /**
     * 存储字符串List
     *
     * @param context
     * @param key
     * @param strList
     */
    public static void putStrListValue(Context context, String key,
                                       List<String> strList) {
        // A null list returns at once and leaves any stored list as it was; an empty list clears
        // the old one and stores size 0.
        if (null == strList) {
            Logger.logInfo("SPS","要存储的时间List为空,返回");
            return;
        }
        // 保存之前先清除已经存在的数据，保证数据的唯一性
        removeStrList(context, key);
        // Layout example: key "t" and list ["a","b"] give "tsize"=2, "t0"="a", "t1"="b".
        int size = strList.size();
        Logger.logInfo("SPS","要存储的时间List的大小为"+size);
        // 存储List的size
        putIntValue(context, key + "size", size);
        // 存储List的每一项
        for (int i = 0; i < size; i++) {
            saveStringList(context, key + i, strList.get(i));
            Logger.logInfo("SPS","存储了时间为"+strList.get(i));
        }
    }
    /**
     * The whole list becomes one JSON string under "myStringJson" in the file named USER, so each
     * such file holds one list at a time.
     */
    public static void putGsonStringList(Context context,String USER,List<String> list){
        Logger.logInfo("ADGN","有TodayClassBean数据被保存!!!!!!");
        SharedPreferences.Editor setting = context.getSharedPreferences(USER, 0)
                .edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        setting.putString("myStringJson",json);
        setting.commit();
    }
    /**
     * Returns an empty list when nothing is stored under "myStringJson"; otherwise returns what
     * Gson parses.
     */
    public static List<String> getGsonStringList(Context context,String USER){
        List<String> mtc = new ArrayList<>();
        SharedPreferences myGsonString = context.getSharedPreferences(USER, 0);
        Gson gson = new Gson();
        String finalClasstJsonText = myGsonString.getString("myStringJson", "");
        if(finalClasstJsonText.isEmpty()){

        }else {
            // The anonymous TypeToken subclass carries the List<String> element type past erasure,
            // so Gson returns strings.
            mtc = gson.fromJson(finalClasstJsonText,new TypeToken<List<String>>() {}.getType());
        }
        return mtc;
    }
    /**
     * Same scheme as putGsonStringList, with the RankStats stored under "HomeBean" in the file
     * named USER.
     */
    public static void saveHomeBean(Context context,RankStats mHomeBean,String USER){
        Logger.logInfo("ADGN","有TodayClassBean数据被保存!!!!!!");
        SharedPreferences.Editor setting = context.getSharedPreferences(USER, 0)
                .edit();
        Gson gson = new Gson();
        String json = gson.toJson(mHomeBean);
        setting.putString("HomeBean",json);
        setting.commit();
    }
    /**
     * With nothing stored, the caller gets a new RankStats in its default state rather than null.
     */
    public static RankStats readHomeBean(Context context,String USER){
        RankStats mtc = new RankStats();
        SharedPreferences myGsonString = context.getSharedPreferences(USER, 0);
        Gson gson = new Gson();
        String finalClasstJsonText = myGsonString.getString("HomeBean", "");
        if(finalClasstJsonText.isEmpty()){

        }else {
            mtc = gson.fromJson(finalClasstJsonText,new TypeToken<RankStats>() {}.getType());
        }
        return mtc;
    }
    /**
     * 获得int类型的值
     *
     * @param context
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static int getIntValue(Context context, String key, int defValue) {
        SharedPreferences setting = context.getSharedPreferences(SETTING, 0);
        return setting.getInt(key, defValue);
    }

    /**
     * 获得String类型的值
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static String getPrefString(Context context, String key,
                                        String defValue) {
        SharedPreferences setting = context.getSharedPreferences(SETTING, 0);
        return setting.getString(key, defValue);
    }


    /**
     * 获得保存的字符串List
     *
     * @param context
     * @param key
     * @return
     */
    public static List<String> getStrListValue(Context context, String key) {
        // Reads "size" first and then each index below it; an index with no stored entry becomes
        // null in the list, and a missing size gives an empty list.
        Logger.logInfo("SPS","来到获取StrListValue");
        List<String> strList = new ArrayList<String>();
        int size = getIntValue(context, key + "size", 0);
        Logger.logInfo("SPS","来到获取StrListValue,大小为"+size);
        for (int i = 0; i < size; i++) {

            strList.add(getPrefString(context, key + i, null));

        }
        Logger.logInfo("SPS","来到获取StrListValue,返回liest表");
        return strList;
    }


    /**
     * 清除保存的字符串List
     *
     * @param context
     * @param key
     */
    public static void removeStrList(Context context, String key) {
        // A size of 0, or no size stored, means nothing to remove; otherwise the size entry and
        // each indexed entry are removed, each with its own commit.
        int size = getIntValue(context, key + "size", 0);
        if (0 == size) {
            return;
        }
        remove(context, key + "size");
        for (int i = 0; i < size; i++) {
            remove(context, key + i);
        }
    }

    /**
     * 清除字符串List中的某一项
     *
     * @param context
     * @param key
     * @param keySub  要清除的字符串
     */
    public static void removeStrListItem(Context context, String key,
                                         String keySub) {
        // keySub must be non-null, since equals is called on it.
        int size = getIntValue(context, key + "size", 0);
        if (0 == size) {
            return;
        }
        List<String> strList = getStrListValue(context, key);
        List<String> to_remove = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            if (keySub.equals(strList.get(i))) {
                if (i >= 0 && i < size) {
                    to_remove.add(strList.get(i));
                    remove(context, key + i);
                    putIntValue(context, key + "size", size - 1);
                }
            }

        }
        // removeAll drops every element equal to keySub. For example ["a","b","a"] with keySub "a"
        // leaves ["b"], which putStrListValue then stores again as size 1 with "t0"="b" for key
        // "t".
        strList.removeAll(to_remove);

        // 重新存储 字符串List
        putStrListValue(context, key, strList);

    }

    /**
     * 清除保存的数据
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        // Touches only the SETTING file; the files written by the Gson methods are not affected.
        SharedPreferences setting = context.getSharedPreferences(SETTING, 0);
        SharedPreferences.Editor edit = setting.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences setting = context.getSharedPreferences(SETTING, 0);
        SharedPreferences.Editor edit = setting.edit();
        edit.clear();
        edit.commit();
    }

    //获取yyyyMMdd格式的时间戳返回
    public static String formatTimestampDate(String unixTime){
        // unixTime is in seconds and is scaled to milliseconds; a non-numeric string throws
        // NumberFormatException. The date uses the device's default time zone, so "86400" gives
        // "19700102" when that zone is UTC.
        Long millis = Long.parseLong(unixTime) * 1000;
        Logger.logInfo("TManager", "方法!!服务器上的时间是:"+new SimpleDateFormat("yyyyMMdd").format(new Date(millis)));
        return new SimpleDateFormat("yyyyMMdd").format(new Date(millis));
    }
    //获取MM月dd日格式的时间戳返回
    public static String formatDateMonthDay(String unixTime){

        Long millis = Long.parseLong(unixTime) * 1000;
        Logger.logInfo("TManager", "方法!!服务器上的时间是:"+new SimpleDateFormat("yyyyMMdd").format(new Date(millis)));
        String YYYYMMDD =new SimpleDateFormat("yyyyMMdd").format(new Date(millis));

        // In the yyyyMMdd text, characters 4–5 are the month and 6–7 the day, with leading zeros
        // kept, joined by 月 and 日.
        return  YYYYMMDD.substring(4, 6)+"月"+YYYYMMDD.substring(6, 8)+"日";

    }
    //获取今天yyyyMMdd格式的日期返回
    public static String getTodayDate(){

        long now = System.currentTimeMillis();
        // DateFormat.format accepts the long as a Number and reads it as epoch milliseconds.
        return new SimpleDateFormat("yyyyMMdd").format(now);
    }
    //根据时间戳返回01:01.1格式的时间
    public static String formatDuration(String durationMillis){
        // Null or empty input returns the placeholder without parsing.
        if(durationMillis==null||"".equals(durationMillis)){

            return "--:--.-";
        }

        Long millis = Long.parseLong(durationMillis);
        SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss.SSS");
        // In UTC the milliseconds read as a plain duration with no local offset. Hours are
        // dropped: 3,661,000 ms shows as "01:01.000".
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatted =durationFormat.format(new Date(millis));
        String fin="00:00.0";
        try{
            // The value is read as milliseconds and only minutes and below are shown. "mm:ss.SSS"
            // turns 65432 ms into "01:05.432" and 65080 ms into "01:05.080", and cutting at 7
            // characters keeps the tenths: "01:05.4", "01:05.0".
            fin = formatted.substring(0, 7);
        }catch(Exception e){

        }

        Logger.logInfo("ADGN", "获取优化后的mm:ss.S格式时间:"+fin);

        return  fin;

    }
    //根据时间戳返回1分01秒1格式的时间
    public static String formatDurationText(String durationMillis){
        if(durationMillis==null||"".equals(durationMillis)){
            Logger.logInfo("ADGN", "LunixTime为空");
            return "--:--.-";
        }
        Logger.logInfo("ADGN", "LunixTime不为空"+durationMillis);

        String fin = formatDuration(durationMillis);

        // "01:05.4" becomes "01分05秒4" after the two replacements.
        String  fin02	= 	fin.replace(":", "分");

        fin02  = fin02.replace(".", "秒");

        //去掉开头多余的0和"分"
        while(true){
            // Leading zeros and 分 are cut one character at a time, stopping before "0秒": "00分05秒4"
            // becomes "5秒4", and "00分00秒4" becomes "0秒4".
            if((fin02.startsWith("0")||fin02.startsWith("分"))&&!fin02.startsWith("0秒")){
                fin02 = fin02.substring(1, fin02.length());
            }else{
                break;
            }
        }

        // An input of exactly "0" shows "暂无" in place of a formatted time.
        if(durationMillis.equals("0")){
            return "暂无";
        }

        return  fin02;

    }
    //返回当前unix时间戳
    public static String currentTimeSeconds(){
        // Whole seconds since the epoch, as decimal text, the same unit that formatTimestampDate
        // and formatDateMonthDay take.
        long now = System.currentTimeMillis();
        return ""+(now/1000);

    }

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    public static void init(Application application) {
        // Sets up xUtils, which must happen before x.http() is used, as in NetUtil.createHttpCall.
        x.Ext.init(application);
    }

    public static void initCrashHandler(Application application) {
        // The earlier default handler is saved first, so the new one can log the crash and then
        // pass it on, keeping the platform's usual crash handling.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Logger.logInfo("CRASH", thread.getName() + " " + e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public static String getDeviceInfo() {
        return RxDeviceTool.getUniqueSerialNumber();
    }

    public static LabelPair getLevelDetail(long score) {
        // Copies GradeUtils' grade into first and its star into second.
        GradeUtils.GradeBean bean = GradeUtils.getGradeAndStar(score);
        LabelPair pair = new LabelPair();
        pair.first = bean.getgrade();
        pair.second = bean.getstar();
        return pair;
    }

    public static ValuePair getProgressValues(long score) {
        // Copies GradeUtils' leftScore into first and upScore into second.
        GradeUtils.ScoreBean bean = GradeUtils.getCurrentGradeUpScore(score);
        ValuePair pair = new ValuePair();
        pair.first = bean.getleftScore();
        pair.second = bean.getupScore();
        return pair;
    }

    public static String getLevelName(long score) {
        return GradeUtils.getGradeName(score);
    }

    public static String getLevelTitle(int level) {
        return GradeUtils.getGradeNameWithGrade(level);
    }

    public static String getLevelColor(int level) {
        return GradeUtils.getGradeWordColor(level);
    }

    /**
     * The package of the running app process that is in the foreground, or null if none is.
     */
    public static String getForegroundApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos != null) {
            // The first process in list order whose importance is IMPORTANCE_FOREGROUND wins. Its
            // first package is returned, or its process name when it lists no packages.
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
                }
            }
        }
        return null;
    }
}
