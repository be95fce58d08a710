package unnamed;

/**
 * Something to run once a view has been laid out (see ViewUtils.runOnNextLayout).
 */
interface Callback4 {
    void onLayout();
}
