/*
 * Runs the same first start as BookmarksImportTest, from the same old database and tabs, but
 * answers the import dialog with the negative button and expects the root bookmark folder to stay
 * empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import driver.AppTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** "Not now" on the import of the old app's bookmarks, in a first start of its own. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookmarksImportDeclinedTest implements AppTestRunner.BeforeStart {
    @Override
    public void beforeStart(File dataDir) throws IOException {
        // The setup is copied from the import test, so only the dialog's answer differs.
        new BookmarksImportTest().beforeStart(dataDir);
    }

    @Test
    public void notNowLeavesOldBookmarksOut() throws InterruptedException {
        // answerImport returns the titles of the root folder's children.
        assertEquals(Collections.emptyList(), BookmarksImportTest.answerImport(AlertDialog.BUTTON_NEGATIVE));
    }
}
