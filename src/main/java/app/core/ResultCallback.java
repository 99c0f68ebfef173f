/*
 * Reports the outcome of an asynchronous request: onDone on success, or onError with a numeric
 * code and a message on failure.
 */
package app.core;

public interface ResultCallback {

    /**
     * 成功完成回调
     */
    void onDone();

    /**
     * 失败回调
     */
    void onError(int code, String message);
}
