// Stand-in for RxTools (com.vondear.rxtools), written from the app's callers.
package com.vondear.rxtools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/** Device and app facts read from the Android framework. */
public final class RxDeviceTool {
    private RxDeviceTool() {
    }

    /** Settings.Secure.ANDROID_ID, or null if it cannot be read. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The telephony device id (IMEI/MEID); null without a phone or without permission. */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getDeviceIdIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Build.SERIAL when the system reports one; otherwise a stable UUID derived from the build
     * properties, so the same device model and build always give the same value.
     */
    @SuppressWarnings("deprecation")
    public static String getUniqueSerialNumber() {
        String serial = Build.SERIAL;
        if (serial != null && !serial.isEmpty() && !Build.UNKNOWN.equalsIgnoreCase(serial)) {
            return serial;
        }
        String fingerprint = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.HARDWARE + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(fingerprint.getBytes()).toString();
    }

    /** True when the device has telephony (phone type is not NONE). */
    public static boolean isPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /** versionName of the calling app's package, or null if it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Build.BRAND. */
    public static String getBuildBrand() {
        return Build.BRAND;
    }
}
