/*
 * Receives whether a file was picked, and its path or null.
 */
package unnamed;

public interface FileChooserCallback {
    void onFileChosen(boolean chosen, String filePath);

}
