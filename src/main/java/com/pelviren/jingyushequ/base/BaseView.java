/*
 * Holds one shared user-facing message string for implementing views.
 */
package com.pelviren.jingyushequ.base;

public interface BaseView {
    public final static String dataNull = "似乎已断开互联网的连接~";


}
