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
    public final void onUpgradeEvent(LanguagePackEvent event) {
        this.owner.showErrorState();
    }

    @Subscribe
    public final void onSettingsEvent(PushResult pushResult) {
        // Successful results need no action. Only a failure marks the push failed (a retry then
        // pushes again) and shows the error.
        if (pushResult.success) {
            return;
        }
        this.owner.pushFailed = true;
        this.owner.showErrorState();
    }
}
