package unnamed;

/**
 * Which threads may use an EventBusCore. enforce throws IllegalStateException on a thread that
 * the policy doesn't allow.
 */
public interface ThreadPolicies {

    /** Allows any thread. */
    ThreadPolicies ANY = new ThreadPolicies() {
        @Override
        public void enforce(EventBusCore bus) {
        }
    };

    void enforce(EventBusCore bus);
}
