/*
 * Turns the result of a picker or camera activity into one FileChooserCallback call: true with a
 * path or URI string on success, false with null on cancel or an unhandled result. A camera
 * capture arrives without data, so cameraUri supplies the path, and a media-scan broadcast for it
 * goes out through the launcher's application context. The acceptTypes list answers whether a MIME
 * type or a type category is accepted.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public final class ImageChooserHandler implements ActivityResultCallback {
    public static final String[] ANY_MIME = new String[]{""};
    List acceptTypes;
    boolean capturing;
    Uri cameraUri;

    private final FileChooserCallback callback;

    private ImageChooserHandler(FileChooserCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a time-stamped .jpg path under the public DCIM folder. It goes inside browser-photos
     * when that folder exists or can be created, and directly in DCIM otherwise. The file itself
     * is not created here.
     */
    static File createImageFile() {
        File dcimDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File browserDir = new File(dcimDir.getAbsolutePath() + File.separator + "browser-photos");
        if (!browserDir.exists()) {
            if (browserDir.mkdirs()) {
                dcimDir = browserDir;
            }
        } else {
            dcimDir = browserDir;
        }
        return new File(dcimDir.getAbsolutePath() + File.separator + System.currentTimeMillis()
                + ".jpg");
    }

    /**
     * Reads the _display_name column of the first row the resolver returns for uri. It returns an
     * empty string when either argument is null, when the query gives no rows or when the column
     * is absent. The finally block closes the cursor on every path.
     */
    private static String queryDisplayName(Uri uri, ContentResolver resolver) {
        String displayName = "";

        if (resolver == null || uri == null) {
            return displayName;
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null
                    || cursor.getCount() <= 0) {
                return displayName;
            }
            cursor.moveToFirst();
            int nameColumnIndex = cursor.getColumnIndex("_display_name");
            if (nameColumnIndex < 0) {
                return displayName;
            }
            displayName = cursor.getString(nameColumnIndex);
            return displayName;
        } catch (NullPointerException e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return displayName;
    }

    @Override
    public final void onActivityResult(IntentLauncher launcher, int resultCode, ContentResolver resolver, Intent data) {
        // Any result code other than RESULT_OK counts as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            sendCancel();
        } else if (data == null || data.getData() == null) {
            // No result data means the camera wrote to cameraUri.
            sendSelection(cameraUri.getPath());
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri);
            launcher.appContext.sendBroadcast(mediaScanIntent);
        } else if ("file".equals(data.getData().getScheme())) {
            sendSelection(data.getData().toString());
        } else if ("content".equals(data.getScheme())) {
            String imagePath = data.getData().toString();
            queryDisplayName(data.getData(), resolver);
            sendSelection(imagePath);
        } else if (data.getScheme() != null && data.getScheme().equals("file")) {
            String filePath = data.getData().toString();
            sendSelection(filePath);
        } else {
            sendCancel();
        }
    }

    final void sendCancel() {
        this.callback.onFileChosen(false, null);
    }

    private void sendSelection(String path) {
        this.callback.onFileChosen(true, path);
    }

    final boolean acceptsAnyType() {
        return acceptTypes.size() != 1 || acceptTypes.contains("*/*");
    }

    /**
     * Matches when any type is accepted, when mimePrefix is listed exactly, or when some accepted
     * type starts with category. Example: with a single accepted type image/png, the category
     * image/ matches by prefix.
     */
    final boolean acceptsMimePrefix(String mimePrefix, String category) {
        if (acceptsAnyType() || acceptTypes.contains(mimePrefix)) {
            return true;
        }
        for (String acceptedMime : (List<String>) acceptTypes) {
            if (acceptedMime.startsWith(category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a one-entry list whose entry equals mimeType.
     */
    final boolean matchesSingleType(String mimeType) {
        return acceptTypes.size() == 1
                && TextUtils.equals((CharSequence) acceptTypes.get(0), mimeType);
    }

    public static ImageChooserHandler create(FileChooserCallback callback) {
        return new ImageChooserHandler(callback);
    }
}
