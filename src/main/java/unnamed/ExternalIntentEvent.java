package unnamed;

import android.content.Intent;

/**
 * Asks the activity to hand an intent to another app. An untrusted intent may only reach a
 * browsable activity; handled is set once the intent was started.
 */
public final class ExternalIntentEvent {
    public final Intent intent;
    public final boolean trusted;
    public boolean handled;

    public ExternalIntentEvent(Intent intent, boolean trusted) {
        this.intent = intent;
        this.trusted = trusted;
    }
}
