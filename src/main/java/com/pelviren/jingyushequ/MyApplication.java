/*
 * On start, stores the application context for static access and sets the active API root in
 * Constants. It then passes QQ and WeChat IDs to PlatformManager and registers this app with it.
 * Finally it publishes itself as the static instance.
 */
package com.pelviren.jingyushequ;

import android.app.Application;
import android.content.Context;

import com.allure.thirdtools.PlatformManager;
import com.allure.thirdtools.platform.PlatformConfig;

public class MyApplication extends Application {
    public static MyApplication instance;
    private static Context context;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before Constants is touched on the next line, because loading Constants reads
        // getContext() for its download path.
        context = getApplicationContext();
        Constants.baseHostUrl = Constants.baseUrlOfOnline;
        PlatformConfig config = PlatformConfig.getInstance()
                .setQqId("YOUR_QQ_APP_ID")
                .setWeChatId("YOUR_WECHAT_APP_ID")
                .setWeChatSecret("YOUR_WECHAT_APP_SECRET");
        PlatformManager.getInstance()
                .setPlatformConfig(config)
                .initQQ(this)
                .initWx(this);
        // Set last, so getInstance() returns null until onCreate has finished.
        instance = this;
    }

    public static Context getContext() {
        return context;
    }

}
