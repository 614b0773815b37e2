/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools;

import android.app.Activity;

import com.allure.thirdtools.observer.LoginEvent;
import com.allure.thirdtools.observer.Observer;
import com.allure.thirdtools.platform.LoginPlatform;

public class LoginManager {

    public static LoginManager with(Activity activity) {
        return new LoginManager();
    }

    /** No sign-in service here: every observer hears that the login failed. */
    public void thirdLogin(final LoginPlatform platform) {
        LoginEvent.getDefault().dispatch(new LoginEvent.Call() {
            @Override
            public void on(Observer observer) {
                observer.thirdLoginFailed("sign-in service not available", platform);
            }
        });
    }
}
