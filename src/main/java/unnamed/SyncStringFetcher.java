/*
 * Runs a Utf8Request and blocks the calling thread until it finishes, returning the decoded body
 * or null.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

final class SyncStringFetcher implements AdStorage {

    @Override
    public final String fetch(final RequestSpec request) {
        String body = null;
        // A null URL returns null without sending anything.
        if (request.url != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            final Utf8Request utf8Request = new Utf8Request(request, latch);
            ServiceLocator.getDialogManager().execute(utf8Request);
            try {
                latch.await();
            } catch (final InterruptedException ignored) {
                // Interruption returns null without waiting further.
                return body;
            }
            body = utf8Request.body;
        }
        return body;
    }
}
