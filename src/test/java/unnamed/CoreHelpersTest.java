/*
 * Calls the Java helpers that the native core uses, the way the core calls them, against a local
 * HTTP server that each test starts fresh on a free loopback port. serve registers a handler that
 * records the method and URI, a few request headers and any body into seen, then answers with the
 * given status, headers and body. Fetches and RequestTasks answer from other threads, so await
 * pumps the main looper until a condition holds, and call reaches non-public methods by
 * reflection. Later tests check crypto against published vectors, the text helpers, URL
 * comparison, the image cache and the media-compat Parcel creators.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.session.MediaSession;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.opera.android.fakeicu.BreakIterator;
import com.opera.android.fakeicu.CaseConversion;
import com.opera.android.fakeicu.IDNWrapper;
import com.opera.android.fakeicu.StringCompare;
import com.opera.android.fakeicu.TimeFormat;
import com.opera.android.net.FetchRequest;
import com.opera.android.utilities.GURL;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import driver.AppTestRunner;
import nativecore.ShadowFetchRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The helpers that the native core calls, called as the core calls them. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreHelpersTest {
    private HttpServer server;
    /** What the server was asked: "METHOD path", then the headers a test looks for. */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws IOException {
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, so the next test's server gets a new port.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * headers are name, value pairs; an odd count makes the handler index past the end of the
     * array.
     */
    private void serve(String path, final int status, final String body, final String... headers) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream sent = new ByteArrayOutputStream();
                // The whole request body is read before the response is sent, so the recorded body
                // is complete.
                for (int b; (b = in.read()) >= 0; ) {
                    sent.write(b);
                }
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                // Only these four headers are recorded, so a test's expected list can name them
                // exactly.
                for (String name : new String[] {"Cookie", "X-Asked", "Content-Type", "User-Agent"}) {
                    if (exchange.getRequestHeaders().getFirst(name) != null) {
                        seen.add(name + ": " + exchange.getRequestHeaders().getFirst(name));
                    }
                }
                if (sent.size() > 0) {
                    seen.add("body: " + sent.toString("UTF-8"));
                }
                for (int i = 0; i < headers.length; i += 2) {
                    exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer that no body follows, which is how an empty body
                // is sent.
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    /** Runs the main looper until the condition holds, as the app's threads answer. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 50 ms of looper time plus 10 ms of real sleep, about ten seconds in
        // real time.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static Object call(Class<?> type, Object target, String name, Class<?>[] types, Object... args)
            throws Exception {
        // getDeclaredMethod finds only methods declared on that very class, not inherited ones;
        // setAccessible opens non-public ones.
        Method method = type.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    @Test
    public void aFetchReportsTheResponseToTheCore() throws Exception {
        serve("/page", 200, "hello from the server", "X-Answer", "42");
        // The id 7 tags each call the fetch reports to the core.
        FetchRequest fetch = FetchRequest.create("POST", url("/page"), 7);
        fetch.addExtraRequestHeader("X-Asked", "yes");
        fetch.setUploadData("text/plain", "sent".getBytes(StandardCharsets.UTF_8));
        fetch.start();
        await(() -> ShadowFetchRequest.calls.contains("finished 7"));

        assertTrue(seen.containsAll(Arrays.asList("POST /page", "X-Asked: yes", "Content-Type: text/plain",
                "body: sent")));
        // 21 is the byte length of "hello from the server", reported both as expected and as
        // received.
        assertEquals(Arrays.asList("started 7", "expect 7 21", "received 7 21", "finished 7"),
                ShadowFetchRequest.calls);
        assertEquals("hello from the server", ShadowFetchRequest.bodies.get(7L).toString("UTF-8"));
        assertEquals(200, fetch.getResponseCode());
        assertEquals(0, fetch.getStatus());
        List<String> headers = Arrays.asList(fetch.getResponseHeaders());
        // Headers come back as an array of names, in lower case, each followed by its value.
        assertEquals("42", headers.get(headers.indexOf("x-answer") + 1));
    }

    @Test
    public void aFetchThatStopsOnRedirectReportsTheTargetAndAFailedOneReportsFailure() throws Exception {
        serve("/moved", 302, "", "Location", "/elsewhere");
        FetchRequest moved = FetchRequest.create("GET", url("/moved"), 8);
        // With stop on redirect, the server sees only /moved, and the relative Location resolves
        // against it to an absolute URL.
        moved.setStopOnRedirect(true);
        moved.start();
        await(() -> ShadowFetchRequest.calls.contains("finished 8"));
        assertEquals(Collections.singletonList("GET /moved"), seen.subList(0, 1));
        assertFalse(seen.contains("GET /elsewhere"));
        assertEquals(302, moved.getResponseCode());
        assertEquals(2, moved.getStatus());
        assertEquals(url("/elsewhere"), moved.getCurrentURL());

        // With the server stopped the connection is refused, so the fetch fails with no response
        // code and no headers.
        server.stop(0);
        FetchRequest failed = FetchRequest.create("GET", url("/gone"), 9);
        failed.start();
        await(() -> ShadowFetchRequest.calls.contains("failed 9"));
        assertEquals(-1, failed.getResponseCode());
        assertEquals(3, failed.getStatus());
        assertNull(failed.getResponseHeaders());

        // A stopped fetch tells the core nothing more.
        FetchRequest stopped = FetchRequest.create("GET", url("/gone"), 10);
        stopped.start();
        stopped.stop();
        // Twenty seconds of looper time give any late callback for id 10 a chance to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(ShadowFetchRequest.calls.toString().contains(" 10"));
    }

    /** A request of the app's that keeps cookies, as the Discover requests do. */
    static final class CookieRequest extends RequestTask {
        final CookieStore cookies;
        String result;

        CookieRequest(String url, CookieStore cookies) {
            // The result field is filled by whichever callback runs, so await can wait until it is
            // non-null.
            super(url, null);
            this.cookies = cookies;
        }

        @Override
        protected CookieStore getCookieStore() {
            return cookies;
        }

        @Override
        protected boolean onSuccess(HttpResponse response) {
            result = "ok " + new String(response.getBody(), StandardCharsets.UTF_8);
            return true;
        }

        @Override
        protected void onFailure(boolean retriable, String message) {
            result = "failed " + message;
        }
    }

    @Test
    public void cookiesAreStoredFromAResponseAndSentAfterARedirectAndAcrossStores() throws Exception {
        // The far expiry makes the cookie persistent; the redirect to /home must carry it back as
        // a Cookie header.
        serve("/login", 302, "", "Set-Cookie", "sid=abc; Path=/; Expires=Fri, 01-Jan-2100 00:00:00 GMT", "Location", "/home");
        serve("/home", 200, "home");
        PersistentCookieStore store = new PersistentCookieStore("TestCookies", RuntimeEnvironment.getApplication());
        final CookieRequest login = new CookieRequest(url("/login"), store);
        ServiceLocator.getDialogManager().execute(login);
        await(() -> login.result != null);

        assertEquals("ok home", login.result);
        assertEquals(Arrays.asList("GET /login", "GET /home", "Cookie: sid=abc"), withoutUserAgents());
        // A second store with the same name reads only what flush wrote, which shows the cookie
        // was persisted.
        store.flush();
        List<?> kept = new PersistentCookieStore("TestCookies", RuntimeEnvironment.getApplication()).getCookies();
        assertEquals(1, kept.size());
        assertEquals("abc", ((Cookie) kept.get(0)).getValue());
    }

    private List<String> withoutUserAgents() {
        List<String> rest = new ArrayList<>();
        for (String line : seen) {
            if (!line.startsWith("User-Agent")) {
                rest.add(line);
            }
        }
        return rest;
    }

    @Test
    public void redirectsStopAfterTenAndACircularOneFails() throws Exception {
        server.createContext("/hop", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Each hop redirects to the next number, so the chain never ends by itself.
                int n = Integer.parseInt(exchange.getRequestURI().getQuery());
                seen.add("hop " + n);
                exchange.getResponseHeaders().add("Location", "/hop?" + (n + 1));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            }
        });
        // /loop redirects to itself, which the client reports as circular rather than counting
        // hops.
        serve("/loop", 302, "", "Location", "/loop");
        final CookieRequest hops = new CookieRequest(url("/hop?0"), null);
        ServiceLocator.getDialogManager().execute(hops);
        await(() -> hops.result != null);
        assertEquals("failed Max redirects", hops.result);
        // Eleven hops, 0 to 10: the first request plus ten redirects before the client gives up.
        assertEquals(11, seen.size());

        final CookieRequest loop = new CookieRequest(url("/loop"), null);
        ServiceLocator.getDialogManager().execute(loop);
        await(() -> loop.result != null);
        assertEquals("failed Circular redirect", loop.result);
    }

    @Test
    public void theScreenGoingOffStopsAdRefreshesUntilItComesOn() throws Exception {
        final List<AdError> errors = Collections.synchronizedList(new ArrayList<AdError>());
        RefreshController ads = new RefreshController(RuntimeEnvironment.getApplication(), null, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdResult result) {
            }

            @Override
            public void onError(AdError error) {
                errors.add(error);
            }
        });
        // A one-second period, so the three seconds idled below would hold several refreshes if
        // the screen being off didn't stop them.
        ads.refreshMillis = 1000;
        ads.start();
        await(() -> errors.size() == 1);
        // 0 is View.VISIBLE, so only the screen state can be holding refreshes back.
        ads.setVisibility(0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A load started meanwhile would answer from its thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        await(() -> errors.size() == 2);
        ads.stop();
    }

    /**
     * Parameter types for looking up the reflected Crypto methods.
     */
    private static final Class<?>[] HMAC = {int.class, byte[].class, byte[].class};
    private static final Class<?>[] DERIVE = {String.class, byte[].class, int.class, int.class};
    private static final Class<?>[] CRYPT = {boolean.class, byte[].class, byte[].class, byte[].class};

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // Two lower-case hex digits per byte; a negative byte prints as its unsigned value.
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    @Test
    public void cryptoSignsDerivesAndRoundTripsAes() throws Exception {
        // Crypto is loaded by name and its methods are called by reflection.
        Class<?> crypto = Class.forName("com.opera.android.crypto.Crypto");
        byte[] key = "Jefe".getBytes(StandardCharsets.US_ASCII);
        byte[] data = "what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII);
        // RFC 2202 and RFC 4231, test case 2.
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                hex((byte[]) call(crypto, null, "signHMAC", HMAC, 1, key, data)));
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                hex((byte[]) call(crypto, null, "signHMAC", HMAC, 2, key, data)));
        // RFC 6070, two iterations.
        assertEquals("ea6c014dc72d6f8ccd1ed92ace1d41f0d8de8957", hex((byte[]) call(crypto, null, "deriveKey",
                DERIVE, "password", "salt".getBytes(StandardCharsets.US_ASCII), 2, 160)));

        byte[] aesKey = (byte[]) call(crypto, null, "deriveKey", DERIVE, "secret",
                "sparks".getBytes(StandardCharsets.US_ASCII), 10, 256);
        // A 256-bit request yields 32 bytes, a full AES-256 key.
        assertEquals(32, aesKey.length);
        byte[] iv = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] plain = "twenty bytes of text".getBytes(StandardCharsets.US_ASCII);
        byte[] sealed = (byte[]) call(crypto, null, "crypt", CRYPT, true, aesKey, iv, plain);
        // Padded to whole blocks, as PKCS#7 pads: the platform's PKCS5 cipher reads it back.
        assertEquals(32, sealed.length);
        Cipher platform = Cipher.getInstance("AES/CBC/PKCS5Padding");
        platform.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        assertArrayEquals(plain, platform.doFinal(sealed));
        assertArrayEquals(plain, (byte[]) call(crypto, null, "crypt", CRYPT, false, aesKey, iv, sealed));
        // A short IV or a cut message gives no result.
        assertNull(call(crypto, null, "crypt", CRYPT, true, aesKey, new byte[8], plain));
        assertNull(call(crypto, null, "crypt", CRYPT, false, aesKey, iv, Arrays.copyOf(sealed, 20)));
    }

    @Test
    public void fakeIcuBreaksWordsConvertsCaseIdnCollatesSearchesAndFormatsTimes() throws Exception {
        BreakIterator words = BreakIterator.create("Hello, big world 42", LineBreakType.BREAK_WORD.ordinal());
        List<String> found = new ArrayList<>();
        Class<?>[] none = {};
        while ((Boolean) call(BreakIterator.class, words, "advance", none)) {
            if ((Boolean) call(BreakIterator.class, words, "isWord", none)) {
                found.add(call(BreakIterator.class, words, "prev", none) + "-" + call(BreakIterator.class, words, "pos", none));
            }
        }
        // Offsets of "Hello", "big" and "world"; the number 42 ends no word, so it is left out.
        assertEquals(Arrays.asList("0-5", "7-10", "11-16"), found);
        try {
            // Only word breaks are offered; asking for line breaks must throw.
            BreakIterator.create("text", LineBreakType.BREAK_LINE.ordinal());
            throw new AssertionError("line breaks are not offered");
        } catch (RuntimeException expected) {
        }

        // Upper-casing grows the string, since ß becomes two letters.
        assertEquals("STRASSE", CaseConversion.toUpper("straße"));
        assertEquals("abc", CaseConversion.toLower("ABC"));
        // A Punycode label is shown in Unicode, and a plain ASCII name passes through unchanged.
        assertEquals("bücher.example", IDNWrapper.IDNToUnicode("xn--bcher-kva.example"));
        assertEquals("plain.example", IDNWrapper.IDNToUnicode("plain.example"));
        // Collation puts "a" before "B", where code points would not.
        assertTrue(StringCompare.compareStringsWithCollator("a", "B") < 0);
        StringCompare.SearchResult match = StringCompare.stringSearchIgnoringCaseAndAccents("CAFE", "Le café!");
        // "café" starts at index 3 of "Le café!" and is 4 characters long, matched despite its
        // accent and case.
        assertEquals(3, match.getMatchIndex());
        assertEquals(4, match.getMatchLength());
        assertNull(StringCompare.stringSearchIgnoringCaseAndAccents("tea", "Le café!"));

        // 400 days after the epoch falls in February 1971.
        long time = 1000L * 3600 * 24 * 400;
        assertTrue(TimeFormat.timeFormatFriendlyDateAndTime(time).contains("1971"));
        assertTrue(TimeFormat.timeFormatShortDateAndTime(time).length()
                < TimeFormat.timeFormatFriendlyDateAndTime(time).length());
    }

    @Test
    public void urlsAreParsedAndComparedByRegistrableDomain() {
        // Scheme and host are lower-cased, and an empty path becomes "/".
        assertEquals("http://example.com/", new GURL("HTTP://Example.COM").toString());
        assertFalse(GURL.nativeIsValid(new GURL("not a url").nativePointer));
        // Hosts match by registrable domain, so both sit under example.co.uk, while example.co.uk
        // and other.co.uk differ; IP hosts match exactly and ignore the port.
        assertTrue(UrlUtils.isSameDomainOrHost("http://www.example.co.uk/a", "https://mail.example.co.uk/"));
        assertFalse(UrlUtils.isSameDomainOrHost("http://example.co.uk/", "http://other.co.uk/"));
        assertTrue(UrlUtils.isSameDomainOrHost("http://127.0.0.1:8080/a", "http://127.0.0.1/b"));
        assertFalse(UrlUtils.isSameDomainOrHost("http://127.0.0.1/", "http://127.0.0.2/"));
    }

    @Test
    public void theImageCacheKeepsBitmapsAndBytesForTheCore() {
        // Installs the factory that the ImageFactory calls below go through.
        ImageFactory.instance = new NativeCacheFactory();
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        source.setPixel(3, 1, Color.BLUE);
        PixelBufferFactory image = ImageFactory.wrapBitmap(source);
        // getCount gives the width, 4, and getSize the height, 2.
        assertEquals(4, image.getCount());
        assertEquals(2, image.getSize());
        assertEquals(Bitmap.Config.ARGB_8888, image.getConfig());
        PooledBitmap copy = image.createBuffer();
        assertEquals(Color.BLUE, copy.bitmap.getPixel(3, 1));
        assertEquals(Color.RED, copy.bitmap.getPixel(0, 0));
        // A buffer made to a requested size, here scaled to 2 by 1.
        PooledBitmap scaled = image.createBufferSized(2, 1);
        assertEquals(2, scaled.bitmap.getWidth());

        // Encoded for the core as bytes, then decoded from them as RGB 565.
        PixelBuffer bytes = image.createPixelBuffer(90);
        // The buffer's getId gives the length of the encoded bytes, made at quality 90.
        byte[] jpeg = new byte[(int) bytes.getId()];
        bytes.write(jpeg);
        assertEquals(4, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        PixelBufferFactory decoded = ImageFactory.wrapBuffer(ImageFactory.wrapBytes(jpeg));
        assertEquals(4, decoded.getCount());
        assertEquals(Bitmap.Config.RGB_565, decoded.getConfig());
        // Bytes that don't decode as an image give null rather than a buffer.
        assertNull(ImageFactory.wrapBuffer(ImageFactory.wrapBytes(new byte[] {1, 2, 3})));
    }

    @Test
    public void mediaCompatCreatorsReadWhatMediaCompatWrote() {
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Song").build();
        Parcel parcel = Parcel.obtain();
        // Each value is written by the compat class and read back by the app's own creator from
        // the start of the same Parcel.
        metadata.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("Song", new MediaMetadataCreator().createFromParcel(parcel)
                .getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 1234, 1f).build();
        parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PlaybackStateCompat read = (PlaybackStateCompat) new PlaybackStateCreator().createFromParcel(parcel);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, read.getState());
        assertEquals(1234, read.getPosition());

        MediaSession session = new MediaSession(RuntimeEnvironment.getApplication(), "test");
        parcel = Parcel.obtain();
        parcel.writeParcelable(session.getSessionToken(), 0);
        parcel.setDataPosition(0);
        // The framework token read back is compared to the session's own by hashCode.
        assertEquals(session.getSessionToken().hashCode(),
                ((MediaSessionCompat.Token) new TokenCreator().createFromParcel(parcel)).getToken().hashCode());
    }
}
