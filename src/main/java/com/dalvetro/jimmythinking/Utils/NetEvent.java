/*
 * Callback interface that receives an integer network state through onNetChange.
 */
package com.dalvetro.jimmythinking.Utils;

public interface NetEvent {
    void onNetChange(int state);
}
