/*
 * Runnable that calls save on its store; the store posts it to the main-thread handler to delay
 * writes.
 */
package unnamed;

final class CookieSaveTask implements Runnable {
    final PersistentCookieStore store;

    CookieSaveTask(PersistentCookieStore store) {
        this.store = store;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.store.save();
    }
}
