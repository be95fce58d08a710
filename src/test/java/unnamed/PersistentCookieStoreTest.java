/*
 * Checks that PersistentCookieStore keeps cookies across instances: one store adds and flushes,
 * and a second store opened with the same name and the application context reads what was written.
 * Only cookies with an expiry date survive, a later cookie with the same name, domain and path
 * replaces the earlier one, and an expired cookie deletes the stored one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersistentCookieStoreTest {
    private static BasicClientCookie cookie(String name, String value, Date expiry) {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        // Every cookie gets the same domain and path, so two cookies with the same name count as
        // the same cookie.
        cookie.setDomain("example.com");
        cookie.setPath("/");
        // A null expiry makes a session cookie, which the first test expects not to be kept.
        cookie.setExpiryDate(expiry);
        return cookie;
    }

    private static PersistentCookieStore open() {
        // Each call makes a new store over the same name, so it reads back what an earlier store
        // flushed.
        return new PersistentCookieStore("cookies", RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsPersistentCookiesAcrossStoresAndDropsSessionOnes() {
        // One hour ahead, so the cookie has not expired when it is read back.
        Date later = new Date(System.currentTimeMillis() + 3600000);
        PersistentCookieStore store = open();
        store.addCookie(cookie("id", "1", later));
        store.addCookie(cookie("session", "s", null));
        store.addCookie(cookie("id", "2", later));
        // The adds are written out here, before the second store reads them.
        store.flush();

        List<?> cookies = open().getCookies();
        assertEquals(1, cookies.size());
        Cookie kept = (Cookie) cookies.get(0);
        assertEquals("id", kept.getName());
        assertEquals("2", kept.getValue());
    }

    @Test
    public void anExpiredCookieDeletesTheStoredOne() {
        PersistentCookieStore store = open();
        store.addCookie(cookie("id", "1", new Date(System.currentTimeMillis() + 3600000)));
        store.addCookie(cookie("id", "gone", new Date(System.currentTimeMillis() - 1000)));
        store.flush();
        assertTrue(open().getCookies().isEmpty());
    }
}
