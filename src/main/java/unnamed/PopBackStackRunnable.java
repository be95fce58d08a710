/*
 * Empties the fragment's back stack one entry at a time until none remain; AccountFragment posts
 * it from onStart.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
final class PopBackStackRunnable implements Runnable {

   final AccountFragment fragment;

   PopBackStackRunnable(AccountFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public void run() {
      FragmentManager host = fragment.getFragmentManager();
      while (host.getBackStackEntryCount() > 0){
         host.popBackStackImmediate();
      }
   }
}
