package unnamed;

/**
 * The factory object that NotificationActionCompat exposes as CREATOR; nothing in the app builds
 * actions through it.
 */
public final class Constants {
}
