package unnamed;

/**
 * Runtime exception carrying a message.
 */
public final class MigrationException extends RuntimeException {
    /**
     * Unchecked, so it can be thrown without being declared.
     */
    public MigrationException(String message) {
        super(message);
    }
}
