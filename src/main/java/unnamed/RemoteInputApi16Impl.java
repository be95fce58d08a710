package unnamed;

/**
 * RemoteInputEntry's implementation for API 16 to 19, where the inputs travel in the
 * notification extras.
 */
final class RemoteInputApi16Impl implements RemoteInputImpl {
}
