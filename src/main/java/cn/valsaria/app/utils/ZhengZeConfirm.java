/*
 * Checks that a string is a mainland mobile number by matching the whole text against one pattern.
 */
package cn.valsaria.app.utils;

/**
 * 正则校验
 */
public class ZhengZeConfirm {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
