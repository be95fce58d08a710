/*
 * Base for settings pages. onCreateView inflates the page frame and puts its content into the
 * scroll container. It then calls setupViews and bindViews and registers a
 * SettingsEventSubscriber, which calls bindViews on each setting change and updateStatus on sync
 * changes until onDestroyView unregisters it. Subclasses call the setup helpers from setupViews;
 * all of them read rootView, so they work only while the view exists. A SettingsSnapshot taken in
 * onCreate is compared in each onStart, and a message is shown when text settings changed.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ScrollView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.mini.R;
import com.opera.android.settings.StatusButton;

public abstract class SettingsFragment2 extends SettingsFragment implements View.OnClickListener {

  protected View rootView;

  /**
   * One instance serves the fragment's whole life, so the register and unregister calls pair up
   * each time the view is created again.
   */
  private final SettingsEventSubscriber subscriber = new SettingsEventSubscriber(this);

  /**
   * Clicks on the title view arrive at onClick below.
   */
  private final ViewBuilder contentView = ViewBuilder.forLayout(AppResources.settings_page)
      .setClickListener(AppResources.settings_title, this, true);

  private final AnimationLayerHelper animator = new AnimationLayerHelper(true);
  
  /**
   * Text-layout settings as they were when the fragment was created. onStart never replaces this
   * snapshot, so every later start compares against that first state.
   */
  private SettingsSnapshot snapshot;

  @Override
  public final Animation onCreateAnimation(int transition, boolean enter, int nextAnim) {
    return animator.startAnimation(getActivity(), rootView,
        super.onCreateAnimation(transition, enter, nextAnim), enter, nextAnim);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      snapshot = new SettingsSnapshot();
  }

  @Override
  public final void onStart() {
      super.onStart();
      SettingsSnapshot newSnapshot = new SettingsSnapshot();
      // Differs when text size, text wrap or single-column view has changed since onCreate.
      if(!snapshot.equals(newSnapshot)) {
          showMessage();
      }
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = contentView.inflate(inflater, container);
    ScrollView scroller = (ScrollView) rootView.findViewById(ViewIds.modal_container);
    inflater.inflate(AppResources.settings_page_content, scroller);
    setupViews();
    bindViews();
    EventBus.register(subscriber);
    return rootView;
  }

  @Override
  public final void onDestroyView() {
    // Cleared when the view goes. The subscriber is removed as well, because its callbacks read
    // rootView and would fail once it is null.
    rootView = null;
    super.onDestroyView();
    EventBus.unregister(subscriber);
  }

  /** Called before {@link #bindViews()} */
  protected void setupViews() {}

  /** Called when the view is created and whenever a setting changes */
  protected void bindViews() {}

  protected final void setupCheckBox(int id) {
    CheckBox checkBox = (CheckBox) rootView.findViewById(id);
    // The checkbox's tag holds the setting key it shows. The key is read through getBoolean, so
    // any nonzero stored int shows as checked.
    checkBox.setChecked(AppSettings.getSettingsManager().getBoolean(checkBox.getTag().toString()));
    checkBox.listener = new CheckBoxSaver(this);
  }

  protected final void setupStatusButton(int id) {
    bindStatusButton((StatusButton) rootView.findViewById(id));
  }

  protected final void setupFeedback() {
    rootView.findViewById(ViewIds.sync_account_row).setOnClickListener(new OpenSettingsClickListener2(this));
    updateStatus();
  }

  final void updateStatus() {
    // Runs at setup and on each sync state event, and gives the header image a new CircleDrawable
    // every time.
    View settingsItem = rootView.findViewById(ViewIds.sync_account_row);
    StylingTextView title = (StylingTextView) settingsItem.findViewById(ViewIds.overflow_title);
    StylingTextView description = (StylingTextView) settingsItem.findViewById(ViewIds.overflow_description);
    ServiceLocator.getSyncController();
    StylingImageView image = (StylingImageView) rootView.findViewById(ViewIds.dialog_header_image);
    image.setImageDrawable(new CircleDrawable(rootView.getContext()));
    rootView.findViewById(ViewIds.sync_stopped_indicator)
        .setVisibility(SyncController.isSyncStopped() ? View.VISIBLE : View.GONE);
    // While sync is busy the row shows the account id under a bottom-aligned title and enables the
    // image. Otherwise the title is centered, the description is hidden and the image is disabled.
    if (SyncController.isSyncBusy()) {
      title.setText(AppResources.sync_active_title);
      title.applyDirectionGravity(Gravity.BOTTOM);
      description.setText(SyncController.getSyncAccountId());
      description.setVisibility(View.VISIBLE);
      image.setEnabled(true);
    } else {
      title.setText(AppResources.sync_inactive_title);
      title.applyDirectionGravity(Gravity.CENTER_VERTICAL);
      description.setText("");
      description.setVisibility(View.GONE);
      image.setEnabled(false);
    }
  }

  @Override
  public void onClick(View v) {
    // Here only the back button commits changes; other views routed to this method are ignored.
    if (v.getId() == ViewIds.settings_back_button) {
      commitChanges();
    }
  }

  protected final void setClickListener(int id, View.OnClickListener listener) {
    rootView.findViewById(id).setOnClickListener(listener);
  }
  
  protected final void setupClearData() {
    setClickListener(R.id.settings_clear_browsing_data, new ClearDataClickListener(this));
  }

  protected final void setupFaq() {
    setClickListener(R.id.settings_faq, new FaqClickListener(this));
  }

  protected final void setupReport() {
    setClickListener(R.id.settings_report_problem, new ReportClickListener(this));
  }

  protected final void setupThirdParty() {
    setClickListener(R.id.settings_third_party, new ThirdPartyClickListener(this));
  }

  protected final void setupInstallationId() {
    StatusButton installationId = (StatusButton) rootView.findViewById(R.id.settings_installation_id);
    installationId.setStatus(AppSettings.getSettingsManager().getString("installation_id"));
    installationId.setOnClickListener(new EasterEggClickListener(this));
  }

  protected final void setupVersion() {
    StatusButton version = (StatusButton) rootView.findViewById(R.id.settings_version);
    version.setStatus(getVersionName());
  }

  final String getVersionName() {
    // Used for the version row and for the report URL built by ReportClickListener.
    return ExecutorProvider.getPackageInfo(getActivity()).versionName;
  }
}
