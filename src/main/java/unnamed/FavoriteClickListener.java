package unnamed;

import android.view.View;

/**
 * Clicks on the fragment's root view call commitAll on its fragment manager.
 */
final class FavoriteClickListener implements View.OnClickListener {

  final FavoritesGridFragment fragment;
  
  FavoriteClickListener(FavoritesGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View instance) {
    FragmentHost transaction = fragment.getFragmentManager();
    transaction.commitAll();
  }

}
