// Stand-in for the account service's client (sign-in, sign-up, username checks, sync tokens), which this build can't reach.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the accounts signed up with it in memory. Each request gets an id above 0 and is answered
 * later on the main thread through the handler passed with it, unless cancelled first. Failure
 * codes are the service's raw codes (AuthCode value minus one).
 */
public final class SyncClient {
    static final int CODE_WRONG_CREDENTIALS = AuthCode.WRONG_CREDENTIALS - 1;
    static final int CODE_USER_EXISTS = AuthCode.USER_EXISTS - 1;
    static final int CODE_INVALID_INPUT = AuthCode.INVALID_INPUT - 1;

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Set<Integer> pending = new HashSet<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastId;
    /** The last OAuth setup sent by the sync engine: device id, token, user, password. */
    public String[] lastSetup;

    public int checkUsername(final String name, final NativeKeyboardHandler callback) {
        return answer(new Reply() {
            public void run(int id) {
                if (name == null || name.length() == 0) {
                    callback.onKeyEvent(id, CODE_INVALID_INPUT, "invalid username");
                } else if (accounts.containsKey(name)) {
                    callback.onKeyEvent(id, CODE_USER_EXISTS, "user exists");
                } else {
                    callback.hideKeyboard();
                }
            }
        });
    }

    public int signUp(final String name, final String password, final NativeKeyboardHandler callback) {
        return answer(new Reply() {
            public void run(int id) {
                if (name == null || name.length() == 0 || password == null) {
                    callback.onKeyEvent(id, CODE_INVALID_INPUT, "invalid input");
                } else if (accounts.containsKey(name)) {
                    callback.onKeyEvent(id, CODE_USER_EXISTS, "user exists");
                } else {
                    accounts.put(name, password);
                    callback.onKeyDown();
                }
            }
        });
    }

    public int signIn(final String name, final String password, final NativeKeyboardHandler callback) {
        return answer(new Reply() {
            public void run(int id) {
                if (password != null && password.equals(accounts.get(name))) {
                    callback.showKeyboard(name);
                } else {
                    callback.onKeyEvent(id, CODE_WRONG_CREDENTIALS, "wrong credentials");
                }
            }
        });
    }

    /** Asks for a sync token for the named service; it comes back through commitKey. */
    public int startTokenRequest(final String requestTag, final String service,
            final NativeKeyboardHandler callback) {
        return answer(new Reply() {
            public void run(int id) {
                callback.commitKey(requestTag, "token-" + service + "-" + id);
            }
        });
    }

    public void sendRequest(String deviceId, String authToken, String user, String password) {
        lastSetup = new String[] {deviceId, authToken, user, password};
    }

    public void cancelRequest(int id) {
        pending.remove(id);
    }

    private int answer(final Reply reply) {
        final int id = ++lastId;
        pending.add(id);
        handler.post(new Runnable() {
            public void run() {
                if (pending.remove(id)) {
                    reply.run(id);
                }
            }
        });
        return id;
    }

    private interface Reply {
        void run(int id);
    }
}
