/*
 * Base request that adds an Authorization header with the API key on secure requests and shares
 * DiscoverSdk's cookie store. Success and accepted responses both end in onData: the body on
 * success and an empty array when accepted, so subclasses handle one data path.
 */
package unnamed;

import org.apache.http.client.CookieStore;

abstract class JsonRequest extends BaseRequest {
   JsonRequest(long requestId, long ownerId, String url, String accept) {
      super(requestId, ownerId, url, accept);
   }

   @Override
   protected final void applyHeaders(HttpRequest request) {
      super.applyHeaders(request);
      if(this.accept != null) {
         this.accept.startsWith("application/json");
      }

      if(request.isSecure()) {
         String auth = DiscoverSdk.getApiKey();
         request.addHeader("Authorization", auth);
      }

   }

   @Override
   protected final CookieStore getCookieStore() {
      return DiscoverSdk.cookies;
   }

   protected abstract void onData(byte[] data);

   @Override
   protected boolean onSuccess(HttpResponse response) {
      byte[] body = response.getBody();
      // A missing body is passed on as empty, so onData never receives null from here.
      if(body == null) {
         body = new byte[0];
      }

      this.onData(body);
      return true;
   }

   @Override
   protected boolean onAccepted(HttpResponse response) {
      this.onData(new byte[0]);
      return true;
   }
}
