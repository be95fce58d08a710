package unnamed;

/**
 * Posted from AccountFragment.onStart when sync is busy, so it runs afterwards.
 */
final class PopBackStackRunnable implements Runnable {

   final AccountFragment fragment;

   PopBackStackRunnable(AccountFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public void run() {
      FragmentHost host = fragment.getHost();
      while (host.getCount() > 0){
         host.isAttached();
      }
   }
}
