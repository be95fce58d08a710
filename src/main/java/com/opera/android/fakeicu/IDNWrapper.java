/*
 * Converts an ASCII-encoded internationalized domain name to its Unicode form through
 * java.net.IDN.
 */
package com.opera.android.fakeicu;

import java.net.IDN;

import unnamed.ApiMethod;
import unnamed.ApiClass;

@ApiClass
public class IDNWrapper {
    @ApiMethod
    public static String IDNToUnicode(final String ascii) {
        return IDN.toUnicode(ascii);
    }
}
