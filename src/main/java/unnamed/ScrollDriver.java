package unnamed;

/**
 * Something that moves the tab switcher's scroll over time; idle once it has stopped.
 */
public interface ScrollDriver {
    boolean isIdle();
}
