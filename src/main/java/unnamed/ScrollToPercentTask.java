/*
 * Runnable that scrolls an ObservableScrollView to offsets given as percentages of the view's own
 * width and height.
 */
package unnamed;

import com.opera.android.custom_views.ObservableScrollView;

public final class ScrollToPercentTask implements Runnable {
    final ObservableScrollView view;
    final double fractionX;
    final double fractionY;

    public ScrollToPercentTask(ObservableScrollView view, double fractionX, double fractionY) {
        this.view = view;
        this.fractionX = fractionX;
        this.fractionY = fractionY;
    }

    @Override
    public final void run() {
        // The values are percents: 50 on a 600-pixel-high view scrolls to y 300, and results are
        // truncated toward zero.
        this.view.scrollTo((int) (this.fractionX * (double) this.view.getWidth() / 100.0D), (int) (this.fractionY * (double) this.view.getHeight() / 100.0D));
    }
}
