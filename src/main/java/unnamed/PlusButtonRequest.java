package unnamed;

/**
 * Posted when the speed dial's plus tile is tapped; opens the "add to speed dial" screen.
 */
public final class PlusButtonRequest {
}
