/*
 * Request result posted to DiscoverSdk's handler; when run, it passes all its fields to
 * DiscoverSdk.deliverResult. The three constructors give three shapes. Success carries data with
 * an optional warning. Failure carries a message with a recoverable flag. Precondition failure is
 * a recoverable "Precondition failed" carrying the category and resource version headers and the
 * warning.
 */
package unnamed;

final class ResultPost extends ResultTaskBase {
   private final byte[] data;
   private final String errorCategory;
   private final String resourceVersion;
   private final String warning;

   ResultPost(long requestId, long ownerId, String errorCategory, String resourceVersion, String warning) {
      // Precondition failures are always marked recoverable.
      super(requestId, ownerId, true, "Precondition failed");
      this.data = null;
      this.errorCategory = errorCategory;
      this.resourceVersion = resourceVersion;
      this.warning = warning;
   }

   ResultPost(long requestId, long ownerId, boolean recoverable, String message) {
      super(requestId, ownerId, recoverable, message);
      this.data = null;
      this.errorCategory = null;
      this.resourceVersion = null;
      this.warning = null;
   }

   ResultPost(long requestId, long ownerId, byte[] data, String warning) {
      super(requestId, ownerId);
      this.data = data;
      this.errorCategory = null;
      this.resourceVersion = null;
      this.warning = warning;
   }

   @Override
   public final void run() {
      // Reads the warning without using it.
      if(this.failureMessage != null && this.errorCategory == null && this.resourceVersion == null) {
         String warning = this.warning;
      }

      DiscoverSdk.deliverResult(this.id, this.requestId, this.data, this.retryable, this.failureMessage, this.errorCategory, this.resourceVersion, this.warning);
   }
}
