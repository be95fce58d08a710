package unnamed;

/**
 * Asks the activity to show the suggestions for the omnibar's text.
 */
public final class SuggestionRequestEvent {
}
