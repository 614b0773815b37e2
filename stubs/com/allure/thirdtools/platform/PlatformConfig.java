/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools.platform;

public class PlatformConfig {
    private static final PlatformConfig instance = new PlatformConfig();
    private String qqId;
    private String weChatId;
    private String weChatSecret;

    public static PlatformConfig getInstance() {
        return instance;
    }

    public PlatformConfig setQqId(String qqId) {
        this.qqId = qqId;
        return this;
    }

    public PlatformConfig setWeChatId(String weChatId) {
        this.weChatId = weChatId;
        return this;
    }

    public PlatformConfig setWeChatSecret(String weChatSecret) {
        this.weChatSecret = weChatSecret;
        return this;
    }
}
