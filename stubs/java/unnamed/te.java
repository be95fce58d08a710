// Stand-in for the Play services advertising-id client (obfuscated as "te"); it answers no id.
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class te {
    private te() {
    }

    /** The advertising id service is not available here. */
    public static AdIdInfo getInfo(Context context) throws IOException {
        throw new IOException("Advertising id service unavailable");
    }
}
