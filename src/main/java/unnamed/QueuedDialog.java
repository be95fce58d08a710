/*
 * Queue entry holding the factory that builds and cancels the dialog, its optional tab, and the
 * dialog once it is built.
 */
package unnamed;

public final class QueuedDialog {
    public final TabLoader factory;
    public ManagedDialog dialog;
    public final Tab tab;

    public QueuedDialog(TabLoader factory, Tab tab) {
        this.factory = factory;
        this.tab = tab;
    }

    public final void cancel() {
        this.factory.onCancel();
    }
}
