/*
 * Migration step returned for SPEED_DIAL: it imports favorites through
 * NativeFavorites.importFromBream and always reports SUCCESS, ignoring the context and arguments.
 */
package unnamed;

import android.content.Context;

import com.opera.android.favorites.NativeFavorites;

final class FavoritesAction implements MigrationStep {
   final MiniAppComponentFactory owner;

   FavoritesAction(MiniAppComponentFactory owner1) {
      this.owner = owner1;
   }

   @Override
   public final int migrate(Context context, ActionArgs args) {
      NativeFavorites.importFromBream();
      return ActionResult.SUCCESS;
   }
}
