/*
 * Runs its RunnableList the first time runOnce is called. The flag is set before running, so later
 * calls, even from inside the task, do nothing.
 */
package unnamed;

public final class RunOnce {
   public RunnableList task;
   public boolean done;

   public final void runOnce() {
      if (!this.done) {
         this.done = true;
         this.task.run();
      }

   }

   public RunOnce() {
      this.task = new RunnableList();
      this.done = false;
   }
}
