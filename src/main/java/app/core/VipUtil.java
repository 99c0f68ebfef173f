/*
 * Reads VIP-related values from preferences: the allowed counts, whether membership is active, and
 * a printable expiry date. Times are Unix seconds. A value from WebAccess.unusedText replaces the
 * device clock only when it is numeric and later than the device clock.
 */
package app.core;

import android.content.Context;

import com.dalvetro.jimmythinking.MyApplication;

import app.net.NetUtil;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/*VIP权限管理*/
public class VipUtil {

    ///获取VIP次数
    public static int getVipNum() {
        Context context = MyApplication.appContext;
        // The count is stored as a string, and the default 5 applies when the key is absent. A
        // non-numeric stored value throws NumberFormatException.
        return Integer.parseInt(AppUtils.getPrefString(context, "vipNum", "5"));
    }

    ///获取非VIP次数
    public static int getNoVipNum() {
        Context context = MyApplication.appContext;
        return Integer.parseInt(AppUtils.getPrefString(context, "noVipNum", "1"));
    }


    ///判断是否是VIP
    public static boolean isVipActive() {
        String s = AppUtils.getPrefString(MyApplication.appContext, "VipTime", "0");
        // parseLong sits outside the try, so the stored VipTime must be numeric. The default "0"
        // makes an unset value read as expired.
        Long vipTime = Long.parseLong(s);
        Long now = System.currentTimeMillis() / 1000;

        try {
            // The clock only moves forward. A later WebAccess.unusedText value is used, while an
            // earlier or unparsable one is ignored and local time kept.
            if (!"".equals(WebAccess.unusedText) && Long.parseLong(WebAccess.unusedText) > now) {
                now = Long.parseLong(WebAccess.unusedText);
                Logger.logInfo("ADGN", "修改成网络时间,网络时间" + WebAccess.unusedText + "本地时间" + now);
            } else {
                Logger.logInfo("ADGN", "没有修改成网络时间,本地时间" + now);
            }
        } catch (Exception e) {

        }
        Logger.logInfo("MTM", "现在时间戳" + now + "...VIP的时间戳" + vipTime);
        // Membership is active while now is at or before the expiry second. For example, expiry
        // 1000 with now 1000 returns true, and now 1001 returns false.
        return now > vipTime ? false : true;

    }

    ///判断是否是VIP
    public static boolean isVipActiveAt(String vipTime) {
        // This applies the same check to a passed expiry string, which must be numeric.
        Long vip = Long.parseLong(vipTime);
        Long now = System.currentTimeMillis() / 1000;
        try {
            if (!"".equals(WebAccess.unusedText) && Long.parseLong(WebAccess.unusedText) > now) {
                now = Long.parseLong(WebAccess.unusedText);
                Logger.logInfo("ADGN", "修改成网络时间,网络时间" + WebAccess.unusedText + "本地时间" + now);
            } else {
                Logger.logInfo("ADGN", "没有修改成网络时间,网络时间" + WebAccess.unusedText + "本地时间" + now);

            }
        } catch (Exception e) {

        }
        Logger.logInfo("MTM", "现在时间戳" + now + "...VIP的时间戳" + vip);
        return now > vip ? false : true;

    }


    public static String getVipDate() {
        // 过期时间
        String s = AppUtils.getPrefString(MyApplication.appContext, "VipTime", "0");
        Logger.logInfo("CCCC", "viputil :" + s);
        String endTime = "";
        if (!"0".equals(s) && !"".equals(s)) {
            // Seconds are multiplied by 1000 for Date and formatted in the device time zone as
            // yyyyMMdd. The result is then cut at positions 4 and 6 into yyyy-MM-dd.
            Long vipTime = Long.parseLong(s) * 1000;
            Logger.logInfo("TManager", NetUtil.newBuilder("方法!!服务器上的时间是:").append(new SimpleDateFormat("yyyyMMdd").format(new Date(vipTime))).toString());
            endTime = new SimpleDateFormat("yyyyMMdd").format(new Date(vipTime));
            endTime = endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8);
        }
        try {
            // Expiries past the fixed cutoff 4733481600 replace the date with a fixed label. A
            // stored "0" or empty value returns an empty string.
            if (!"0".equals(s) && !"".equals(s) && Long.parseLong(s) > 4733481600L) {
                endTime = "永久会员";
            }
        } catch (Exception e) {

        }
        return endTime;
    }


}
