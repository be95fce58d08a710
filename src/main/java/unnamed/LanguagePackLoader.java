/*
 * Picks and loads the language pack for the default locale on a background thread. An asset index
 * maps locale keys to pack file names. A cached pack in the app's private "lang_packs" directory
 * is used when it parses; otherwise the pack is downloaded through LanguagePackDownloader and
 * awaited. The pack is then parsed into a SparseArray of string id to text. On the main thread, a
 * non-null result replaces LanguagePackManager.strings, and a null result falls back to
 * LanguagePackManager.init().
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Language pack loading service
 */
final class LanguagePackLoader extends AsyncTask<Context, Void, SparseArray> {

    /**
     * Locale key to pack file name, filled by readIndex; a key whose line had no '=' maps to null.
     */
    private final Map langIndex;

    LanguagePackLoader() {
        langIndex = new HashMap();
    }

    @Override
    protected final SparseArray doInBackground(Context... params) {
        return loadPack(params);
    }

    @Override
    protected final void onPostExecute(SparseArray result) {
        // An empty array also counts as a result, so a locale with no pack still replaces the
        // strings and sends the signal.
        if (result != null) {
            LanguagePackManager.strings = result;
            AdScheduler.signal(131072);
        } else {
            // Null means the index, the download or the parsing failed.
            LanguagePackManager.init();
        }
    }

    private SparseArray loadPack(Context... params) {
        Context context = params[0];
        SparseArray result;
        if (!readIndex(context)) {
            result = null;
        } else {
            // For a US English default locale the keys tried are "en_us" and then "en". An exact
            // language and country match wins over the language alone.
            String country = Locale.getDefault().getCountry()
                    .toLowerCase(Locale.US);
            String lang = Locale.getDefault().getLanguage()
                    .toLowerCase(Locale.US);
            String language = lang + "_" + country;
            String packName = null;
            if (langIndex.containsKey(language)) {
                packName = (String) langIndex.get(language);
            } else if (langIndex.containsKey(lang)) {
                packName = (String) langIndex.get(lang);
            }
            if (packName == null) {
                // No pack is listed for this locale, so an empty, non-null table is returned.
                result = new SparseArray();
            } else {
                File packDir = context.getDir("lang_packs", 0);
                File packFile = new File(packDir, packName);
                if (packFile.exists()) {
                    result = readPack(packFile);
                    // A file that fails to parse is removed so that the download below can
                    // recreate it under the same name.
                    if (result == null) {
                        // Error. Start download again after deleting
                        packFile.delete();
                    } else {
                        return result;
                    }
                }
                // After an upgrade, pack files that are no longer named in the index are removed
                // before a new download.
                if (AppSettings.getInstance().needsUpgrade(context)) {
                    deleteStale(packDir);
                }
                // The download URL is built from the app's versionName and the pack name, so each
                // app version fetches its own packs.
                CountDownLatch c = new CountDownLatch(1);
                String target = ExecutorProvider.getPackageInfo(context).versionName;
                LanguagePackDownloader d = new LanguagePackDownloader(
                        packFile,
                        "http://resources.example/res/" + target
                                + "/" + packName, c);
                ServiceLocator.getDialogManager().execute(d);
                result = null;
                try {
                    // Blocks this background thread for up to 30 seconds. The return value of
                    // await is not checked, so after a timeout the result depends only on whether
                    // the file exists and no error was recorded.
                    c.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // When interrupted, gives up with a null result and does not read the file.
                    return result;
                }
                if (packFile.exists() && d.error == null) {
                    result = readPack(packFile);
                } else {
                    result = null;
                }
            }
        }
        return result;
    }

    private boolean readIndex(Context context) {
        InputStream index = null;
        BufferedReader reader = null;
        try {
            // Each line of the asset has the form key=file. For example "fr=fr.bin" maps "fr" to
            // "fr.bin", and any text after a second '=' is ignored.
            index = context.getAssets().open("lang_packs.lst");
            reader = new BufferedReader(new InputStreamReader(index));
            for (String line = reader.readLine(); line != null; line = reader
                    .readLine()) {
                String[] parts = line.split("=");
                langIndex.put(parts[0], parts.length > 1 ? parts[1] : null);
            }
            return true;
        } catch (IOException e) {
            // A read error drops any entries read so far, so a partial index is never used.
            langIndex.clear();
            return false;
        } finally {
            try {
                // Closing the reader also closes the asset stream; the stream is closed directly
                // only when the reader was never built.
                if (reader != null) {
                    reader.close();
                } else if (index != null) {
                    index.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /** Deletes pack files that are not listed in the index */
    private void deleteStale(File dir) {
        if (dir.exists()) {
            for (File f : dir.listFiles()) {
                // Matches file names against the index values, not its keys.
                if (!langIndex.containsValue(f.getName())) {
                    f.delete();
                }
            }
        }
    }

    private static SparseArray readPack(File packFile) {
        SparseArray result = null;
        DataInputStream stream;
        try {
            stream = new DataInputStream(new BufferedInputStream(
                    new FileInputStream(packFile)));
        } catch (FileNotFoundException e) {
            return result;
        }
        result = new SparseArray();
        try {
            // The layout is one skipped byte, an unsigned big-endian 16-bit count, and then count
            // records. Each record is a 4-byte id, a varint byte length and that many UTF-8 bytes.
            stream.readUnsignedByte(); // leading byte, skipped
            int count = stream.readUnsignedShort();
            byte[] buffer = new byte[512];
            for (int i = 0; i < count; i++) {
                int id = stream.readInt();
                int bodyLen = readVarInt(stream);
                // A length larger than the whole file cannot be valid, so it is rejected before it
                // can size a buffer.
                if (bodyLen < 0 || bodyLen > packFile.length()) {
                    throw new IOException("Invalid string length " + bodyLen);
                }
                // The 512-byte buffer is reused and only grows, to the largest string length seen
                // so far.
                if (bodyLen > buffer.length) {
                    buffer = new byte[bodyLen];
                }
                stream.readFully(buffer, 0, bodyLen);
                String value = new String(buffer, 0, bodyLen, "utf-8");
                result.append(id, value);
            }
        } catch (IOException e) {
            // Any read error, including a truncated file hitting end of stream, makes the whole
            // pack null and not partly filled.
            result = null;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /** Reads an unsigned int stored as 7 bits per byte, low bits first */
    private static int readVarInt(DataInputStream in) throws IOException {
        int result = 0;
        int shift = 0;
        while (true) {
            byte x = in.readByte();
            // The bytes 0x96 0x01 decode as 0x16 plus 1 shifted by 7, which gives 150. A byte
            // whose high bit is clear ends the value.
            result |= (x & 0x7f) << shift;
            if ((x & 0x80) != 0) {
                shift += 7;
            } else {
                break;
            }
        }
        return result;
    }

}
