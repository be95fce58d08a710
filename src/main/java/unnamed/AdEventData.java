package unnamed;

/**
 * Posted by the hidden seventh tap in the about screen; the browser takes it as the sign that
 * it is initialized.
 */
public class AdEventData {
}
