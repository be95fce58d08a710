/*
 * Button for an ActionBarDialog whose backgrounds are wrapped in PressedStateDrawable, so pressed
 * and disabled states restyle them; a null background is ignored and the previous one stays.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public final class ShadedButton extends Button {
    final ActionBarDialog owner;

    public ShadedButton(ActionBarDialog dialog, Context context) {
        super(context);
        owner = dialog;
    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        if (drawable != null) {
            super.setBackgroundDrawable(new PressedStateDrawable(this, drawable));
        }
    }
}
