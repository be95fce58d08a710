/*
 * Request that hands its outcome to DiscoverSdk's handler as a ResultPost, carrying the
 * X-Warning-Country-Mismatch header. Success and accepted responses read the header before the
 * base class calls onData, so the posted data result includes it. A precondition failure posts the
 * category and resource version headers along with the warning instead, and other failures post
 * the message.
 */
package unnamed;

final class CountryWarningRequest extends JsonRequest {
   private String countryMismatchHeader;

   CountryWarningRequest(long requestId, long ownerId, String url, String accept) {
      super(requestId, ownerId, url, accept);
   }

   private void readWarningHeader(HttpResponse response) {
      this.countryMismatchHeader = response.getHeader("X-Warning-Country-Mismatch");
   }

   @Override
   protected final boolean onAccepted(HttpResponse response) {
      this.readWarningHeader(response);
      return super.onAccepted(response);
   }

   @Override
   protected final void onData(byte[] data) {
      DiscoverSdk.handler.post(new ResultPost(this.id, this.requestId, data, this.countryMismatchHeader));
   }

   @Override
   protected final void onFailure(boolean recoverable, String message) {
      // A null message becomes "Unknown error", so the posted failure always has text.
      if(message == null) {
         message = "Unknown error";
      }

      DiscoverSdk.handler.post(new ResultPost(this.id, this.requestId, recoverable, message));
   }

   @Override
   protected final boolean onPreconditionFailed(HttpResponse response) {
      String categoryVersion = response.getHeader("X-Error-Category-Version");
      String resourceVersion = response.getHeader("X-Error-Resource-Version");
      this.readWarningHeader(response);
      DiscoverSdk.handler.post(new ResultPost(this.id, this.requestId, categoryVersion, resourceVersion, this.countryMismatchHeader));
      return true;
   }

   @Override
   protected final boolean onSuccess(HttpResponse response) {
      this.readWarningHeader(response);
      return super.onSuccess(response);
   }
}
