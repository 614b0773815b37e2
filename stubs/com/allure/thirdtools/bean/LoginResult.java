/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools.bean;

public class LoginResult {
    private BaseTokenBean baseTokenBean;
    private BaseUserInfoBean baseUserInfoBean;

    public BaseTokenBean getBaseTokenBean() {
        return baseTokenBean;
    }

    public BaseUserInfoBean getBaseUserInfoBean() {
        return baseUserInfoBean;
    }

    public static class BaseTokenBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }

    public static class BaseUserInfoBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
