package unnamed;

import android.content.Context;

import com.opera.android.browser.BrowserFragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Keeps the open tabs across starts: the browser's session (each kept tab's history and which one
 * is active) in the session file, as TabSessionState writes it. While it is restoring, nothing is
 * saved, so a half-restored session never replaces the saved one.
 */
public final class SessionRestorer {
    private static final String FILE_NAME = "session.bin";

    private final BrowserFragment browserFragment;
    private State state = State.RESTORING;

    public SessionRestorer(BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** Saves the session, once running. */
    public void scheduleSave() {
        if (state == State.RUNNING) {
            save();
        }
    }

    void save() {
        if (state != State.RUNNING) {
            return;
        }
        write(browserFragment.getActivity(), (TabSessionState) browserFragment.getStateWriter());
    }

    /** Makes the session the one that the browser opens when it starts; one with no tabs, none. */
    static void write(Context context, TabSessionState session) {
        if (session.tabs.isEmpty()) {
            context.deleteFile(FILE_NAME);
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)))) {
            session.writeTo(out);
        } catch (IOException e) {
            CommonHelpers.logError("SessionRestorer", "cannot save the session", e);
        }
    }

    /** Opens the saved tabs, each with its history, and makes the saved active one active again. */
    void restore() {
        // Each tab's load would save the session before the rest of it is read.
        state = State.RESTORING;
        TabSessionState session = new TabSessionState();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                browserFragment.getActivity().openFileInput(FILE_NAME)))) {
            session.read(in);
            browserFragment.setStateWriter(session);
        } catch (FileNotFoundException e) {
            // Nothing was saved.
        } catch (IOException e) {
            CommonHelpers.logError("SessionRestorer", "cannot read the session", e);
        }
        state = State.RUNNING;
        // Sync finishes the restore of its session that SyncStartTask began.
        EventBus.post(new SyncRefreshEvent());
    }
}
