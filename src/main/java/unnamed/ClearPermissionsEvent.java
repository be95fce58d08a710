package unnamed;

/**
 * Posted when the user clears the site permissions from settings.
 */
public final class ClearPermissionsEvent {
}
