/*
 * Contract for a parsed ad: its install status and its ads.
 */
package unnamed;

import java.util.Collection;

public interface AdResponse {

    public InstallStatus getInstallStatus();

    public Collection getAds();

}
