package com.dalvetro.jimmythinking.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvetro.jimmythinking.Beans.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A string list is kept in the SETTING file as key+"size" plus one entry per key+i. Keys are
 * joined without a separator, so list "a" item 10 and list "a1" item 0 share "a10". List keys
 * should not be prefixes of each other.
 */
public class SharedPrefsStrListUtil {
    public static final String PSU = "PSU";
    public static final String SETTING = "SharedPrefsStrList";

    /**
     * 保存int类型的值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putIntValue(Context context, String key, int value) {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, and each call commits separately,
        // so storing n items takes n+1 writes.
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
    public static void putStringValue(Context context, String key, String value) {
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
        // A null list leaves the stored list as it is. An empty list clears it and stores size 0.
        if (null == strList) {
            LogUtils.i("SPS","要存储的时间List为空,返回");
            return;
        }
        // 保存之前先清除已经存在的数据，保证数据的唯一性
        removeStrList(context, key);
        int size = strList.size();
        LogUtils.i("SPS","要存储的时间List的大小为"+size);
        // 存储List的size
        putIntValue(context, key + "size", size);
        // 存储List的每一项
        for (int i = 0; i < size; i++) {
            putStringValue(context, key + i, strList.get(i));
            LogUtils.i("SPS","存储了时间为"+strList.get(i));
        }
    }
    /**
     * The list is stored as one JSON string in the file named by USER, so each file holds only one
     * such list.
     */
    public static void putGsonStringList(Context context,String USER,List<String> list){
        LogUtils.i("ADGN","有TodayClassBean数据被保存!!!!!!");
        SharedPreferences.Editor setting = context.getSharedPreferences(USER, 0)
                .edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        setting.putString("myStringJson",json);
        setting.commit();
    }
    public static List<String> getGsonStringList(Context context,String USER){
        List<String> mtc = new ArrayList<>();
        SharedPreferences myGsonString = context.getSharedPreferences(USER, 0);
        Gson gson = new Gson();
        String finalClasstJsonText = myGsonString.getString("myStringJson", "");
        // Nothing stored gives an empty list, not null.
        if(finalClasstJsonText.isEmpty()){

        }else {
            mtc = gson.fromJson(finalClasstJsonText,new TypeToken<List<String>>() {}.getType());
        }
        return mtc;
    }
    /**
     * Stored as JSON under "HomeBean" in the USER file, separate from the SETTING file.
     */
    public static void saveHomeBean(Context context,HomeBean mHomeBean,String USER){
        LogUtils.i("ADGN","有TodayClassBean数据被保存!!!!!!");
        SharedPreferences.Editor setting = context.getSharedPreferences(USER, 0)
                .edit();
        Gson gson = new Gson();
        String json = gson.toJson(mHomeBean);
        setting.putString("HomeBean",json);
        setting.commit();
    }
    public static HomeBean getHomeBean(Context context,String USER){
        HomeBean mtc = new HomeBean();
        SharedPreferences myGsonString = context.getSharedPreferences(USER, 0);
        Gson gson = new Gson();
        String finalClasstJsonText = myGsonString.getString("HomeBean", "");
        // When nothing is stored, the freshly constructed default HomeBean is returned.
        if(finalClasstJsonText.isEmpty()){

        }else {
            mtc = gson.fromJson(finalClasstJsonText,new TypeToken<HomeBean>() {}.getType());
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
    public static String getStringValue(Context context, String key,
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
        LogUtils.i("SPS","来到获取StrListValue");
        List<String> strList = new ArrayList<String>();
        int size = getIntValue(context, key + "size", 0);
        LogUtils.i("SPS","来到获取StrListValue,大小为"+size);
        for (int i = 0; i < size; i++) {

            // A missing item comes back as null, so the list length always equals the stored size.
            strList.add(getStringValue(context, key + i, null));

        }
        LogUtils.i("SPS","来到获取StrListValue,返回liest表");
        return strList;
    }


    /**
     * 清除保存的字符串List
     *
     * @param context
     * @param key
     */
    public static void removeStrList(Context context, String key) {
        int size = getIntValue(context, key + "size", 0);
        // A missing or zero size returns here without touching any item keys.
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
        // keySub must not be null. Every entry equal to it is dropped, and the whole list is
        // rewritten by putStrListValue, so indices come out contiguous again.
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
        // Clears only the SETTING file. Data saved under a USER file name stays.
        SharedPreferences setting = context.getSharedPreferences(SETTING, 0);
        SharedPreferences.Editor edit = setting.edit();
        edit.clear();
        edit.commit();
    }

}
