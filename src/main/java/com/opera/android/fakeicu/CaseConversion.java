/*
 * Converts strings to upper or lower case under the device's default locale, so locale-specific
 * casing rules apply.
 */
package com.opera.android.fakeicu;

import java.util.Locale;

import unnamed.ApiMethod;
import unnamed.ApiClass;

@ApiClass
public class CaseConversion {
    @ApiMethod
    public static String toUpper(String text) {
        return text.toUpperCase(Locale.getDefault());
    }
    @ApiMethod
    public static String toLower(String text) {
        return text.toLowerCase(Locale.getDefault());
    }
}
