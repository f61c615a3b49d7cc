/*
 * Converts between Date and text, using a pattern given on each call.
 */
package cn.valsaria.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date strToDate(String text, String pattern) {
        try {
            // Unparsable text surfaces as an unchecked IllegalArgumentException wrapping the
            // ParseException, so callers need no try block.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
