/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools.observer;

import com.allure.thirdtools.bean.LoginResult;
import com.allure.thirdtools.platform.LoginPlatform;
import com.allure.thirdtools.platform.PayPlatform;
import com.allure.thirdtools.platform.SharePlatform;

/** An Observer that ignores every result; override what you need. */
public class SimpleObserver implements Observer {
    public void shareSuccess(SharePlatform platform) {
    }

    public void shareFailed(SharePlatform platform) {
    }

    public void thirdLoginSuccess(Object result, LoginPlatform platform, LoginResult loginResult) {
    }

    public void thirdLoginFailed(Object errMsg, LoginPlatform platform) {
    }

    public void thirdLoginCancel(LoginPlatform platform) {
    }

    public void paySuccess(PayPlatform platform) {
    }

    public void payFailed(PayPlatform platform) {
    }
}
