/*
 * Host and realm pair whose equality and hash both use only those two fields.
 */
package unnamed;

import android.text.TextUtils;

public final class SiteCredential {
   public String host;
   public String realm;

   @Override
   public final int hashCode() {
      int hostHash = this.host.hashCode();
      // This equals 31*(17*31 + host hash) + realm hash; for hashes 97 and 98 that is 624*31 + 98
      // = 19442.
      return (hostHash + 527) * 31 + this.realm.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if(other != this) {
         if(other == null || this.getClass() != other.getClass()) {
            equal = false;
            return equal;
         }

         SiteCredential credential = (SiteCredential)other;
         // TextUtils.equals treats two nulls as equal.
         if(!TextUtils.equals(this.host, credential.host) || !TextUtils.equals(this.realm, credential.realm)) {
            equal = false;
            return equal;
         }
      }

      return equal;
   }
}
