/*
 * Callback interface for an active flag and for start, stop and resume notifications.
 */
package unnamed;

public interface ScrollCallbacks {

    void setActive(boolean active);

    void onStart();

    void onStop();

    void onResume();
}
