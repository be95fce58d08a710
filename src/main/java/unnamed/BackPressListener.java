/*
 * Used as the dismiss guard: isReady asks the fragment to hide and always reports true.
 */
package unnamed;

final class BackPressListener implements StateProvider {

   final AccountFragment fragment;

   BackPressListener(AccountFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public boolean isReady() {
      fragment.requestVisibility(false);
      return true;
   }
}
