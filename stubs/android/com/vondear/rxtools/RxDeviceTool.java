// Stand-in for RxTools (com.vondear.rxtools), written from the app's callers.
package com.vondear.rxtools;

import android.os.Build;

import java.util.UUID;

/** Device facts read from the Android framework. */
public final class RxDeviceTool {
    private RxDeviceTool() {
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
}
