package unnamed;

final class LoadUrlTask implements Runnable {
    final TabController tab;
    final String url;
    final String target;

    LoadUrlTask(TabController controller, String url) {
        this.tab = controller;
        this.url = url;
        this.target = null;
    }

    @Override
    public final void run() {
        String url = this.url;
        // A "b:" url outside OBML mode is not shown. The overlay UI is cleared instead.
        if (url.startsWith("b:") && this.tab.overlayController.getMode() != RenderMode.OBML) {
            this.tab.overlayController.clearUi();
        } else {
            this.tab.overlayController.showMessage(url, this.target, NavigationSource.TAB_REQUEST);
        }
    }
}
