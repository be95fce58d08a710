package unnamed;

/**
 * RemoteInputEntry's implementation for API levels below 16, which have no notification extras.
 */
final class RemoteInputLegacyImpl implements RemoteInputImpl {
}
