/*
 * Save button listener; it calls save(false), so a name or file clash opens the confirmation
 * dialog instead of overwriting.
 */
package unnamed;

import android.view.View;

final class SaveClickListener2 implements View.OnClickListener {
    final DownloadLocationFragment fragment;

    SaveClickListener2(DownloadLocationFragment dlf) {
        this.fragment = dlf;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.save(false);
    }
}
