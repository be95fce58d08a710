/*
 * Fades the given text view in from alpha 0 to 1 over the stored duration, as the last step of a
 * text change.
 */
package unnamed;

import android.widget.TextView;

final class TextFadeRunnable implements Runnable {
    final int duration;
    final UpgradeFragment owner;
    final TextView view;

    TextFadeRunnable(UpgradeFragment upgradeFragment, TextView textView, int i) {
        this.owner = upgradeFragment;
        this.view = textView;
        this.duration = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpgradeFragment.fadeAlpha(this.view, 0.0f, 1.0f, this.duration);
    }
}
