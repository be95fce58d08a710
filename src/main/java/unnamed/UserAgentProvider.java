package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The platform browser's user agent, which the page engine asks for. A WebView can only be made
 * on the main thread, so the agent is read there once (fetchAgent) and kept; clearing
 * pendingFuture and fetching again reads it anew.
 */
public final class UserAgentProvider {
    private final Context context;
    /** The running or finished read of the agent; null until fetchAgent. */
    Future<String> pendingFuture;

    UserAgentProvider(Context context) {
        this.context = context;
        fetchAgent();
    }

    /** Starts reading the agent on the main thread, unless a read is already there. */
    final synchronized void fetchAgent() {
        if (pendingFuture != null) {
            return;
        }
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                WebView view = new WebView(context);
                String agent = view.getSettings().getUserAgentString();
                view.destroy();
                return agent;
            }
        });
        pendingFuture = task;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * The agent with every character outside printable ASCII written as %XX escapes of its UTF-8
     * bytes, so it fits in a header; null if it could not be read.
     */
    public final String getEncodedAgent() {
        Future<String> future;
        synchronized (this) {
            fetchAgent();
            future = pendingFuture;
        }
        String agent;
        if (Looper.myLooper() == Looper.getMainLooper() && future instanceof FutureTask) {
            ((FutureTask<?>) future).run();
        }
        try {
            agent = future.get();
        } catch (Exception e) {
            return null;
        }
        if (agent == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(agent.length());
        byte[] bytes;
        try {
            bytes = agent.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return agent;
        }
        for (byte b : bytes) {
            int c = b & 0xff;
            if (c >= 0x20 && c < 0x7f && c != '%') {
                out.append((char) c);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        return out.toString();
    }
}
