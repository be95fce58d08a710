/*
 * Accepts file names ending in ".mhtml", case-sensitively, when listing saved pages; the directory
 * argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class MhtmlFilter implements FilenameFilter
{
    final NotificationHelper notifications;

    MhtmlFilter(final NotificationHelper notifications)
    {
        this.notifications = notifications;
    }

    @Override
    public final boolean accept(final File directory, final String file)
    {
        return file.endsWith(".mhtml");
    }
}
