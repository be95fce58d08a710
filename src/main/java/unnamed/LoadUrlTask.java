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
        // A "b:" url outside OBML mode is not shown: the overlay stops loading instead.
        if (url.startsWith("b:") && this.tab.overlayController.getRenderMode() != RenderMode.OBML) {
            this.tab.overlayController.stopLoading();
        } else {
            this.tab.overlayController.loadUrl(url, this.target, AdEventType.TAB_REQUEST);
        }
    }
}
