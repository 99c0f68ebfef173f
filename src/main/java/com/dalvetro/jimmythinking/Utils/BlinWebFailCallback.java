/*
 * Callback pair for reporting a failed load, with its error code and URL, and a separate attention
 * event.
 */
package com.dalvetro.jimmythinking.Utils;

public interface BlinWebFailCallback {
    void fail(int errorCode, String failingUrl);
    void attention();
}
