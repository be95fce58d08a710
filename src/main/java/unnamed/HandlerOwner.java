package unnamed;

/**
 * Owner of a MessageHandler2, which calls it back on the handler's looper for message 1.
 */
interface HandlerOwner {
    void processPendingMessage();
}
