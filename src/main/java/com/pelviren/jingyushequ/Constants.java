/*
 * Holds the app's fixed server and page addresses plus the download folder for the client package.
 * The active API root is picked by pointing baseUrlOfOnline at one of the two roots. baseHostUrl
 * stays null until MyApplication.onCreate copies that root into it.
 */
package com.pelviren.jingyushequ;

import android.os.Environment;

/**
 * The static initialiser calls MyApplication.getContext() to build APP_DOWN_PATH. This class must
 * therefore first load after onCreate has stored the context, or getPackageName runs on null.
 */
public class Constants {
    // 联网请求地址
    public static final String baseUrlOfOnlinedug = "http://192.168.1.246:10001/user/";//测试数据接口
    public static final String baseUrlOfOnlinerel = "http://www.service.example:88/ics/user/";//正式数据接口
    public static final String baseUrlOfOnline = baseUrlOfOnlinerel;
    public static String baseHostUrl;
    // 首页   正式环境
    public static final String HOMEUrl = "http://www.service.example:88/index.html#/index";
    // 服务   正式环境
    public static final String SERVICEUrl = "http://www.service.example:88/index.html#/server";
    // 我的   正式环境
    public static final String MYUrl = "http://www.service.example:88/index.html#/mine";
    // 客户端文件名
    public final static String APP_APK_NAME = "lbs_chain.apk";
    // 客户端下载的路径
    public final static String APP_DOWN_PATH = Environment
            .getExternalStorageDirectory() + "/" + MyApplication.getContext().getPackageName() + "/download/";
}
