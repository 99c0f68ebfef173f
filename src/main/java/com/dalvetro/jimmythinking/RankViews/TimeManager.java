/*
 * Turns the current time, or a timestamp string in seconds, into compact date strings, and keeps a
 * day key in shared preferences to detect a change of day. isAddCoin uses getYMD for that key, and
 * the static helpers format with SimpleDateFormat in the device's default time zone.
 */
package com.dalvetro.jimmythinking.RankViews;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeManager {
    /**
     * Returns true only when a day key was stored before and differs from today's key. A first
     * run, where the default "0" is read back, and a repeat on the same day both return false.
     * Today's key is written in every case, so a second call on the same day returns false.
     */
    public boolean isAddCoin(Context context) {
        String ymd = getYMD();
        SharedPreferences pref = context.getSharedPreferences("yymmdd", Context.MODE_PRIVATE);
        String storeYMD = pref.getString("saveYmd", "0");
        Log.i("ADGN","获取的" +ymd+"     保存的" +storeYMD);
        if (ymd.equals(storeYMD)||"0".equals(storeYMD)){
            SharedPreferences.Editor editor = context.getSharedPreferences("yymmdd", Context.MODE_PRIVATE).edit();
            editor.putString("saveYmd", ymd);
            editor.commit();
            return false;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("yymmdd", Context.MODE_PRIVATE).edit();
        editor.putString("saveYmd", ymd);
        editor.commit();
        return true;
    }
    public String getYMD(){
        // Time's month field is zero-based, and the three numbers are joined without padding or
        // separators, so the result only serves as a key for comparison.
        Time t=new Time("GMT+8"); //创建一个Time对象
        t.setToNow(); //时间设置为现在的时间
        // 获取当前的年份、月份、日期等
        int year=t.year;
        int month=t.month;
        int date=t.monthDay;
        Log.i("ADGN",""+year+month+date);
        //返回年月日
        return ""+year+month+date;
    }
    public static String getyyyyMMddTime(String time) {
        // Expects seconds since the epoch as a decimal string, scaled here to milliseconds;
        // non-numeric text makes parseLong throw NumberFormatException.
        Long timestamp = Long.parseLong(time) * 1000;
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timestamp));
    } public static String getTodayyyyMMdd() {
        return new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
    }
    public static String getyyyyMMdd_NYRTime(String time) {
        Long timestamp = Long.parseLong(time) * 1000;
        String data = new SimpleDateFormat("yyyyMMdd").format(new Date(timestamp));
        // The 8-character yyyyMMdd text is cut at positions 4 and 6 and rejoined with Chinese
        // year, month and day markers.
        data = data.substring(0, 4)+"年"+data.substring(4, 6)+"月"+data.substring(6, 8)+"日";
        return data;
    }
    public static String getyyyyMMdd____Time(String time) {
        Long timestamp = Long.parseLong(time) * 1000;
        String data = new SimpleDateFormat("yyyyMMdd").format(new Date(timestamp));
        data = data.substring(0, 4)+"-"+data.substring(4, 6)+"-"+data.substring(6, 8)+"";
        return data;
    }
}
