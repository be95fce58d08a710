package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The dump uploader of the app: it reports the session keys with each dump, to the endpoint named
 * by the system property "crash.upload.url" (none: dumps are kept).
 */
public final class BreakpadMinidumpUploader extends DumpUploader {
    public BreakpadMinidumpUploader() {
        super(endpointFromProperty());
        providers.add(new SessionCrashKeys());
    }

    private static URL endpointFromProperty() {
        String url = System.getProperty("crash.upload.url");
        try {
            return url != null ? new URL(url) : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
