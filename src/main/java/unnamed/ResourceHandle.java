/*
 * Pairs a key with a handle id that release frees through DiscoverSdk.
 */
package unnamed;

public class ResourceHandle {

    public final String key;
    long handleId;

    @RetainedAnnotation
    static ResourceHandle create(final String key, final long handleId) {
        return new ResourceHandle(key, handleId);
    }

    private ResourceHandle(final String key, final long handleId) {
        this.key = key;
        this.handleId = handleId;
    }

    public final void release() {
        DiscoverSdk.releaseResource(handleId);
        // After this, the handle's id reads 0, so ExternalCallback would forward 0 for it.
        handleId = 0;
    }
}
