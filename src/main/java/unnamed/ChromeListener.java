package unnamed;

/**
 * The core's callbacks about its chromes, handed on to the ChromeEventRouter: a chrome's view
 * attached at an index is a chrome added there.
 */
final class ChromeListener extends NativeTabHost {
    private final ChromeEventRouter router;

    private ChromeListener(ChromeEventRouter router) {
        this.router = router;
    }

    ChromeListener(ChromeEventRouter router, byte b) {
        this(router);
    }

    @Override
    public void attachView(NativeWebViewHost host, int index, int value1, int value2, int value3,
            String name, String value) {
        router.onChromeAdded(index, 0, true);
    }

    @Override
    public void setMenuItem(int index) {
    }

    @Override
    public void setTabRange(int index1, int index2) {
    }

    @Override
    public void moveTab(int index, int position) {
    }
}
