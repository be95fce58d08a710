package unnamed;

/**
 * Posted when the page action entry of the page menu is chosen; carries no data.
 */
public final class PageActionEvent {
}
