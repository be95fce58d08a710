package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Clicks on the fragment's root view run the pending transactions of its fragment manager.
 */
final class FavoriteClickListener implements View.OnClickListener {

  final FavoritesGridFragment fragment;
  
  FavoriteClickListener(FavoritesGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View instance) {
    FragmentManager transaction = fragment.getFragmentManager();
    transaction.executePendingTransactions();
  }

}
