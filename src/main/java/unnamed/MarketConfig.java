/*
 * Supplies fixed render and priority defaults, and reads a colon-separated distribution string
 * from resources to expose its first three fields.
 */
package unnamed;

import android.content.Context;

public final class MarketConfig {
   public static final RenderMode unset = null;
   public static final RenderMode defaultType;
   public static final int versionCode;
   public static final boolean enabled;

   static {
      defaultType = RenderMode.OBML;
      versionCode = PriorityLevel.MODE_HIGH;
      enabled = true;
   }

   public static boolean isAndroidMarket(Context context) {
      // Field index 1 decides the result; for example, "x:androidmarket:y" gives true. A string
      // with no colon throws ArrayIndexOutOfBoundsException here.
      return getConfigString(context).split(":")[1].equals("androidmarket");
   }

   private static String getConfigString(Context context) {
      return context.getResources().getString(LayoutIds.distributionInfo);
   }

   public static String getThirdField(Context context) {
      return getConfigString(context).split(":")[2];
   }

   public static String getFirstField(Context context) {
      return getConfigString(context).split(":")[0];
   }
}
