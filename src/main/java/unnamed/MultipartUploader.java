/*
 * Streams a gzip-compressed multipart/form-data body over HTTPS. open must come first: it picks a
 * random UUID boundary unless one was set, configures a chunked, output-only connection and wraps
 * its output stream in gzip. write, writeBoundary and writeFormFields then append text to that
 * stream. close writes the closing delimiter, finishes the gzip stream and disconnects.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public final class MultipartUploader {
    private String boundary = "";
    private String boundaryLine = "--\r\n";
    private HttpsURLConnection connection = null;
    GZIPOutputStream gzipStream = null;

    public final void open(URL url) throws IOException {
        // A boundary set earlier through setBoundary is kept; changing it after open leaves the
        // Content-Type header with the old value.
        if (boundary.isEmpty()) {
            setBoundary(UUID.randomUUID().toString());
        }

        // setFollowRedirects is static, so it changes the setting for every HttpURLConnection
        // created afterwards, not just this one.
        HttpsURLConnection.setFollowRedirects(true);
        this.connection = (HttpsURLConnection) url.openConnection();
        this.connection.setConnectTimeout(1500);
        this.connection.setDoInput(false);
        this.connection.setDoOutput(true);
        this.connection.setUseCaches(false);
        // A chunk length of 0 selects the default chunk size, so the body streams without a known
        // total length.
        this.connection.setChunkedStreamingMode(0);
        this.connection.setRequestProperty("Content-Encoding", "gzip");
        this.connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
        // Getting the output stream here starts the request, and GZIPOutputStream writes its
        // header as soon as it is built.
        this.gzipStream = new GZIPOutputStream(new BufferedOutputStream(this.connection.getOutputStream()));
    }

    public final void write(String text) throws IOException {
        // Text is encoded with the platform default charset.
        this.gzipStream.write(text.getBytes());
    }

    public final void setBoundary(String value) {
        this.boundary = value;
        // Keeps the delimiter line in step with the boundary: "abc" gives "--abc\r\n".
        this.boundaryLine = "--" + this.boundary + "\r\n";
    }

    public final void writeBoundary() throws IOException {
        write(this.boundaryLine);
    }

    public final void close() throws IOException {
        try {
            if (gzipStream != null) {
                try {
                    // The closing delimiter ends with two extra dashes: "--abc--\r\n".
                    write("--" + this.boundary + "--\r\n");
                } finally {
                    // The nested finally blocks close the gzip stream and disconnect even if
                    // writing the delimiter fails.
                    gzipStream.close();
                }
            }
        } finally {
            // The connection is used without a null check, so close needs a prior open.
            connection.disconnect();
        }
    }

    public final void writeFormFields(Set providers, int priority) throws IOException {
        // Providers are written in the order given by the comparator
        PriorityQueue queue = new PriorityQueue(providers.size(), new ProviderPriorityComparator());

        for (Object o : providers) {
            // Each element must be a CrashKeyProvider or the cast throws.
            queue.add((CrashKeyProvider) o);
        }

        CrashKeyProvider provider;
        while ((provider = (CrashKeyProvider) queue.poll()) != null) {
            // priority is passed to every provider; a provider returning null is skipped.
            Map keys = provider.getCrashKeys(priority);
            if (keys != null) {
                Set entrySet = keys.entrySet();
                for (Object o : entrySet) {
                    Map.Entry entry = (Map.Entry) o;

                    // Each field is a delimiter line, a header naming the key, a blank line and
                    // the value; key "os" with value "x" gives "Content-Disposition: form-data;
                    // name=\"os\"\r\n\r\nx\r\n" after the delimiter.
                    this.write(this.boundaryLine);
                    this.write("Content-Disposition: form-data; name=\"" + ((String) entry.getKey()) + "\"\r\n\r\n");
                    this.write(((String) entry.getValue()) + "\r\n");
                }
            }
        }
    }
}
