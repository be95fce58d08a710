package unnamed;

/**
 * The app shell around the engine-drawn start page (AppCore.shell): it holds the start page's
 * pager of sections, which the start page view refreshes and saves its state in.
 */
public final class ShellActivity {
    /** The start page pager; the start page's controller sets it as it is built. */
    public StartPageController pager;
}
