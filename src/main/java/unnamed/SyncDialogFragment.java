/*
 * Sync intro dialog with two account-mode buttons and an EULA link. Each button posts a
 * PathResolver for an AccountFragment built with the fragment name, the close-all flag and mode 2
 * or 1. Both values live in the arguments and are saved across recreation. EulaEventListener is on
 * the bus only while the dialog is started. With close-all set, hiding the dialog pops the whole
 * back stack instead.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.DialogContainer;

public final class SyncDialogFragment extends BaseFragment {
  private final EulaEventListener eventListener = new EulaEventListener(this);
  private LinearLayout contentLayout;
  private TextView linkTextView;
  private boolean closeAllOnDismiss;
  private String fragmentName;

  public SyncDialogFragment() {
    super(LayoutIds.syncDialogLayout, LayoutIds.syncDialogTitle);
  }

  /**
   * The arguments written here are read in onCreateView whenever there is no saved state.
   */
  public static SyncDialogFragment newInstance(String fragmentName, boolean closeAllOnDismiss) {
    SyncDialogFragment result = new SyncDialogFragment();
    Bundle args = new Bundle();
    args.putString("fragment_name", fragmentName);
    args.putBoolean("close_all_key", closeAllOnDismiss);
    result.setArguments(args);
    return result;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The content goes into contentContainer, which the base onCreateView has just built.
    inflater.inflate(LayoutIds.syncDialogContent, contentContainer);

    view.findViewById(ViewIds.accountModeTwoButton).setOnClickListener(this);
    view.findViewById(ViewIds.accountModeOneButton).setOnClickListener(this);
    contentLayout = (LinearLayout) view.findViewById(ViewIds.dialogContentLayout);
    linkTextView = (TextView) view.findViewById(ViewIds.syncLinkView);

    Resources resources = this.getResources();
    // The span carries LinkId.EULA, so a click reaches EulaEventListener while it is registered.
    ViewUtils.setLinkInString(linkTextView, new LinkClickSpan(
        resources.getColor(ActivityHelper.linkColor), resources.getColor(ActivityHelper.linkPressedColor),
        LinkId.EULA), "_SYNC_LINK_", LayoutIds.syncLinkMessage, LayoutIds.syncLinkLabel);

    // contentLayout was found just above; updateOrientation needs it.
    updateOrientation(view.getResources().getConfiguration());

    if (savedInstanceState == null) {
      // Fresh dialogs read the factory arguments; recreated ones read what onSaveInstanceState
      // stored under the same keys.
      savedInstanceState = this.getArguments();
    }
    fragmentName = savedInstanceState.getString("fragment_name");
    closeAllOnDismiss = savedInstanceState.getBoolean("close_all_key");

    // On tablets with close-all set, dismissing the container goes through DialogBackListener and
    // requestVisibility(false). That clears the back stack.
    if (closeAllOnDismiss && Dimens.isTablet()) {
      ((DialogContainer) view).dismissGuard = new DialogBackListener(this);
    }

    return view;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("fragment_name", fragmentName);
    outState.putBoolean("close_all_key", closeAllOnDismiss);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateOrientation(newConfig);
  }

  private void updateOrientation(Configuration configuration) {
    boolean horizontal = false;
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // Example: landscape at 500dp gives a horizontal row, landscape at 600dp stays vertical, and
      // portrait is always vertical.
      if (Dimens.screenWidthDp() < 550) {
        horizontal = true;
      }
    }
    contentLayout.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Registered only while started, so EULA link clicks are ignored while the dialog is stopped.
    EventBus.register(eventListener);
  }

  @Override
  public final void onStop() {
    super.onStop();
    EventBus.unregister(eventListener);
  }

  @Override
  public final void onClick(View view) {
    int id = view.getId();
    if (id == ViewIds.accountModeTwoButton) {
      // The second button asks for mode 2; the 4099 value is passed on unchanged.
      EventBus.post(PathResolver.create(AccountFragment.newInstance(fragmentName,
          closeAllOnDismiss, 2), 4099));
    } else if (id == ViewIds.accountModeOneButton) {
      EventBus.post(PathResolver.create(AccountFragment.newInstance(fragmentName,
          closeAllOnDismiss, 1), 4099));
    } else {
      // Clicks on any other view go to the base fragment's handling.
      super.onClick(view);
    }
  }

  @Override
  public final void requestVisibility(boolean visible) {
    if (closeAllOnDismiss) {
      FragmentManager fm = getFragmentManager();
      // Each immediate pop lowers the count at once, so the loop empties the back stack; visible
      // is not used in this branch.
      while (fm.getBackStackEntryCount() > 0) {
        fm.popBackStackImmediate();
      }
    } else {
      super.requestVisibility(visible);
    }
  }

}
