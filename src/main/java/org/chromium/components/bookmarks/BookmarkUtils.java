/*
 * Normalizes a string to Unicode NFKC form, so compatibility variants of a character compare
 * equal.
 */
package org.chromium.components.bookmarks;

import java.text.Normalizer;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class BookmarkUtils {

    @ApiMethod
    private static String normalize(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFKC);
    }

}
