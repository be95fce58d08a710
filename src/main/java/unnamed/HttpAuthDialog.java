/*
 * Builds the HTTP authentication prompt for one host and reports the outcome to an
 * HttpAuthListener. createProvider inflates the layout and wires OK to HttpAuthOkListener. Both
 * the cancel button and dialog cancellation go to onCancel. It prefills the fields from a
 * credential cached in LookupCache under the host, or else from the default user name. The cached
 * SiteCredential holds the user in its host field and the password in realm, as HttpAuthOkListener
 * stores them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

public final class HttpAuthDialog implements TabLoader {
    private final Dialog dialog;
    final String host;
    private final String user;
    private final String defaultUser;
    final HttpAuthListener listener;
    private boolean hideSaveOption;

    public HttpAuthDialog(String host, String user, String defaultUser, HttpAuthListener listener, boolean hideSaveOption) {
        this.dialog = null;
        this.host = host;
        this.user = user;
        this.defaultUser = defaultUser;
        this.listener = listener;
        this.hideSaveOption = hideSaveOption;
    }

    @Override
    public final void onCancel() {
        listener.onCancel();
    }

    @Override
    public final ManagedDialog createProvider(Context context) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        ViewGroup group = (ViewGroup) inflater.inflate(AppResources.http_auth_dialog, null);
        ActionDialog dialog = new ActionDialog(context);
        HttpAuthDialog.setViewText(group, ViewIds.auth_host, this.host);
        HttpAuthDialog.setViewText(group, ViewIds.auth_user, this.user);
        CheckBox saveCheck = (CheckBox) group.findViewById(ViewIds.auth_save);
        dialog.setCustomView(group);
        dialog.setTitle(AppResources.http_auth_title);
        dialog.setOnCancelListener(new HttpAuthCancelListener(this));
        // Outside touches are ignored; a back press still cancels through HttpAuthCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        // 8 is View.GONE. The box starts unchecked here, but the cached-credential branch below
        // checks it again.
        if (hideSaveOption) {
            saveCheck.setChecked(false);
            saveCheck.setVisibility(8);
        }
        EditText userField = (EditText) group.findViewById(ViewIds.auth_user_field);
        EditText passwordField = (EditText) group.findViewById(ViewIds.auth_password_field);
        // Password input types default to a monospace face; this restores the normal typeface.
        passwordField.setTypeface(Typeface.DEFAULT);
        dialog.setPositiveButton(AppResources.ok_button, new HttpAuthOkListener(this, userField, passwordField, saveCheck));
        dialog.setNegativeButton(AppResources.cancel_button, new HttpAuthCancelButtonListener(this));
        String host = this.host;
        CacheKey key = new CacheKey();
        key.type = AuthType.HTTP_AUTH;
        key.origin = host;
        SiteCredential credential = LookupCache.instance.getEntry(key);
        // A cache hit counts only when both user (host) and password (realm) are set. A record
        // with either one null falls back to defaultUser, if there is one.
        boolean hasCredential = (credential == null || (credential.host == null || credential.realm == null)) ? false : true;
        if (hasCredential) {
            userField.setText(credential.host);
            passwordField.setText(credential.realm);
            saveCheck.setChecked(true);
        } else if (this.defaultUser != null) {
            userField.setText(this.defaultUser);
        }
        dialog.hideKeyboardOnShow = false;
        return dialog;
    }

    private static void setViewText(ViewGroup group, int id, String text) {
        TextView view = (TextView) group.findViewById(id);
        view.setText(text);
    }
}
