package unnamed;

/**
 * The request methods of a RequestTask; the values start at 1.
 */
public final class HttpMethods {
    public static final int GET = 1;
    public static final int POST = 2;
    public static final int PUT = 3;
    public static final int DELETE = 4;
    public static final int HEAD = 5;
    public static final int DEFAULT = GET;

    private HttpMethods() {
    }

    public static int[] values() {
        return new int[] {GET, POST, PUT, DELETE, HEAD};
    }
}
