/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools.observer;

import com.allure.thirdtools.bean.LoginResult;
import com.allure.thirdtools.platform.LoginPlatform;
import com.allure.thirdtools.platform.PayPlatform;
import com.allure.thirdtools.platform.SharePlatform;

public interface Observer {
    void shareSuccess(SharePlatform platform);

    void shareFailed(SharePlatform platform);

    void thirdLoginSuccess(Object result, LoginPlatform platform, LoginResult loginResult);

    void thirdLoginFailed(Object errMsg, LoginPlatform platform);

    void thirdLoginCancel(LoginPlatform platform);

    void paySuccess(PayPlatform platform);

    void payFailed(PayPlatform platform);
}
