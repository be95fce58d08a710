package unnamed;

/**
 * Maps each HttpMethods value (minus one) to its case in NetworkRequest.connect: 1 for GET,
 * 2 for POST, 0 for the methods that the native HTTP stack does not support.
 */
final class HttpModeSwitch {
    static final int[] cases = new int[HttpMethods.values().length];

    static {
        cases[HttpMethods.GET - 1] = 1;
        cases[HttpMethods.POST - 1] = 2;
    }

    private HttpModeSwitch() {
    }
}
