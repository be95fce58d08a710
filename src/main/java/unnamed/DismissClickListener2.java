/*
 * Listener on the download location fragment's cancel view; a click makes the fragment run
 * updateVisibility.
 */
package unnamed;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final DownloadLocationFragment fragment;

    DismissClickListener2(DownloadLocationFragment dlf) {
        this.fragment = dlf;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.updateVisibility();
    }
}
