/*
 * Hosts the sign-in and sign-up form: an email or username field, a password field, a
 * show-password box, a submit button and an error line. The listener classes and
 * AccountEventHandler work on the package-visible fields here. checkEmail records pendingEmail and
 * starts a server check; a matching reply copies it into lastCheckedEmail, which isFormValid needs
 * in sign-up mode. submit sends credentials through the shared SyncController, and the handler is
 * registered only between onStart and onStop.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.custom_views.Spinner;
import com.opera.android.custom_views.StylingImageView;

public final class AccountFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, EditText.OnEditorActionListener {
   /**
    * The two modes the form runs in. The field starts at 0, so the first setMode call with either
    * mode always applies.
    */
   static final int MODE_SIGN_IN = 1;
   static final int MODE_SIGN_UP = 2;

   EditText emailField;
   EditText passwordField;
   Button submitButton;
   StylingImageView emailStatusIcon;
   StylingImageView passwordStatusIcon;
   TextView errorText;
   /**
    * The address sent for checking and not yet answered; null when no check is outstanding or the
    * text has since changed.
    */
   String pendingEmail;
   /**
    * The last address the server check accepted, which isFormValid compares against.
    */
   String lastCheckedEmail;
   private CheckBox showPasswordCheckBox;
   private Spinner progressSpinner;
   private TextView forgotPasswordLink;
   String fragmentName;
   private boolean closeAllOnBack;
   int mode;

   private final AccountEventHandler eventHandler = new AccountEventHandler(this);

   public static AccountFragment newInstance(String fragmentName, boolean needFinallyClose, int startMode) {
      return newInstance(fragmentName, needFinallyClose, startMode, null);
   }

   public static AccountFragment newInstance(String fragmentName, boolean needFinallyClose, int startMode, String user) {
      AccountFragment fragment = new AccountFragment();
      Bundle arguments = new Bundle();
      arguments.putInt("ui", startMode);
      arguments.putString("fragment_name", fragmentName);
      arguments.putBoolean("close_all_key", needFinallyClose);
      if (!TextUtils.isEmpty(user))
         arguments.putString("user", user);
      fragment.setArguments(arguments);
      return fragment;
   }

   public AccountFragment() {
      super(LayoutIds.account_dialog_title, LayoutIds.account_dialog_layout);
   }

   @Override
   public void onStop() {
      super.onStop();
      // Paired with the registration in onStart, so replies reach the handler only while the
      // fragment is started.
      EventBus.unregister(eventHandler);
   }

   @Override
   public void onStart() {
      super.onStart();
      EventBus.register(eventHandler);

      // If the controller is already busy when the form appears, the whole back stack is popped,
      // posted to run after onStart returns rather than inline.
      boolean isSyncBusy = ServiceLocator.getSyncController().isSyncBusy();
      if (isSyncBusy) {
         new Handler().post(new PopBackStackRunnable(this));
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = super.onCreateView(inflater, container, savedInstanceState);
      inflater.inflate(LayoutIds.account_login_content, contentContainer);

      submitButton = (Button) root.findViewById(ViewIds.submit_button);
      emailField = (EditText) root.findViewById(ViewIds.username_field);
      passwordField = (EditText) root.findViewById(ViewIds.password_field);
      emailStatusIcon = (StylingImageView) root.findViewById(ViewIds.username_status);
      passwordStatusIcon = (StylingImageView) root.findViewById(ViewIds.password_status);
      showPasswordCheckBox = (CheckBox) root.findViewById(ViewIds.show_password);
      errorText = (TextView) root.findViewById(ViewIds.error_text);
      progressSpinner = (Spinner) root.findViewById(ViewIds.progress_spinner);
      forgotPasswordLink = (TextView) root.findViewById(ViewIds.forgot_password);

      setStatusIcon(emailStatusIcon, IconLevel.DEFAULT);
      setStatusIcon(passwordStatusIcon, IconLevel.DEFAULT);

      emailField.setOnEditorActionListener(this);
      passwordField.setOnEditorActionListener(this);
      submitButton.setOnClickListener(this);
      forgotPasswordLink.setOnClickListener(this);

      UsernameWatcher emailWatcher = new UsernameWatcher(this);
      emailField.addTextChangedListener(emailWatcher);
      emailField.setOnFocusChangeListener(new UsernameFocusListener(this));

      PasswordWatcher passwordWatcher = new PasswordWatcher(this);
      passwordField.addTextChangedListener(passwordWatcher);
      passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));

      showPasswordCheckBox.setOnCheckedChangeListener(this);

      // Saved state wins over the creation arguments. "user" is only ever put in the arguments, so
      // the field is prefilled and checked only on a fresh creation, not after recreation.
      if (savedInstanceState == null){
         savedInstanceState = getArguments();
      }
      // Run before the "user" prefill so checkEmail and the validity rules see the right mode.
      setMode(savedInstanceState.getInt("ui"));

      fragmentName = savedInstanceState.getString("fragment_name");
      closeAllOnBack = savedInstanceState.getBoolean("close_all_key");
      if (savedInstanceState.containsKey("user")) {
         emailField.setText(savedInstanceState.getString("user"));
         checkEmail();
      }

      // On tablets, when closeAllOnBack is set, the dialog container's dismissGuard routes
      // dismissal through requestVisibility, which then empties the back stack.
      if (closeAllOnBack && Dimens.isTablet()) {
         ((DialogContainer) root).dismissGuard = new BackPressListener(this);
      }
      return root;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Drops any request still in flight on the shared controller so its reply does not arrive
      // after the form is gone.
      ServiceLocator.getSyncController().cancelLoadRequest();
      ServiceLocator.getSyncController().cancelTitleRequest();
      ServiceLocator.getSyncController().cancelHistoryRequest();
   }

   @Override
   public void requestVisibility(boolean visible) {
      // With closeAllOnBack, hiding the form empties the whole back stack one entry at a time
      // instead of using the base behaviour.
      if (closeAllOnBack) {
         FragmentManager host = getFragmentManager();
         while (host.getBackStackEntryCount() > 0){
            host.popBackStackImmediate();
         }
      }
      else {
         super.requestVisibility(visible);
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Mode 0 (never set) is not written; on restore getInt("ui") then yields its default of 0.
      if (mode > 0) {
         outState.putInt("ui", mode);
      }
      outState.putString("fragment_name", fragmentName);
      outState.putBoolean("close_all_key", closeAllOnBack);
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == ViewIds.submit_button) {
         submit();
      }
      else if (id == ViewIds.forgot_password) {
         CharSequence text = emailField.getText();
         StringBuilder sb = new StringBuilder("https://auth.example/account/lost-password");
         // The typed name is added, URI-encoded, as a username query parameter; an empty field
         // leaves the query off.
         if (!TextUtils.isEmpty(text)){
            sb.append("?username=");
            sb.append(Uri.encode(text.toString()));
         }
         NavigationRequestBuilder nr = NavigationRequest.builder(sb.toString());
         nr.pageMode = AdEventType.LINK;
         nr.asPrivate().send();
         EventBus.post(new PopupEvent());
      }
      else {
         super.onClick(v);
      }
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Changing the input type can reset the typeface and the cursor, so both are captured first
      // and restored afterwards.
      int selectionStart = passwordField.getSelectionStart();
      int selectionEnd = passwordField.getSelectionEnd();

      Typeface typeface = passwordField.getTypeface();
      passwordField.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
      passwordField.setTypeface(typeface);
      passwordField.setSelection(selectionStart, selectionEnd);
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // A null event (an IME action button rather than a key) is not handled. For Enter the work
      // runs on key-up, and key-down returns true while key-up returns false.
      if (event != null) {
         switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
               if (event.getAction() == KeyEvent.ACTION_UP) {
                  if (isFormValid()) {
                     submit();
                  }
                  else if (!TextUtils.isEmpty(passwordField.getText()) && !isPasswordValid(passwordField.getText())) {
                     showErrorMessage(LayoutIds.invalid_password);
                     setStatusIcon(passwordStatusIcon, IconLevel.ERROR);
                  }
                  else if (!TextUtils.isEmpty(emailField.getText()) && !matchesLastEmail(emailField.getText())) {
                     showError(LayoutIds.invalid_username, 0);
                  }
                  else {
                     errorText.setVisibility(View.INVISIBLE);
                     setStatusIcon(emailStatusIcon, IconLevel.DEFAULT);
                     setStatusIcon(passwordStatusIcon, IconLevel.DEFAULT);
                  }
               }
               return event.getAction() != KeyEvent.ACTION_UP;

            default:
               return false;
         }
      }

      return false;
   }

   final boolean isFormValid() {
      // Sign-up needs the name to equal the server-accepted lastCheckedEmail; sign-in also accepts
      // any name of 3 or more characters without a check.
      return isPasswordValid(passwordField.getText()) && (matchesLastEmail(emailField.getText()) || mode == MODE_SIGN_IN && isUsernameValid(emailField.getText()));
   }

   boolean isPasswordValid(CharSequence password) {
      // Sign-in needs any non-empty password; sign-up needs 8 or more characters, so "abcdefg" (7)
      // fails and "abcdefgh" passes.
      return mode == MODE_SIGN_IN ? !TextUtils.isEmpty(password) : !TextUtils.isEmpty(password) && password.length() >= 8;
   }

   boolean isUsernameValid(CharSequence username) {
      if (TextUtils.isEmpty(username)) {
         return false;
      }
      String value = username.toString();
      if (mode == MODE_SIGN_IN) {
         return value.length() >= 3;
      }
      // an address needs text before the '@' and a '.' with text on both sides after it
      int atIndex = value.indexOf("@");
      if (atIndex <= 0) {
         return false;
      }
      int dotIndex = value.indexOf(".", atIndex);
      return dotIndex > atIndex + 1 && dotIndex < value.length() - 1;
   }

   boolean matchesLastEmail(CharSequence username) {
      return !TextUtils.isEmpty(username) && username.toString().equals(lastCheckedEmail);
   }

   final void checkEmail() {
      // The check is keyed on pendingEmail, and the handler copies it into lastCheckedEmail when
      // the reply accepts it. The returned request is kept on the controller as
      // usernameCheckRequest.
      pendingEmail = emailField.getText().toString();
      SyncController contentManager = ServiceLocator.getSyncController();
      String email = pendingEmail;
      contentManager.cancelLoadRequest();
      contentManager.usernameCheckRequest = AppCore.instance.syncService.checkUsername(email, contentManager);
   }

   /**
    * A nonzero linkResId is a LinkId that puts a sign-in or sign-up link at the _SYNC_LINK_
    * marker; zero shows plain text. Both mark the email icon as an error.
    */
   void showError(int baseMessageResId, int linkResId) {
      if (linkResId != 0) {
         Resources res = getResources();
         // The same linkResId picks both the link's label (sign-in or sign-up) and the id carried
         // by the clickable span.
         ViewUtils.setLinkInString(errorText, new LinkClickSpan(res.getColor(ActivityHelper.link_color),res.getColor(ActivityHelper.link_pressed_color), linkResId), "_SYNC_LINK_", baseMessageResId, linkResId == LinkId.SIGN_IN ? LayoutIds.link_sign_in : LayoutIds.link_sign_up);
         errorText.setVisibility(View.VISIBLE);
      }
      else {
         showErrorMessage(baseMessageResId);
      }
      setStatusIcon(emailStatusIcon, IconLevel.ERROR);
   }

   void showErrorMessage(int messageResId) {
      errorText.setVisibility(View.VISIBLE);
      errorText.setText(messageResId);
   }

   /**
    * Mode 2 is sign-up. Both paths store the credentials on SyncController and clear flag value 2
    * before sending; sign-up sets displayName to "", sign-in to null.
    */
   private void submit() {
      ServiceLocator.getSyncController().cancelLoadRequest();
      if (mode == 2) {
         // Loading hides the submit button and disables the inputs, so the request cannot be sent
         // twice while one is pending.
         setLoading(true);
         String email = emailField.getText().toString();
         String password = passwordField.getText().toString();
         SyncController contentManager = ServiceLocator.getSyncController();
         // The two paths differ in which other controller request they cancel first: history for
         // sign-up, title for sign-in.
         contentManager.cancelHistoryRequest();
         contentManager.username = email;
         contentManager.displayName = "";
         contentManager.password = password;
         contentManager.flags &= ~2;
         contentManager.signUpRequest = AppCore.instance.syncService.signUp(contentManager.username, contentManager.password, contentManager);
      }
      else {
         setLoading(true);
         String email = emailField.getText().toString();
         String password = passwordField.getText().toString();
         SyncController contentManager = ServiceLocator.getSyncController();
         contentManager.cancelTitleRequest();
         contentManager.username = email;
         contentManager.displayName = null;
         contentManager.password = password;
         contentManager.flags &= ~2;
         contentManager.signInRequest = AppCore.instance.syncService.signIn(contentManager.username, contentManager.password, contentManager);
      }
   }

   void setLoading(boolean isLoading) {
      submitButton.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
      progressSpinner.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
      // The error line is hidden only when loading starts; when loading stops it stays hidden
      // until a failure handler shows its message.
      if (isLoading)
         errorText.setVisibility(View.INVISIBLE);
      passwordField.setEnabled(!isLoading);
      emailField.setEnabled(!isLoading);
      forgotPasswordLink.setEnabled(!isLoading);
   }

   static void setStatusIcon(StylingImageView icon, int level) {
      // The IconLevel constant is one higher than the drawable level it selects on the icon's
      // background.
      icon.getBackground().setLevel(level - 1);
   }

   void setMode(int mode) {
      // Acts only on a real change. Every switch clears the password and resets its icon, because
      // the two modes have different password rules.
      if (mode != this.mode) {
         this.mode = mode;
         if (this.mode == AccountFragment.MODE_SIGN_IN) {
            selectPage(LayoutIds.sign_in_title);
            submitButton.setText(LayoutIds.sign_in_button);
            passwordField.setHint(LayoutIds.password_hint);
            forgotPasswordLink.setVisibility(View.VISIBLE);
            showPasswordCheckBox.setChecked(false);
            // In sign-in mode the show-password box appears only when both screen sides exceed
            // 500; for example 480 by 800 hides it.
            boolean isLargeScreen = Dimens.getScreenWidth() > 500 && Dimens.getScreenHeight() > 500;
            showPasswordCheckBox.setVisibility(isLargeScreen ? View.VISIBLE : View.GONE);
         }
         else {
            selectPage(LayoutIds.sign_up_title);
            submitButton.setText(LayoutIds.sign_up_button);
            passwordField.setHint(LayoutIds.new_password_hint);
            forgotPasswordLink.setVisibility(View.GONE);
            // Sign-up starts with the password shown.
            showPasswordCheckBox.setChecked(true);
            showPasswordCheckBox.setVisibility(View.VISIBLE);
         }
         errorText.setVisibility(View.INVISIBLE);
         passwordField.setText(null);
         setStatusIcon(passwordStatusIcon, IconLevel.DEFAULT);
      }
   }
}
