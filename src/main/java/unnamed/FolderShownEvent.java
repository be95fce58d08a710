package unnamed;

/**
 * Posted when a speed-dial folder is opened over the grid.
 */
public final class FolderShownEvent {
}
