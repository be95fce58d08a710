package unnamed;

/**
 * Listener of a pending network request's state, held by NetworkTypes as its listener and
 * callback. No caller uses any member of it.
 */
interface RequestState {
}
