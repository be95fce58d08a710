/*
 * Callback that receives a single NotificationAction result.
 */
package unnamed;

interface Callback2 {
    void onResult(NotificationAction result);
}
