package com.pelviren.jingyushequ.bean;

/**
 * 支付宝下单返回：msg 为 "success" 时 data 是订单信息
 */
public class zfbbean {
    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
