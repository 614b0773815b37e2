/*
 * Static wrappers over android.util.Log, one per level, each forwarding the tag and message
 * unchanged. Messages pass through String.valueOf, so a null message prints as the text "null".
 * Overloads that take an Exception hand it to Log, which appends the stack trace. The
 * exception-only e overload is the one exception: it logs only the exception's toString. The level
 * fields and IS_ALL_SHOW are not consulted by any method, so every call writes to the log.
 */
package com.pelviren.jingyushequ.Utils;

import android.util.Log;

public class MyLog {
    private static int verboseLevel = 0;

    private static int debugLevel = 1;

    private static int infoLevel = 2;

    private static int warnLevel = 3;

    private static int errorLevel = 4;
    public static int TAG = -1;
    public static int openAll = 5;
    // 是否输出全部信息
    private static final boolean IS_ALL_SHOW = true;


    public static void v(String strTag, String strLog) {
        Log.v(strTag, String.valueOf(strLog));
    }

    public static void v(String strTag, String strLog, Exception e) {
        Log.v(strTag, String.valueOf(strLog), e);
    }

    public static void d(String strTag, String strLog) {
        Log.d(strTag, String.valueOf(strLog));
    }

    public static void d(String strTag, String strLog, Exception e) {
        Log.d(strTag, String.valueOf(strLog), e);
    }

    public static void i(String strTag, String strLog) {
        Log.i(strTag, String.valueOf(strLog));
    }

    public static void i(String strTag, String strLog, Exception e) {
        Log.i(strTag, String.valueOf(strLog), e);
    }

    public static void w(String strTag, String strLog) {
        Log.w(strTag, String.valueOf(strLog));
    }

    public static void w(String strTag, String strLog, Exception e) {
        Log.w(strTag, String.valueOf(strLog), e);
    }

    public static void e(String strTag, String strLog) {
        Log.e(strTag, String.valueOf(strLog));
    }

    /**
     * Logs just e.toString(), which gives the class name and message. It prints no stack trace,
     * unlike the three-argument form.
     */
    public static void e(String strTag, Exception e) {
        Log.e(strTag, e.toString());
    }

    public static void e(String strTag, String strLog, Exception e) {
        Log.e(strTag, String.valueOf(strLog), e);
    }

    /**
     * Despite the name, it writes at info level through Log.i. Its output appears under the info
     * filter, not the debug one.
     */
    public static void debug(String strTag, String strLog) {
        Log.i(strTag, String.valueOf(strLog));
    }

    public static void debug(String strTag, String strLog, Exception e) {
        Log.i(strTag, String.valueOf(strLog), e);
    }
}
