package unnamed;

/**
 * RemoteInputEntry.FACTORY: stands for the entry type where the notification compat code makes
 * remote inputs.
 */
final class RemoteInputFactory {
}
