/*
 * Wraps one button background and restyles it from its view state: enabled and pressed adds a
 * lighting tint, enabled alone clears it at full opacity, and disabled clears it at normalAlpha.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class PressedStateDrawable extends LayerDrawable {
    final ShadedButton button;
    protected int normalAlpha;
    protected ColorFilter pressedColorFilter;

    public PressedStateDrawable(ShadedButton shadedButton, Drawable drawable) {
        super(new Drawable[]{drawable});
        // 100 of 255, so a disabled button draws at about 40% opacity.
        normalAlpha = 100;
        pressedColorFilter = new LightingColorFilter(0x3980C2, 1);
        button = shadedButton;
    }

    @Override
    public final boolean isStateful() {
        return true;
    }

    @Override
    protected final boolean onStateChange(int ai[]) {
        boolean flag = false;
        boolean flag1 = false;
        // Only the enabled and pressed attributes are looked for; the array lists just the states
        // that are on.
        for (int i = 0; i < ai.length; i++) {
            if (ai[i] == android.R.attr.state_enabled) {
                flag1 = true;
            } else if (ai[i] == android.R.attr.state_pressed) {
                flag = true;
            }
        }

        // Tint while pressed, dim while disabled
        if (flag1 && flag) {
            setColorFilter(pressedColorFilter);
        } else if (flag1) {
            setColorFilter(null);
            setAlpha(255);
        } else if (!flag1) {
            setColorFilter(null);
            setAlpha(normalAlpha);
        } else {
            setColorFilter(null);
        }
        invalidateSelf();
        return super.onStateChange(ai);
    }
}
