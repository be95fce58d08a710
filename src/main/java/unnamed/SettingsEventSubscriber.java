/*
 * Forwards EventBus events to its fragment: a setting change rebinds the views, and a sync state
 * change refreshes the account row.
 */
package unnamed;

final class SettingsEventSubscriber {

  final SettingsFragment2 owner;

  SettingsEventSubscriber(SettingsFragment2 owner) {
    this.owner = owner;
  }

  @Subscribe
  public final void onSettingChanged(Event event) {
    owner.bindViews();
  }

  /**
   * Updates state for account row
   * @see SyncController
   */
  @Subscribe
  public final void onStateChanged(SyncStateEvent event) {
    owner.updateStatus();
  }
}
