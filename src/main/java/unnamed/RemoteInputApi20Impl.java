package unnamed;

/**
 * RemoteInputEntry's implementation for API 20 and up, where the platform has RemoteInput.
 */
final class RemoteInputApi20Impl implements RemoteInputImpl {
}
