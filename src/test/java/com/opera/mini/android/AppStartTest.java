/*
 * Starts the app from the launcher twice. On the first start the intro's Continue starts the
 * browser activity and finishes the launcher. The second start skips the intro and goes straight
 * to the browser. The main looper is run between steps so that posted work is done before each
 * check.
 */
package com.opera.mini.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import driver.AppStart;
import driver.AppTestRunner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** From the launcher to the main browser screen, as a user starts the app. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private static Activity launch() {
        return AppStart.launcher().get();
    }

    @Test
    public void theIntroLeadsToTheBrowserAndASecondStartSkipsIt() {
        Activity launcher = launch();
        TextView continueButton = (TextView) launcher.findViewById(R.id.continue_button);
        assertEquals("Continue", continueButton.getText().toString());
        // Nothing is started before Continue, so the intro waits for the user.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        continueButton.performClick();
        // The click's work runs on the main looper, so idling lets it start the intent before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Robolectric only records a started intent, so the browser activity is built from it
        // here.
        Activity browser = Robolectric.buildActivity(MiniActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(browser.findViewById(R.id.omni_bar));
        assertNotNull(browser.findViewById(R.id.action_bar));
        assertNotNull(browser.findViewById(R.id.browser_container));

        // The intro has been passed by now, so the launcher hands on to the browser at once.
        Activity again = launch();
        assertEquals(MiniActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
