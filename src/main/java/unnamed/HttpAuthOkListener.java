/*
 * OK-button handler for the HTTP auth dialog. It passes the typed user and password to the
 * listener, caches them when the save box is checked, and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.opera.android.custom_views.CheckBox;

final class HttpAuthOkListener implements DialogInterface.OnClickListener {
    final HttpAuthDialog dialog;
    final EditText userField;
    final EditText passwordField;
    final CheckBox saveCheck;

    HttpAuthOkListener(HttpAuthDialog dialog, EditText userField, EditText passwordField, CheckBox saveCheck) {
        this.dialog = dialog;
        this.userField = userField;
        this.passwordField = passwordField;
        this.saveCheck = saveCheck;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String user = this.userField.getText().toString();
        String password = this.passwordField.getText().toString();
        this.dialog.listener.onCredentials(user, password);
        // Caching happens after the listener call. The key matches the one HttpAuthDialog looks
        // up, so the pair prefills the next prompt for this host.
        if (this.saveCheck.isChecked()) {
            String host = this.dialog.host;
            CacheKey key = new CacheKey();
            key.type = AuthType.HTTP_AUTH;
            key.origin = host;
            SiteCredential credential = new SiteCredential();
            // The user goes in host and the password in realm, the layout that HttpAuthDialog
            // reads back.
            credential.host = user;
            credential.realm = password;
            LookupCache.instance.putEntry(key, credential);
        }
        dialogInterface.dismiss();
    }
}
