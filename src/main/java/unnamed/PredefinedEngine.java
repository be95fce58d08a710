/*
 * Holds one search engine read from a provider element of an XML resource, with its icon name
 * resolved to a drawable id.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;
import java.util.MissingResourceException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class PredefinedEngine {
   public String url;
   public String id;
   public String name;
   public boolean isDefault;
   public boolean isProtected;
   public String suggestUrl;
   public int iconResId;

   private PredefinedEngine() {
   }

   /**
    * Reads attributes off the current tag without advancing the parser; an XML or IO error yields
    * null, while a missing icon throws.
    */
   public static PredefinedEngine parse(XmlPullParser xml, Resources resources, String resourcePackage) {
      PredefinedEngine engine = new PredefinedEngine();

      try {
         // Event type 2 is START_TAG, so the parser must sit on a start tag named provider, or an
         // XmlPullParserException is thrown and caught below.
         xml.require(2, null, "provider");
         // A missing attribute reads as null, which Boolean.parseBoolean turns into false; only
         // the text "true", in any case, yields true.
         engine.isDefault = Boolean.parseBoolean(xml.getAttributeValue((String)null, "default"));
         engine.isProtected = Boolean.parseBoolean(xml.getAttributeValue((String)null, "protected"));
         engine.name = xml.getAttributeValue((String)null, "name");
         engine.url = xml.getAttributeValue((String)null, "url");
         engine.id = xml.getAttributeValue((String)null, "id");
         engine.suggestUrl = xml.getAttributeValue((String)null, "suggest");
         String icon = xml.getAttributeValue((String)null, "icon");
         // getIdentifier returns 0 when no drawable of that name exists in resourcePackage.
         engine.iconResId = resources.getIdentifier(icon, "drawable", resourcePackage);
         if(engine.iconResId == 0) {
            // MissingResourceException is unchecked and not caught here, so it reaches the caller
            // instead of turning into a null result.
            throw new MissingResourceException("Unable to find icon drawable (\'" + icon + "\') for predefined search engine: " + engine.name, (String)null, icon);
         } else {
            return engine;
         }
      } catch (XmlPullParserException e) {
         return null;
      } catch (IOException e) {
         return null;
      }
   }
}
