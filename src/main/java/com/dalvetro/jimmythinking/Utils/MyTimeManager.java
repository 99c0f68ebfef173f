/*
 * Converts between Unix-second timestamps, yyyyMMdd strings and display strings, and answers
 * time-based questions: whether VIP access or a trial period has lapsed, and whether enough stored
 * course days fall in the week just ended. Timestamps travel as decimal strings of seconds; they
 * are multiplied by 1000 into a Date, formatted to yyyyMMdd, then sliced or parsed back through
 * Date2TimeStamp to snap them to local midnight. The expiry checks compare the current time
 * against a saved time, and some of them replace the device clock with WebAccess.WebTime when that
 * value is later. The formatters are built fresh on each call with the default time zone, so the
 * results follow the device's local day boundaries.
 */
package com.dalvetro.jimmythinking.Utils;

import com.dalvetro.jimmythinking.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyTimeManager {


    /**
     * Slices a yyyyMMdd string by position: characters 0-4 are the year, 4-6 the month and 6-8 the
     * day, each followed by 年, 月 or 日. Input shorter than 8 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String get2020ToNYRTime(String time2020){
        return time2020.substring(0,4)+"年"+time2020.substring(4,6)+"月"+time2020.substring(6,8)+"日";
    }

    /**
     * Same slicing as above but without the year, so only positions 4 to 8 are read.
     */
    public static String get2020ToYRTime(String time2020){
        return time2020.substring(4,6)+"月"+time2020.substring(6,8)+"日";
    }

    //获取yyyy年MM月dd日格式的时间戳返回
    public static String getyyyyMMdd_NYRTime(String LunixTime){

        // The argument is Unix seconds, and multiplying by 1000 gives the milliseconds Date
        // expects. A non-numeric string throws NumberFormatException.
        Long days = Long.parseLong(LunixTime) * 1000;
        LogUtils.i("TManager", "方法!!服务器上的时间是:"+new SimpleDateFormat("yyyyMMdd").format(new Date(days)));
        String YYYYMMDD =new SimpleDateFormat("yyyyMMdd").format(new Date(days));

        // Formatting to yyyyMMdd first fixes the field widths, so the fixed substring offsets
        // always land on the year, month and day.
        return YYYYMMDD.substring(0, 4)+"年"+YYYYMMDD.substring(4, 6)+"月"+YYYYMMDD.substring(6, 8)+"日";

    }
    //获取yyyy-MM-dd格式的时间戳返回
    public static String getyyyyMMdd____Time(String LunixTime){

        Long days = Long.parseLong(LunixTime) * 1000;
        LogUtils.i("TManager", "方法!!服务器上的时间是:"+new SimpleDateFormat("yyyyMMdd").format(new Date(days)));
        String YYYYMMDD =new SimpleDateFormat("yyyyMMdd").format(new Date(days));
        return YYYYMMDD.substring(0, 4)+"-"+YYYYMMDD.substring(4, 6)+"-"+YYYYMMDD.substring(6, 8);

    }
    //获取yyyyMMdd格式的时间戳返回
    public static String getyyyyMMddTime(String LunixTime){
        // Returns plain yyyyMMdd, the form that isWeekChallenge compares against the stored course
        // dates.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(Long.parseLong(LunixTime) * 1000));
    }



    //获取今天yyyy年MM月dd日格式的日期返回
    public static String getTodayyyyMMddTime(){

        long days = System.currentTimeMillis();
        String YYYYMMDD =new SimpleDateFormat("yyyyMMdd").format(days);

        return YYYYMMDD.substring(0, 4)+"年"+YYYYMMDD.substring(4, 6)+"月"+YYYYMMDD.substring(6, 8)+"日";

    }
    //获取日历中的今天的日期返回(月和日不补0)
    public static String getTodayCalenderyyyMMddTime(){

        long days = System.currentTimeMillis();

        String YYYYMMDD =new SimpleDateFormat("yyyyMMdd").format(days);

        // Only the leading digit of the month and of the day has "0" removed, so "07" becomes "7",
        // while "10" and "30" keep their digits.
        return (YYYYMMDD.substring(0, 4)+"-"+YYYYMMDD.substring(4, 5).replace("0", "")+YYYYMMDD.substring(5, 6)+"-"+YYYYMMDD.substring(6, 7).replace("0", "")+YYYYMMDD.substring(7, 8));

    }

    //获取支付宝支付的nowTime
    public static String getNowYMD_SMFTime(){

        long days = System.currentTimeMillis();

        String YYYYMMDD =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(days);
        LogUtils.i("ADGN", "获取支付宝格式时间:"+YYYYMMDD);

        return YYYYMMDD;

    }




    //返回本周是否满3天
    public static boolean isWeekChallenge(){

        // Calendar's DAY_OF_WEEK is 1 on Sunday, so the rest of this method only runs on Sundays.
        if(!isSunday()){//如果不是星期天直接return false
            return false;
        }

        ArrayList<String> list=new ArrayList<>();
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(System.currentTimeMillis()));
            int atDayOfWeek=cal.getActualMinimum(cal.DAY_OF_WEEK);
            int atDayOfWeekMax=cal.getActualMaximum(cal.DAY_OF_WEEK);
            int NowdayOfWeek=cal.get(cal.DAY_OF_WEEK);
            // On a Sunday both values are 1, so the difference is 0 and the add below moves back
            // exactly 7 days, to the previous Sunday.
            int chaZhiDayOfWeek		=	atDayOfWeek-NowdayOfWeek;

            LogUtils.i("MTM", "本周最小"+atDayOfWeek+"本周最大"+atDayOfWeekMax+"当前"+NowdayOfWeek+"...差"+chaZhiDayOfWeek);

            //1代表调换到本周日
            cal.add(cal.DAY_OF_WEEK, chaZhiDayOfWeek-7);
            Date mondayDate = cal.getTime();
            LogUtils.i("MTM", "本周日是"+MyTimeManager.getyyyyMMdd_NYRTime(""+(mondayDate.getTime()/1000)));
            // Six single-day steps collect the Monday through Saturday between the previous Sunday
            // and today, as yyyyMMdd strings.
            for(int i=0;i<6;i++){
                cal.add(cal.DAY_OF_WEEK,1);
                list.add(MyTimeManager.getyyyyMMddTime(""+(cal.getTime().getTime()/1000)));
                LogUtils.i("MTM", "添加了"+MyTimeManager.getyyyyMMddTime(""+(cal.getTime().getTime()/1000)));
            }

        }catch(Exception e) {
            e.printStackTrace();
        }

        List<String> llsit=new ArrayList<>();

        llsit= SharedPrefsStrListUtil.getStrListValue(MyApplication.getContext(),"courseDate");
        int timesCount=0;

        // Each collected day counts at most once, because the inner loop breaks at the first
        // matching stored date. Duplicates in the stored list therefore do not raise timesCount.
        for(int i=0;i<list.size();i++){
            for(int j=0;j<llsit.size();j++){
                if(llsit.get(j).equals(list.get(i))){
                    LogUtils.i("这一天有课!!!!"+llsit.get(j)+"课程:"+(j+1));
                    timesCount++;

                    break;
                }
            }
        }

        // At least 3 of the 6 days must appear among the stored course dates.
        if(timesCount>=3){
            return true;
        }
        return false;
    }
       //返回当前是否是星期日
    static boolean isSunday(){

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        //获取今天是本周的第几天
        int NowdayOfWeek=cal.get(cal.DAY_OF_WEEK);
        // 1 is Calendar.SUNDAY.
        if(NowdayOfWeek==1){
            return  true;
        }
        return  false;
    }
    //返回今天零点的unix时间戳
    public static String getTodayUnix(){
        long days = System.currentTimeMillis();
        // Formatting now as yyyyMMdd and parsing it back drops the time of day, which gives local
        // midnight. If parsing fails, Date2TimeStamp returns "" and Long.parseLong throws.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(days));
        Long todayLunix=Long.parseLong(MyTimeManager.Date2TimeStamp(today));
        LogUtils.i("ADGN", "今天是"+today+"今天零点的unix时间是:"+todayLunix);
        return ""+todayLunix;
    }
    //返回某日零点的Unix时间戳
    public static String getsomedayUnix(String someday){

        Long someLunix=Long.parseLong(MyTimeManager.Date2TimeStamp(someday));
        LogUtils.i("ADGN", "yyyyMMddtoday格式的日历上的今天是"+someday+"今天零点的unix时间是:"+someLunix);
        return ""+someLunix;
    }

    //返回用户VIP是否仍有效
    public static boolean isUserVipTimeStill(){

        // A missing VipTime defaults to "0", which any positive current time exceeds, so having no
        // saved value means not valid.
        Long userVipTimeStamp=Long.parseLong(SharedPrefsStrListUtil.getStringValue(MyApplication.getContext(),"VipTime","0"));
        Long days = System.currentTimeMillis()/1000;
        try {
            // The later of the device clock and WebAccess.WebTime is used, so a device clock set
            // back cannot fall below the last server time. A non-numeric WebTime throws inside the
            // try, and the device time is kept.
            if (!"".equals(WebAccess.WebTime) && Long.parseLong(WebAccess.WebTime) > days) {
                days = Long.parseLong(WebAccess.WebTime);
                LogUtils.i("ADGN","修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+days);


            }else{
                LogUtils.i("ADGN","没有修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+days);

            }
        }catch(Exception e){

        }


        LogUtils.i("MTM","现在时间戳"+days+"...VIP的时间戳"+userVipTimeStamp);

        // The end second itself still counts as valid.
        return (days<=userVipTimeStamp)?true:false;
    }


    //返回VIP还有几天到期
    public static int VipTimeLeft(){

        Long userVipTimeStamp=Long.parseLong(SharedPrefsStrListUtil.getStringValue(MyApplication.getContext(),"VipTime","0"));
        Long days = System.currentTimeMillis()/1000;

        // Integer division plus one rounds the remaining time up to whole days. For example, 90000
        // seconds gives 90000/86400 = 1, plus 1 = 2. A difference too large for an int makes
        // Integer.parseInt throw.
        int timeLeft=Integer.parseInt(""+(userVipTimeStamp-days))/86400+1;
        LogUtils.i("ADGN", "VIP时间差"+(userVipTimeStamp-days)+"算出来的timeLeft: "+timeLeft);

        // A small negative difference such as -100 still gives 0+1 = 1 above, so any expired time
        // is forced to -1 here. This method reads only the device clock.
        if(userVipTimeStamp<days){
            timeLeft=-1;
        }
        LogUtils.i("MTM", "VIP现在时间戳"+days+"...VIP的时间戳"+userVipTimeStamp);



        LogUtils.i("ADGN", "最后返回的VIP剩余时间"+timeLeft);
        return timeLeft;
    }


    //返回当前时间是否已超出注册后3天
    public static boolean isg3day(String uznixTime){

        Long register3day=Long.parseLong(uznixTime);
        // 259200 seconds is 3 × 86400.
        Long regrter3day=register3day+259200;
        // This snaps the moment back to local midnight of its day, so the cutoff is the start of
        // the third calendar day after registration rather than exactly 72 hours later.
        Long regrterTimes=Long.parseLong(Date2TimeStamp( new SimpleDateFormat("yyyyMMdd").format(new Date(regrter3day*1000)))) ;


        Long days = System.currentTimeMillis()/1000;
        try {
            if (!"".equals(WebAccess.WebTime) && Long.parseLong(WebAccess.WebTime) > days) {
                days = Long.parseLong(WebAccess.WebTime);
                LogUtils.i("ADGN","修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+days);


            }else{
                LogUtils.i("ADGN","没有修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+days);

            }
        }catch(Exception e){

        }




        LogUtils.i("MTM","现在时间戳"+days+"...过4天的时间戳"+regrter3day+"...第4天的时间戳"+regrterTimes);

        // Returns true once now is past that midnight, or when now is earlier than the
        // registration time itself.
        if(days>regrterTimes){
            return true;
        }else{
            //如果现在时间小于注册时间
            if(days<register3day){
                return true;
            }
        }

        return false;
    }

    //返回剩余试用天数
    public static int shiyongshenyujitian(String uznixTime){

        Long register3day=Long.parseLong(uznixTime);
        Long days = System.currentTimeMillis()/1000;
        Long guojiatianshu=days-register3day;
        int shengyutianshu		=	3;
        try{
            // Truncating division subtracts whole elapsed days from 3. For example, 90000 seconds
            // elapsed gives 3-1 = 2. The result reaches 0 after three full days and goes negative
            // after four.
            shengyutianshu=(int)(3-guojiatianshu/86400);
        }catch(Exception e){

        }

        LogUtils.i("MTM","现在时间戳"+days+"...保存的时间戳"+register3day+"过去了多久"+guojiatianshu+"剩余"+shengyutianshu+"天");



        return shengyutianshu;
    }

    //返回给定时间戳29天后的日期
    public static String g6day(String unixtime){

        Long register3day=Long.parseLong(unixtime);
        // 2505600 seconds is 29 × 86400. The returned date comes from this raw sum, not from a
        // midnight-aligned value.
        Long Day6day=register3day+2505600;
        Long regrter7day=Long.parseLong(Date2TimeStamp( new SimpleDateFormat("yyyyMMdd").format(new Date(Day6day*1000)))) ;




        LogUtils.i("MTM","现在时间戳"+(System.currentTimeMillis()/1000)+"...第4天的时间戳"+Day6day);


        return getyyyyMMdd_NYRTime(""+Day6day);
    }

    //返回当前时间是否已超出注册后30天
    public static boolean isg7day(String uznixTime){

        Long register3day=Long.parseLong(uznixTime);
        // 2592000 seconds is 30 × 86400. The same midnight snapping and two-sided test as in
        // isg3day follow.
        Long regrter7day=register3day+2592000;
        Long regrter7days=Long.parseLong(Date2TimeStamp( new SimpleDateFormat("yyyyMMdd").format(new Date(regrter7day*1000)))) ;


        Long days = System.currentTimeMillis()/1000;
        try {
            if (!"".equals(WebAccess.WebTime) && Long.parseLong(WebAccess.WebTime) > days) {
                days = Long.parseLong(WebAccess.WebTime);
                LogUtils.i("ADGN","修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+days);


            }else{
                LogUtils.i("ADGN","没有修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+days);

            }
        }catch(Exception e){

        }

        LogUtils.i("MTM","现在时间戳"+days+"...过7天的时间戳"+regrter7day+"...第7天的时间戳"+regrter7days);
        if(days>regrter7days){
            return true;
        }else{
            //如果现在时间小于注册时间
            if(days<register3day){
                return true;
            }
        }

        return false;
    }

    //返回给定时间戳4天后的日期
    public static String g4day(String unixtime){

        Long register3day=Long.parseLong(unixtime);
        // 345600 seconds is 4 × 86400.
        Long Day4day=register3day+345600;
        Long regrter7day=Long.parseLong(Date2TimeStamp( new SimpleDateFormat("yyyyMMdd").format(new Date(Day4day*1000)))) ;




        LogUtils.i("MTM","现在时间戳"+(System.currentTimeMillis()/1000)+"...第4天的时间戳"+Day4day);


        return getyyyyMMdd_NYRTime(""+Day4day);
    }

    //按指定格式将日期转换为时间戳
    public static String Date2TimeStamp(String date,String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // A parse failure is caught and "" is returned, so any caller that passes the result
            // to Long.parseLong gets a NumberFormatException.
            return String.valueOf(sdf.parse(date).getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //"yyyyMMdd"形式转换时间戳
    public static String Date2TimeStamp(String date){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            LogUtils.i("MTM", "今天的Unix时间是"+String.valueOf(sdf.parse(date).getTime()/1000));
            return String.valueOf(sdf.parse(date).getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //返回本周第一天0点的时间戳
    public static String Date2WeekTimeStamp(String date){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));
            // The minimum DAY_OF_WEEK is 1 (Sunday), so subtracting the current day of the week
            // moves back to Sunday. A Wednesday (4) moves by 1-4 = -3 days, and because the parsed
            // date is midnight, the result is Sunday at 00:00.
            int atDayOfWeek=cal.getActualMinimum(cal.DAY_OF_WEEK);
            //1代表调换到本周日
            cal.add(cal.DAY_OF_WEEK,atDayOfWeek-cal.get(cal.DAY_OF_WEEK));
            Date mondayDate = cal.getTime();

            LogUtils.i("MTM", "本周开始时间是"+mondayDate.getTime());
            return String.valueOf(mondayDate.getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //返回本周第一天当前时刻的时间戳
    public static String Date2WeekTimeStamp(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(System.currentTimeMillis()));
            int atDayOfWeek=cal.getActualMinimum(cal.DAY_OF_WEEK);
            //1代表调换到本周日
            cal.add(cal.DAY_OF_WEEK,atDayOfWeek-cal.get(cal.DAY_OF_WEEK));
            Date mondayDate = cal.getTime();

            LogUtils.i("MTM", "本周开始时间是"+mondayDate.getTime()/1000);
            return String.valueOf(mondayDate.getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //返回输入日期当月第一天的时间戳
    public static String Date2MonthTimeStamp(String date){

        String today=date;
        // Replaces the last two characters with "01", so the input must end in a two-digit day as
        // yyyyMMdd does. Input shorter than two characters throws outside the try.
        String thisMonthOne=today.substring(0,today.length()-2)+	"01";

        LogUtils.i("MTM", "当月第一天为"+thisMonthOne);


        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            LogUtils.i("MTM", "这月的Unix时间是"+String.valueOf(sdf.parse(thisMonthOne).getTime()/1000));
            return String.valueOf(sdf.parse(thisMonthOne).getTime()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 将秒数转换为时分秒
     * @param time 秒数
     * @return
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero and negative inputs both give "00:00".
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            // Under an hour the format is mm:ss. For example, 125 gives minute 2 and second 5, so
            // "02:05".
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Above 99 hours the output is capped at "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Example: 3725 gives minute 62, then hour 1 and minute 2, and second
                // 3725-3600-120 = 5, so "01:02:05".
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 不足两位补0
     * @param i
     * @return
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negative values come back unchanged, so -5 returns "-5".
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

}
