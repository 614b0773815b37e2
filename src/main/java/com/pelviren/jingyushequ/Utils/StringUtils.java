/*
 * Two string checks: a mainland mobile-number pattern and null-or-empty.
 */
package com.pelviren.jingyushequ.Utils;

public class StringUtils {

    /**
     * 大陆手机号：11位，以13-19开头
     */
    public static boolean isMobile(String phone) {
        // matches() needs the whole string to fit: "13812345678" passes, "12345678901" fails on
        // its second digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmpty(String str) {
        // A string of spaces counts as not empty here.
        return str == null || str.length() == 0;
    }
}
