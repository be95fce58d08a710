package unnamed;

import android.content.Context;

/**
 * Holds the context used for asset access
 */
public final class ContextHolder {

    /**
     * The supplied context
     */
    final Context context;

    /**
     * Default constructor
     * 
     * @param context
     *            {@link Context} instance
     */
    public ContextHolder(Context context) {
        this.context = context;
    }
}
