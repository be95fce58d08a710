package unnamed;

/**
 * The per-platform side of RemoteInputEntry, chosen once by SDK level. It declares nothing: the
 * platforms differ only in how notification builders carry the inputs.
 */
interface RemoteInputImpl {
}
