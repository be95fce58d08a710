package unnamed;

/**
 * Code called when decompression is done
 */
public final class DecompressDoneHandler {

    /**
     * Method to be called to handle completion of decompression
     * 
     * @param success
     *            true, if the decompression went ok
     */
    public static void onDecompressed(boolean success) {
        AppSettings.getInstance().putBoolean(
                "lib_decompress_done_"
                        + NativeLibraryManager.getMainLibName(), true);
        if (success) {
            ActivityHelper.onDecompressSucceeded();
        } else {
            ActivityHelper.onDecompressFailed();
        }
    }

}
