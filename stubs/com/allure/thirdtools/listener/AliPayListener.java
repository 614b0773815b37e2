/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools.listener;

import com.allure.thirdtools.pay.AliPayResult;

public interface AliPayListener {
    void aliPayResult(String payOrderId, AliPayResult aliPayResult);
}
