/*
 * Holds one remote-input description: result key, label, preset choices, whether free-form text is
 * allowed and extras, exposed through RemoteInputBase getters. A static FACTORY is created once
 * per class load.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

public final class RemoteInputEntry
        extends RemoteInputBase {
    private static RemoteInputImpl implementation;
    private String resultKey;
    private CharSequence label;
    private CharSequence[] choices;
    private boolean allowFreeFormInput;
    private Bundle extras;
    public static final RemoteInputFactory FACTORY;

    @Override
    public final String getResultKey() {
        return this.resultKey;
    }

    @Override
    public final CharSequence getLabel() {
        return this.label;
    }

    @Override
    public final CharSequence[] getChoices() {
        return this.choices;
    }

    @Override
    public final boolean getAllowFreeFormInput() {
        return this.allowFreeFormInput;
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }

    static {
        // Chosen once when the class loads: SDK 20 and up, 16 through 19, and anything older each
        // get their own implementation.
        if (Build.VERSION.SDK_INT >= 20) {
            implementation = new RemoteInputApi20Impl();
        } else if (Build.VERSION.SDK_INT >= 16) {
            implementation = new RemoteInputApi16Impl();
        } else {
            implementation = new RemoteInputLegacyImpl();
        }
        FACTORY = new RemoteInputFactory();
    }
}
