package unnamed;

import android.content.Context;

/**
 * The startup of the app's other processes: only the base initialization, none of the browser's.
 */
public final class MiniStartup extends AppInitializer {
    public MiniStartup(Context context, ComponentFactory factory) {
        super(context, factory);
    }
}
