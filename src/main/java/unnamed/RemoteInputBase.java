package unnamed;

import android.os.Bundle;

/**
 * A text input that a notification action can ask the user for.
 */
public abstract class RemoteInputBase {
    public abstract String getResultKey();

    public abstract CharSequence getLabel();

    public abstract CharSequence[] getChoices();

    public abstract boolean getAllowFreeFormInput();

    public abstract Bundle getExtras();
}
