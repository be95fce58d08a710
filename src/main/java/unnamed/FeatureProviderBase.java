package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Supplies the extra views (as {@link ToolbarItemSpec}s) that a toolbar item shows beside its
 * text; see {@link ToolbarItemFactory#fromProvider}.
 */
public interface FeatureProviderBase {
    List getItems(Context context);
}
