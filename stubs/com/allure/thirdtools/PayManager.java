/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.allure.thirdtools.bean.pay.WxPayBean;
import com.allure.thirdtools.listener.AliPayListener;
import com.allure.thirdtools.observer.LoginEvent;
import com.allure.thirdtools.observer.Observer;
import com.allure.thirdtools.pay.AliPayResult;
import com.allure.thirdtools.platform.PayPlatform;

public class PayManager {

    public static PayManager with(Activity activity) {
        return new PayManager();
    }

    /** No billing service here: the order stays unpaid (status 4000). */
    public void aliPay(String orderInfo, final AliPayListener listener) {
        final String orderId = String.valueOf(Uri.parse("?" + orderInfo).getQueryParameter("out_trade_no"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.aliPayResult(orderId, new AliPayResult("4000"));
            }
        });
        LoginEvent.getDefault().dispatch(new LoginEvent.Call() {
            @Override
            public void on(Observer observer) {
                observer.payFailed(PayPlatform.PLATFORM_ALI);
            }
        });
    }

    /** No billing service here: the payment fails. */
    public void wxPay(WxPayBean bean) {
        LoginEvent.getDefault().dispatch(new LoginEvent.Call() {
            @Override
            public void on(Observer observer) {
                observer.payFailed(PayPlatform.PLATFORM_WECHAT);
            }
        });
    }
}
