/*
 * Keeps HTTP cookies in memory for an Apache HttpClient and mirrors the persistent ones into
 * SharedPreferences. Cookies live in a TreeSet ordered by CookieComparator, so a cookie with the
 * same name, domain and path replaces the old entry. Changes call scheduleSave, which posts
 * CookieSaveTask to the main-thread handler. save writes every persistent cookie under numbered
 * keys plus a count, and load reads them back through addCookie when the store is built. flush
 * writes at once and cancels the pending task.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public final class PersistentCookieStore implements CookieStore {

    /**
     * Bound to the main looper, so delayed saves run on the main thread whichever thread changed
     * the cookies.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final SharedPreferences prefs;
    private final Runnable saveTask = new CookieSaveTask(this);

    private final TreeSet cookies = new TreeSet(new CookieComparator((byte) 0));

    public PersistentCookieStore(String name, Context context) {
        // Mode 0 is the private mode. Loading here makes stored cookies available as soon as the
        // store exists.
        this.prefs = context.getSharedPreferences(name, 0);
        load();
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        if (cookie != null) {
            // TreeSet.add keeps an existing equal element, so the old cookie is removed first. A
            // save is scheduled because the removed cookie may have been persistent.
            if (cookies.remove(cookie)) {
                scheduleSave();
            }
            // An expired cookie is not stored, so adding one with an existing key just deletes the
            // old entry. Session cookies stay in memory only and trigger no save of their own.
            if (!cookie.isExpired(new Date())) {
                cookies.add(cookie);
                if (cookie.isPersistent()) {
                    scheduleSave();
                }
            }
        }
    }

    @Override
    public synchronized List getCookies() {
        // Returns a copy in comparator order, so callers can iterate it while the store changes.
        return new ArrayList(cookies);
    }

    /**
     * Returns true when any cookie was removed, and a null date removes nothing. A save is
     * scheduled only when a removed cookie was persistent.
     */
    public synchronized boolean clearExpired(Date date) {
        boolean isChanged = false;
        if (date != null) {
            boolean isChangedPersistent = false;
            Iterator it = cookies.iterator();
            while (it.hasNext()) {
                Cookie element = (Cookie) it.next();
                if (element.isExpired(date)) {
                    isChangedPersistent = isChangedPersistent || element.isPersistent();
                    isChanged = true;
                    it.remove();
                }
            }
            if (isChangedPersistent) {
                scheduleSave();
            }
        }
        return isChanged;
    }

    public synchronized void clear() {
        cookies.clear();
        // The next save writes a count of 0, so a later load finds no cookies.
        scheduleSave();
    }

    public synchronized String toString() {
        TreeSet treeSet = cookies;
        return treeSet.toString();
    }

    public synchronized void flush() {
        // Cancelling first keeps the pending task from writing a second time later.
        HANDLER.removeCallbacks(saveTask);
        save();
    }

    // Persistent cookies are written three minutes after the last change.
    private void scheduleSave() {
        // Removing before posting restarts the delay, so a burst of changes leads to a single
        // write.
        HANDLER.removeCallbacks(saveTask);
        HANDLER.postDelayed(saveTask, 180000);
    }

    /**
     * Only persistent cookies get keys, numbered without gaps. With a session cookie followed by
     * two persistent ones, the persistent ones become cookie0 and cookie1 and count becomes 2.
     * apply writes to disk in the background.
     */
    void save() {
        SharedPreferences.Editor prefsEditor = this.prefs.edit();
        int idx = 0;
        Iterator it = this.cookies.iterator();
        while (it.hasNext()) {
            Cookie element = (Cookie) it.next();
            if (element.isPersistent()) {
                String key = new StringBuilder().append("cookie").append(idx).toString();
                int i = idx + 1;
                prefsEditor.putString(new StringBuilder().append(key).append("_name").toString(), element.getName());
                prefsEditor.putString(new StringBuilder().append(key).append("_value").toString(), element.getValue());
                if (element.getComment() != null) {
                    prefsEditor.putString(new StringBuilder().append(key).append("_comment").toString(), element.getComment());
                } else {
                    // Clearing the key keeps a comment left by an earlier cookie at the same index
                    // from loading with this one.
                    prefsEditor.remove(new StringBuilder().append(key).append("_comment").toString());
                }
                prefsEditor.putString(new StringBuilder().append(key).append("_domain").toString(), element.getDomain());
                if (element.getExpiryDate() != null) {
                    prefsEditor.putLong(new StringBuilder().append(key).append("_expire").toString(), element.getExpiryDate().getTime());
                }
                prefsEditor.putString(new StringBuilder().append(key).append("_path").toString(), element.getPath());
                prefsEditor.putInt(new StringBuilder().append(key).append("_version").toString(), element.getVersion());
                prefsEditor.putBoolean(new StringBuilder().append(key).append("_secure").toString(), element.isSecure());
                idx = i;
            }
        }
        prefsEditor.putInt("count", idx);
        prefsEditor.apply();
    }

    private void load() {
        // Entries are read from index count - 1 down to 0; order does not matter because the
        // TreeSet sorts them. A missing name reads as empty, and the expiry is set only when its
        // key exists.
        int N = this.prefs.getInt("count", 0);
        while (N > 0) {
            int n = N - 1;
            String key = new StringBuilder().append("cookie").append(n).toString();
            String name = this.prefs.getString(new StringBuilder().append(key).append("_name").toString(), "");
            String value = this.prefs.getString(new StringBuilder().append(key).append("_value").toString(), null);
            BasicClientCookie cookie = new BasicClientCookie(name, value);
            cookie.setComment(this.prefs.getString(new StringBuilder().append(key).append("_comment").toString(), null));
            cookie.setDomain(this.prefs.getString(new StringBuilder().append(key).append("_domain").toString(), null));
            if (this.prefs.contains(new StringBuilder().append(key).append("_expire").toString())) {
                cookie.setExpiryDate(new Date(this.prefs.getLong(new StringBuilder().append(key).append("_expire").toString(), 0)));
            }
            cookie.setPath(this.prefs.getString(new StringBuilder().append(key).append("_path").toString(), null));
            cookie.setVersion(this.prefs.getInt(new StringBuilder().append(key).append("_version").toString(), 0));
            cookie.setSecure(this.prefs.getBoolean(new StringBuilder().append(key).append("_secure").toString(), false));
            // Going through addCookie drops cookies that expired while stored. For persistent ones
            // it also schedules a save that rewrites the keys.
            addCookie(cookie);
            N = n;
        }
    }
}
