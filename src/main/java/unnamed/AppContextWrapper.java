package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A Context always using the application context to retrieve its Resources.
 */
public final class AppContextWrapper extends ContextWrapper {
    private final Context appContext;

    public AppContextWrapper(Context appContext) {
        super(appContext);
        this.appContext = appContext;
    }

    /**
     * Resources always come from the application context, whatever context was wrapped; other
     * calls still go to the wrapped context.
     */
    @Override
    public Resources getResources() {
        return appContext.getApplicationContext().getResources();
    }
}
