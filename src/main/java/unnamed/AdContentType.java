/*
 * Numeric codes that AdLoadTask compares with the response's ad_type to choose a parser.
 */
package unnamed;

public enum AdContentType {
    HTML(0),
    NATIVE(1);

    final int value;

    AdContentType(int value) {
        this.value = value;
    }
}
