package unnamed;

/**
 * Posted when an open speed-dial folder is closed.
 */
public final class FolderHiddenEvent {
}
