/*
 * Runs each runnable in list order and then drops the list, so a later run does nothing until a
 * new list is assigned; a null list runs nothing.
 */
package unnamed;

import java.util.List;

public final class RunnableList implements Runnable {
    public List runnables;

    @Override // java.lang.Runnable
    public final void run() {
        if (this.runnables != null) {
            for (Runnable runnable : (List<Runnable>) this.runnables) {
                runnable.run();
            }
            this.runnables = null;
        }
    }
}
