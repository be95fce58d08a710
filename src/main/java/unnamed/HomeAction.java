package unnamed;

/**
 * Posted by the home buttons of the bars to show the start page.
 */
public enum HomeAction {
    SHOW
}
