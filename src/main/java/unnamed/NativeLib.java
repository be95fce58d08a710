/*
 * Declares one static native check that takes a string and returns a boolean.
 */
package unnamed;

public class NativeLib {
    public static native boolean a(String str);
}
