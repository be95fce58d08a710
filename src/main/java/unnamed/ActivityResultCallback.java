/*
 * Callback that receives an activity result along with the launcher that started the request.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(IntentLauncher intentLauncher, int resultCode, ContentResolver resolver, Intent data);
}
