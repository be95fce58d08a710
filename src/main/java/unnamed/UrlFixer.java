package unnamed;

final class UrlFixer implements UrlFixerInterface {
   final MiniAppComponentFactory owner;

   UrlFixer(MiniAppComponentFactory owner1) {
      this.owner = owner1;
   }

   @Override
   public final String addHttpScheme(String url) {
      String result = url;
      if(-1 == url.indexOf("://")) {
         result = "http://" + url;
      }

      return result;
   }
}
