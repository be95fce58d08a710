/*
 * Event-bus subscriber that puts its upgrade fragment into the failure state whenever a language
 * pack event arrives.
 */
package unnamed;

final class UpgradeEventSubscriber {
    final UpgradeFragment owner;

    private UpgradeEventSubscriber(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    UpgradeEventSubscriber(UpgradeFragment upgradeFragment, byte b) {
        this(upgradeFragment);
    }

    @Subscribe
    public final void onUpgradeEvent(LanguagePackEvent event) {
        this.owner.showFailure();
    }
}
