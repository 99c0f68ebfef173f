/*
 * Membership checks built on a stored expiry timestamp in seconds. The "VipTime" preference or a
 * passed string is compared with the current time, formatted as a date, or matched against a fixed
 * permanent-membership threshold. Current time is local epoch seconds, replaced by
 * WebAccess.WebTime when that value parses and is later. Member counts come from the vipNum and
 * noVipNum preferences, with defaults 5 and 1.
 */
package com.dalvetro.jimmythinking.Utils;

import com.dalvetro.jimmythinking.MyApplication;

public class VipUtil {

    /**
     * 判断该用户的会员时间是否还在
     * @return
     */
    public static boolean isUserVipTimeStill(){
        // A missing preference defaults to "0", so with no stored expiry any positive current time
        // counts as expired. A non-numeric value throws NumberFormatException here, outside the
        // try.
        Long VipTime=Long.parseLong(SharedPrefsStrListUtil.getStringValue(MyApplication.getContext(), "VipTime", "0"));
        //现在时间戳
        Long timeStamp = System.currentTimeMillis()/1000;
        try{
            // Network time replaces local time only when it is later. An empty or unparsable value
            // leaves the local time in place, and the exception is swallowed.
            if(!"".equals(WebAccess.WebTime)&&Long.parseLong(WebAccess.WebTime)>timeStamp){
                timeStamp = Long.parseLong(WebAccess.WebTime);
                LogUtils.i("ADGN","修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+timeStamp);
            }else{
                LogUtils.i("ADGN","没有修改成网络时间,本地时间"+timeStamp);
            }
        }catch (Exception e){

        }

        LogUtils.i("MTM","现在时间戳"+timeStamp+"...VIP的时间戳"+VipTime);
        //判断现在的时间是否超出VipTime
        if(timeStamp<=VipTime){
            return true;
        }else{
            return false;
        }
    }


    /**
     * 判断该用户的会员时间是否还在(传入VipTime)
     * @return
     */
    public static boolean isUserVipTimeStill(String stringVipTime){
        // Runs the same check as above against the given expiry string. It throws if that string
        // is not numeric.
        Long VipTime=Long.parseLong(stringVipTime);
        //现在时间戳
        Long timeStamp = System.currentTimeMillis()/1000;
        try{
            if(!"".equals(WebAccess.WebTime)&&Long.parseLong(WebAccess.WebTime)>timeStamp){
                timeStamp = Long.parseLong(WebAccess.WebTime);
                LogUtils.i("ADGN","修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+timeStamp);
            }else{
                LogUtils.i("ADGN","没有修改成网络时间,网络时间"+WebAccess.WebTime+"本地时间"+timeStamp);
            }
        }catch (Exception e){

        }
        LogUtils.i("MTM","现在时间戳"+timeStamp+"...VIP的时间戳"+VipTime);
        //判断现在的时间是否超出VipTime
        if(timeStamp<=VipTime){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 返回会员到期日期
     * @return
     */
    public static String getUserVipTimeyyyy_MM_dd(){
        String VipTime=SharedPrefsStrListUtil.getStringValue(MyApplication.getContext(), "VipTime", "0");
        LogUtils.i("CCCC","viputil :"+VipTime);
        String endTime = "";
        // Zero or empty means no expiry and gives an empty string.
        if("0".equals(VipTime)||"".equals(VipTime)){
            endTime = "";
        }else {
            endTime = MyTimeManager.getyyyyMMdd____Time(VipTime);
        }
        try{
            // Expiries above 4733481600 return a fixed label instead of a date. A non-numeric
            // value skips this step and keeps the formatted result.
            if(!"0".equals(VipTime)&&!"".equals(VipTime)&&Long.parseLong(VipTime)>4733481600L){
                endTime ="永久会员";
            }
        }catch (Exception e){

        }

        return endTime;
    }

    /**
     * 返回传入会员时间戳的到期日期
     * @return
     */
    public static String getOtherVipTimeyyyy_MM_dd(String VipTime){
        LogUtils.i("CCCC","viputil :"+VipTime);
        String endTime = "";
        // Matches the stored-value version, but works on the given timestamp string.
        if("0".equals(VipTime)||"".equals(VipTime)){
            endTime = "";
        }else {
            endTime = MyTimeManager.getyyyyMMdd____Time(VipTime);
        }
        try{
            if(!"0".equals(VipTime)&&!"".equals(VipTime)&&Long.parseLong(VipTime)>4733481600L){
                endTime ="永久会员";
            }
        }catch (Exception e){

        }

        return endTime;
    }

    public static int getVipNum(){
        // Integer.parseInt throws if the stored value is not numeric.
        String vipNum=SharedPrefsStrListUtil.getStringValue(MyApplication.getContext(), "vipNum", "5");
        return Integer.parseInt(vipNum);
    }

    public static int getNoVipNum(){
        String noVipNum=SharedPrefsStrListUtil.getStringValue(MyApplication.getContext(), "noVipNum", "1");
        return Integer.parseInt(noVipNum);
    }
}
