/*
 * Finds the reduced-percentage text view in a parent layout, and makes the whole parent clickable
 * through a listener that holds this holder.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.mini.R;

public final class PercentageViewHolder {
    public final TextView percentageView;

    PercentageViewHolder(ViewGroup parent) {
        this.percentageView = (TextView) parent.findViewById(R.id.reduced_percentage);
        parent.setOnClickListener(new WelcomeClickListener(this));
    }
}
