package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.opera.android.sync.NativeSyncManager;

import driver.AppTestRunner;

import java.time.Duration;

import nativecore.ShadowNativeSyncManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Account, sign-in and sync, from the app's start as a user goes. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncTest {
    @After
    public void closeActivities() {
        SettingsTest.closeAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(MiniActivity browser, int id, String text) {
        TextView field = (TextView) browser.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Opens sign-up (or sign-in) from the settings' account row. */
    private static void openAccountForm(MiniActivity browser, int modeButton) {
        SettingsTest.openSettings(browser).findViewById(R.id.sync_account_row).performClick();
        idle();
        browser.findViewById(modeButton).performClick();
        idle();
    }

    private static void signUp(MiniActivity browser, String name, String password) {
        openAccountForm(browser, R.id.account_mode_two_button);
        type(browser, R.id.username_field, name);
        type(browser, R.id.password_field, password);
        browser.findViewById(R.id.submit_button).performClick();
        idle();
    }

    @Test
    public void signingUpFromSettingsLogsInAndTheRowShowsTheAccount() {
        MiniActivity browser = SettingsTest.startBrowser();
        signUp(browser, "me@example.com", "longenough1");
        assertEquals(1, NativeSyncManager.getStatus());
        assertNull(browser.findViewById(R.id.username_field));
        View settings = SettingsTest.openSettings(browser);
        assertEquals("me@example.com", text(settings, R.id.overflow_description));
    }
}
