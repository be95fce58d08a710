package unnamed;

import android.view.ViewStub;

/**
 * Toolbar button that opens the page menu, a dropdown inflated from a stub with the reload and
 * page action entries.
 */
final class PageMenuButton extends ToolbarButton {
    final BrowserActivity browser;

    PageMenuButton(BrowserActivity browser, ViewStub menuStub, MenuItemSelectListener selectListener,
            MenuClickListener clickListener) {
        super(ToolbarItemBase.create(new StubViewFactory(menuStub, (byte) 0), selectListener, clickListener),
                ViewIds.menuButton);
        this.browser = browser;
        selectListener.owner = this;
        clickListener.clickSourceView = this;
    }

    @Override
    public final void launchMenu() {
        ((ToggleableItem) this.item).toggle();
    }

    @Override
    public final boolean isMenuOpen() {
        return ((ToggleableItem) this.item).shown;
    }

    @Override
    public final void toggleMenu() {
        // Closes the dropdown only when it is open.
        this.item.isToggleable();
    }
}
