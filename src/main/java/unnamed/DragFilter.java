package unnamed;

/**
 * Decides which dragged objects a drag listener hears about.
 */
interface DragFilter {
    boolean accepts(Object candidate);
}
