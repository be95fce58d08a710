package unnamed;

/**
 * Where the session restorer is: restoring the saved tabs at startup, or running, when changes to
 * the tabs are saved.
 */
public enum State {
    RESTORING,
    RUNNING
}
