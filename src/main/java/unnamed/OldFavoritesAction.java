/*
 * Migration step returned for OLD_FAVORITES: it imports favorites through
 * NativeFavorites.importFromCollection and always reports SUCCESS, ignoring the context and
 * arguments.
 */
package unnamed;

import android.content.Context;

import com.opera.android.favorites.NativeFavorites;

final class OldFavoritesAction implements MigrationStep {
   final MiniAppComponentFactory owner;

   OldFavoritesAction(MiniAppComponentFactory owner1) {
      this.owner = owner1;
   }

   @Override
   public final int migrate(Context context, ActionArgs args) {
      NativeFavorites.importFromCollection();
      return ActionResult.SUCCESS;
   }
}
