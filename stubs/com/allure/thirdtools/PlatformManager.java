/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools;

import android.content.Context;

import com.allure.thirdtools.platform.PlatformConfig;

public class PlatformManager {
    private static final PlatformManager instance = new PlatformManager();
    private PlatformConfig config;

    public static PlatformManager getInstance() {
        return instance;
    }

    public PlatformManager setPlatformConfig(PlatformConfig config) {
        this.config = config;
        return this;
    }

    /** No QQ SDK here: nothing to register. */
    public PlatformManager initQQ(Context context) {
        return this;
    }

    /** No WeChat SDK here: nothing to register. */
    public PlatformManager initWx(Context context) {
        return this;
    }
}
