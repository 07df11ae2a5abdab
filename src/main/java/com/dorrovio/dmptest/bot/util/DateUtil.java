package com.dorrovio.dmptest.bot.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting for the follow-up form: dates go to the server as "yyyy-MM-dd HH:mm".
 */
public class DateUtil {

    /** Now, as "yyyy-MM-dd HH:mm". */
    public static String gettodayDateminute() {
        return getTime(new Date());
    }

    /** The given time as "yyyy-MM-dd HH:mm". */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
