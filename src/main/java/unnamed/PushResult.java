/*
 * Event posted by PushContentCallback, carrying success and whether this was the first push.
 */
package unnamed;

public class PushResult {
   public final boolean firstPush;
   public final boolean success;

   public PushResult(boolean success1, boolean firstPush1) {
      this.success = success1;
      this.firstPush = firstPush1;
   }
}
