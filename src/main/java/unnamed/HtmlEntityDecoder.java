/*
 * Replaces decimal character references in a string with the characters they encode, in one
 * left-to-right scan.
 */
package unnamed;

public final class HtmlEntityDecoder {
    /**
     * Decodes decimal references only: "&#66;c" gives "Bc". A reference whose body is not all
     * digits, such as "&#x41;", stays as written.
     */
    public static String decodeNumericEntities(String s) {
        StringBuffer builder = new StringBuffer();

        int i = 0;
        while(true) {
            int j = s.indexOf("&#", i);
            int k;

            // Without a semicolon after the next "&#", the loop ends and everything from i on is
            // copied unchanged.
            if(j != -1 && (k = s.indexOf(';', j)) != -1) {
                int entityEnd = k;
                int entityBegin = j + 2;
                int l = -1;
                for(j = entityBegin; j < entityEnd; ++j) {
                    char c = s.charAt(j);
                    if('0' <= c && c <= '9') {
                        l = (l == -1 ? 0 : l * 10) + c - 48;
                    } else {
                        break;
                    }
                }

                // Only an all-digit body yields a code; an empty body, as in "&#;", keeps l at -1
                // and stays as written.
                k = j == entityEnd ? l : -1;
                if(k != -1) {
                    builder.append(s, i, entityBegin - 2);
                    // The cast keeps the low 16 bits, so &#65601; gives the same character as
                    // &#65;.
                    builder.append((char) k);
                    i = entityEnd + 1;
                    continue;
                }

                // Copies up to the first non-digit and resumes searching there, so "&#1x&#66;"
                // gives "&#1xB".
                for(; i < j; ++i) {
                    builder.append(s.charAt(i));
                }

                i = j;
                continue;
            }
            break;
        }

        // An empty buffer means no reference with a semicolon was found, and s itself is returned.
        if(builder.length() != 0) {
            return builder.append(s.substring(i, s.length())).toString();
        }

        return s;
    }
}
