package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shared helpers of the ad SDK: error codes and the keys of its preferences.
 */
public final class AdSdk {
    private AdSdk() {
    }

    /** The error with the code, or null. */
    public static AdErrorCode getErrorCode(int code) {
        for (AdErrorCode error : AdErrorCode.values()) {
            if (error.code == code) {
                return error;
            }
        }
        return null;
    }

    /** Suffix of the keys that the native ad format stores. */
    public static String getKeySuffix() {
        return "_" + AdFormat.NATIVE.name().toLowerCase(java.util.Locale.US);
    }

    /** The preference key for name: its MD5 in hex. */
    public static String encodeKey(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return name;
        }
    }
}
