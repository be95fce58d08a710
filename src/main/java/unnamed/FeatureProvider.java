/*
 * Supplies the download location dialog's toolbar items: a one-element list whose spec targets the
 * fileSizeItem view, which the fragment fills with the file size.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class FeatureProvider implements FeatureProviderBase {
    private FeatureProvider() {
    }

    FeatureProvider(byte b) {
        this();
    }

    @Override
    public final List getItems(Context context) {
        ToolbarItemSpec[] specs = new ToolbarItemSpec[1];
        specs[0] = new ToolbarItemSpecImpl(ViewIds.fileSizeItem, (byte)0);
        return Arrays.asList(specs);
    }
}
