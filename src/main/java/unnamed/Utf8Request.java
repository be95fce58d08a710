/*
 * POSTs a RequestSpec's headers and body and decodes a successful response as strict UTF-8 into
 * body, counting down a latch on both success and failure so a waiting SyncStringFetcher resumes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

final class Utf8Request extends RequestTask {

    /**
     * Counted down on success and on failure; a caller awaiting it blocks until one of them runs.
     */
    private final CountDownLatch latch;

    private final RequestSpec request;

    String body;

    Utf8Request(final RequestSpec request, final CountDownLatch latch) {
        super(request.url, null, HttpMethods.POST);
        this.latch = latch;
        this.request = request;
    }

    @Override
    protected final boolean isRetryable() {
        return true;
    }

    @Override
    protected final void applyHeaders(final HttpRequest httpRequest) {
        super.applyHeaders(httpRequest);
        // These headers are added after the base headers; keys and values must be Strings or the
        // cast throws.
        for (final Map.Entry entry : (Set<Map.Entry>) request.headers.entrySet()) {
            httpRequest.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        httpRequest.setBody(request.body);
    }

    @Override
    protected final boolean onSuccess(final HttpResponse response) {
        final byte bytes[] = response.getBody();

        if (bytes == null) {
            body = null;
        } else {
            try {
                final Charset charset = Charset.forName("UTF-8");
                final CharsetDecoder decoder = charset.newDecoder();
                // REPORT makes invalid bytes throw instead of being replaced, so a body with bad
                // UTF-8 leaves body unset rather than holding replacement characters.
                decoder.onMalformedInput(CodingErrorAction.REPORT);
                decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
                final CharBuffer charBuffer = decoder.decode(ByteBuffer.wrap(bytes));
                body = charBuffer.toString();
            } catch (final MalformedInputException | UnmappableCharacterException ignored) {
            } catch (final CharacterCodingException e) {
            }
        }
        latch.countDown();
        return true;
    }

    @Override
    protected final void onFailure(final boolean retryable, final String errorMessage) {
        // A failure leaves no body, so the fetcher returns null.
        body = null;
        latch.countDown();
    }
}
