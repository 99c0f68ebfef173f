// Stand-in for RxTools (com.vondear.rxtools), written from the app's callers.
package com.vondear.rxtools;

/** Checks on plain data values. */
public final class RxDataTool {
    private RxDataTool() {
    }

    /** True when the string is null or holds only white space (an empty string included). */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
