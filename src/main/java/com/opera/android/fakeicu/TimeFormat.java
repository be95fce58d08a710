/*
 * Formats millisecond epoch timestamps as date-and-time strings in the default locale. One method
 * uses the default format style and the other uses the SHORT style for both parts.
 */
package com.opera.android.fakeicu;

import java.text.DateFormat;
import java.util.Date;

import unnamed.ApiMethod;
import unnamed.ApiClass;

@ApiClass
public class TimeFormat {
    @ApiMethod
    public static String timeFormatFriendlyDateAndTime(long timestamp) {
        return DateFormat.getDateTimeInstance().format(new Date(timestamp));
    }

    @ApiMethod
    public static String timeFormatShortDateAndTime(long timestamp) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(timestamp));
    }
}
