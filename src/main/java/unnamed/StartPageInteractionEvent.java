package unnamed;

/**
 * Posted when the user touches the native start page.
 */
public final class StartPageInteractionEvent {
}
