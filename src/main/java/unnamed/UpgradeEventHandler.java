package unnamed;

final class UpgradeEventHandler {
    final WelcomeFragment owner;

    private UpgradeEventHandler(WelcomeFragment welcomeFragment) {
        this.owner = welcomeFragment;
    }

    UpgradeEventHandler(WelcomeFragment welcomeFragment, byte b) {
        this(welcomeFragment);
    }

    @Subscribe
    public final void onUpgradeEvent(UpgradeFailedEvent event) {
        this.owner.showErrorState();
    }

    @Subscribe
    public final void onSettingsEvent(PushResult pushResult) {
        // Successful results need no action. Only a failure resets the pending state and shows the
        // error.
        if (pushResult.success) {
            return;
        }
        WelcomeFragment.resetPending(this.owner);
        this.owner.showErrorState();
    }
}
