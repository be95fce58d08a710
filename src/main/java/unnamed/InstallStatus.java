package unnamed;

import java.util.Locale;

/**
 * Represents the three possible outcomes of an install status check
 *
 */
public enum InstallStatus {

    /**
     * Indicates that an install status check was not performed for this product.
     */
    NONE,

    /**
     * Indicates that this product is already installed on the user's device
     */
    INSTALLED,

    /**
     * This product is not installed on the user's device
     */
    NOT_INSTALLED;

    /**
     * Converts a raw string into its corresponding value
     *
     * @param str any string
     * @return the corresponding {@link InstallStatus} for the given <code>str</code> or
     *         {@link #NONE} if <code>str</code> is invalid
     */
    public static InstallStatus fromString(String str) {
        // Empty input short-circuits to NONE.
        if (CommonHelpers.isEmpty(str)) {
            return NONE;
        }

        try {
            // Case-insensitive, so "installed" maps to INSTALLED. Locale.US keeps uppercasing
            // stable in locales such as Turkish, where "i" uppercases differently.
            return valueOf(str.toUpperCase(Locale.US));
        } catch (IllegalArgumentException ignored) {
            // Unknown names fall back to NONE instead of throwing.
            return NONE;
        }
    }
}
