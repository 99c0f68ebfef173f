/*
 * Callback pair: a string result on success, or a throwable plus a flag on error.
 */
package com.dalvetro.jimmythinking.Utils;

public interface UniversalCallback {
    void onSuccess(String result);

    void onError(Throwable ex, boolean isOnCallback);
}
