/*
 * A tab host builds its view for an activity, exposes tab views by index and a toolbar, and
 * follows show, hide, pause and resume.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public interface BrowserTabHost {
    View createView(Activity activity);

    BrowserTabView getTab(int i);

    boolean isActive();

    RenderMode getSlot();

    Toolbar getToolbar();

    void hide();

    void show();

    void onPause();

    void onResume();
}
