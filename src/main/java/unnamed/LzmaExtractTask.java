package unnamed;

import android.os.AsyncTask;

import com.opera.android.library_manager.LzmaDecompressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class that knows how to perform decompression in a background thread
 */
public final class LzmaExtractTask extends
        AsyncTask<Void, Void, Boolean> {

    /**
     * Reference to the parent context
     */
    final ContextHolder owner;

    /**
     * Asset name for extraction
     */
    private final String assetName;

    /**
     * File where decompressed results will be stored
     */
    private final File targetFile;

    /**
     * Callback which is called when decompression is done
     */
    private final DecompressDoneHandler callback;

    /**
     * Internal decompressor state object
     */
    private final LzmaDecompressor decompressor = new LzmaDecompressor();

    /**
     * The 100k buffer used to perform the IO
     */
    private byte[] buffer = new byte[102400];

    /**
     * Decompression code
     * 
     * @return true, if the decompression went ok
     */
    @Override
    protected final Boolean doInBackground(Void... params) {
        return decompress();
    }

    /**
     * Called after task is done
     * 
     * @param success
     *            true if the decompression went ok
     */
    @Override
    protected final void onPostExecute(Boolean success) {
        if (callback != null) {
            DecompressDoneHandler.onDecompressed(success);
        }
    }

    /**
     * Default constructor
     * 
     * @param context
     *            reference to get AssetManager
     * @param assetName
     *            name of the LZMA archive inside the APK
     * @param targetFile
     *            file to extract compressed library to
     * @param callback
     *            reference to call when done
     */
    public LzmaExtractTask(
            ContextHolder context,
            String assetName, File targetFile,
            DecompressDoneHandler callback) {
        owner = context;
        this.assetName = assetName;
        this.targetFile = targetFile;
        this.callback = callback;
    }

    /**
     * Performs the decompression and IO
     * 
     * @return true if all data was decompressed and written successfully
     */
    private Boolean decompress() {
        decompressor.handle = LzmaDecompressor.nativeInitialize(
                targetFile.getAbsolutePath(), decompressor.state);
        try {
            int availBytes = 0;
            InputStream stream = owner.context.getAssets().open(
                    assetName);
            try {
                while (true) {
                    int r = stream.read(buffer, availBytes, buffer.length
                            - availBytes);
                    if (r == -1) {
                        break;
                    }
                    availBytes += r;
                    int consumed = LzmaDecompressor.nativeDecompressChunk(
                            decompressor.handle, buffer, availBytes);
                    if (consumed < 0) {
                        throw new IOException("Decompressing " + assetName
                                + " failed!");
                    }
                    availBytes -= consumed;
                    if (availBytes == buffer.length) {
                        // Buffer is full, grow it
                        byte[] newBuffer = new byte[buffer.length * 2];
                        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                        buffer = newBuffer;
                        continue;
                    } else if (r == 0 && consumed == 0) {
                        throw new IOException("Decompressing " + assetName
                                + " failed!");
                    }
                    if (availBytes > 0 && consumed > 0) {
                        System.arraycopy(buffer, consumed, buffer, 0,
                                availBytes);
                    }
                }
                if (targetFile.length() == 0) {
                    throw new IOException(assetName + " extracted with 0 length!");
                }
                if (availBytes > 0) {
                    throw new IOException("Not all data decompressed for "
                            + assetName);
                }
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            targetFile.delete();
            return Boolean.FALSE;
        } finally {
            decompressor.release();
        }
        return Boolean.TRUE;
    }
}
