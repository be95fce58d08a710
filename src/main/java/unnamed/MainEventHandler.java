/*
 * Receives events from the app's event bus, one @Subscribe method per event type, and turns each
 * into calls on the BrowserActivity held in browser: tab and page state, menus and panels,
 * downloads, settings and outside intents. Tab events share the private helpers applyPageState,
 * updatePageInfo and updateLayoutMode, which bring the omnibar, bars, theme and bar mode in line
 * with a tab. pendingRunnable links two events: onFlagHolderAlt may park an omnibar clear in it,
 * and the next onTabsUpdateEvent runs that clear once. DeferredClearRunnable, RetryLoadRunnable
 * and NoOpCallback keep a reference back to this handler.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bar.OmniLayout;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.OrientationButton;
import com.opera.android.custom_views.PrivateFrameLayout;
import com.opera.android.custom_views.PrivateStateButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

final class MainEventHandler
{
	/**
	 * Package-private so the helper runnables created here reach the activity through their owner
	 * reference.
	 */
	final BrowserActivity browser;
	private final Handler handler;
	/**
	 * Set only by onFlagHolderAlt when the active tab has no page or is still loading;
	 * onTabsUpdateEvent runs it and sets it back to null. A second onFlagHolderAlt before that tab
	 * change replaces the first runnable.
	 */
	private Runnable pendingRunnable;

	private MainEventHandler(BrowserActivity browserActivity)
	{
		this.browser = browserActivity;
		this.handler = new Handler();
	}

	/* synthetic */MainEventHandler(BrowserActivity browserActivity, byte b) {
		this(browserActivity);
	}

	@Subscribe
	public final void onCancelSpinnerEvent(CancelSpinnerEvent cancelSpinnerEvent)
	{
		this.browser.getPullSpinner().cancel();
	}

	@Subscribe
	public final void onSettingChangedEvent(Event settingChangedEvent)
	{
		// Only three groups of keys act here: app_layout, fullscreen, and the three night-mode
		// keys; every other key is ignored.
		if (settingChangedEvent.key.equals("app_layout"))
		{
			this.browser.applyAppLayout();
			// After the layout is reapplied, an active tab showing a discover URI gets the
			// category toolbar back.
			if (UrlUtils.isDiscoverUri(this.browser.browserFragment.getActiveTab().getUrl()))
			{
				this.browser.setBarMode(ActionBarMode.CATEGORY_TOOLBAR);
			}
		}
		else
		{
			if (settingChangedEvent.key.equals("fullscreen")) {
				this.browser.updateFullscreenFlags();
				return;
			}
			// A change to any of the three night-mode keys reapplies both the receiver holder and
			// the action bar's night styling.
			if (settingChangedEvent.key.equals("night_mode") || settingChangedEvent.key.equals("night_mode_brightness") || settingChangedEvent.key.equals("night_mode_sunset"))
			{
				this.browser.browserReceiverHolder.apply();
				this.browser.actionBar.applyNightMode();
			}
		}
	}

	@Subscribe
	public final void onSuggestionRequestEvent(SuggestionRequestEvent suggestionRequestEvent)
	{
		this.browser.showSuggestions();
	}

	@Subscribe
	public final void onStartPageEvent(StartPageEvent startPageEvent)
	{
		this.browser.closePanels();
		this.browser.showStartPageAnimated(false);
	}

	@Subscribe
	public final void onValuePair(ValuePair valuePair)
	{
		// If first is destroyed, second is shown right away. Otherwise phone layouts wait until
		// first has loaded before showing second, and tablet layouts show it at once; in both
		// cases RetryLoadRunnable skips a destroyed second.
		if (valuePair.first.isDestroyed())
		{
			this.browser.browserFragment.showTab(valuePair.second);
		}
		else
		{
			Runnable runnable = new RetryLoadRunnable(this, valuePair);
			if (!AppSettings.getInstance().isTabletLayout())
			{
				valuePair.first.postWhenLoaded(runnable);
			}
			else
			{
				runnable.run();
			}
		}
	}

	@Subscribe
	public final void onMemoryEvent(MemoryEvent memoryEvent)
	{
		// trimMemory runs only on API level 14 and up; onLowMemory runs on every level.
		if (Build.VERSION.SDK_INT >= 14)
		{
			CommonHelpers.trimMemory(this.browser.getApplication());
		}
		this.browser.onLowMemory();
	}

	@Subscribe
	public final void onListEvent(ListEvent listEvent)
	{
		LinkedList linkedList = new LinkedList();
		linkedList.get(-1);
	}

	@Subscribe
	public final void onLayoutEvent(LayoutEvent layoutEvent)
	{
		AdScheduler.signal(1024);
	}

	@Subscribe
	public final void onPushResult(PushResult pushResult)
	{
		// Only a failed first push posts PushDoneEvent; a successful push or a failed later push
		// does nothing.
		if (pushResult.success)
		{
			return;
		}
		if (pushResult.firstPush)
		{
			EventBus.post(new PushDoneEvent());
		}
	}

	@Subscribe
	public final void onPushResourcesEvent(PushResourcesEvent pushResourcesEvent)
	{
		PushContentManager.ensurePushState(this.browser.getApplicationContext().getResources());
	}

	@Subscribe
	public final void onDownloadDeletedNotification(DownloadDeletedNotification downloadDeletedNotification)
	{
		this.browser.showNotification(downloadDeletedNotification.value);
	}

	@Subscribe
	public final void onPageEvent(PageEvent pageEvent)
	{
		this.browser.openPageMenu();
	}

	@Subscribe
	public final void onIntEvent(IntEvent intEvent)
	{
		// Progress from background tabs is dropped, so the omnibar bar shows the active tab only.
		if (intEvent.tab.isActive()) {
			this.setBarValue(intEvent.count);
		}
	}

	/**
	 * Also reached from applyPageState, which passes the tab's view mode through the same
	 * setProgress call.
	 */
	private void setBarValue(int n) {
		this.browser.omniBar.setProgress(n);
	}

	@Subscribe
	public final void onTabIconEvent(TabIconEvent tabIconEvent)
	{
		// Clearing pendingTab here ends the switch-back that onSourceHolder would otherwise make
		// to it.
		if (tabIconEvent.tab == this.browser.pendingTab) this.browser.pendingTab = null;
		this.browser.sessionRestorer.scheduleSave();
	}

	@Subscribe
	public final void onDisplayUrlChangedEvent(DisplayUrlChangedEvent displayUrlChangedEvent)
	{
		if (displayUrlChangedEvent.tab.isActive())
		{
			// Passes an empty title and false; applyPageState makes the same call with the tab's
			// title and true.
			this.browser.updateUrl(displayUrlChangedEvent.tab, displayUrlChangedEvent.url, "", false);
		}
	}

	@Subscribe
	public final void onVisibleValueEvent(VisibleValueEvent visibleValueEvent)
	{
		// The session save is scheduled for every tab, but the UI is refreshed only for the active
		// one.
		this.browser.sessionRestorer.scheduleSave();
		if (visibleValueEvent.tab.isActive()) {
			this.applyPageState(visibleValueEvent.tab, false);
			this.updateLayoutMode(visibleValueEvent.tab);
		}
	}

	/**
	 * A discover URL always selects CATEGORY_TOOLBAR; a non-discover URL resets to NORMAL only
	 * when the bar is in CATEGORY_TOOLBAR. Any other mode, such as OVERLAY, is left as it is for
	 * non-discover pages.
	 */
	private void updateLayoutMode(Tab tab)
	{
		boolean discover = UrlUtils.isDiscoverUri(tab.getUrl());
		if (discover || this.browser.actionBar.currentMode == ActionBarMode.CATEGORY_TOOLBAR)
		{
			this.browser.setBarMode(discover ? ActionBarMode.CATEGORY_TOOLBAR : ActionBarMode.NORMAL);
		}
	}

	/**
	 * Picks the tab's theme, fills the omnibar's site info, page kind, URL and title, sets
	 * progress, and switches the bars' private styling to match the tab's mode; updateInfo adds
	 * updatePageInfo.
	 */
	private void applyPageState(Tab tab, boolean updateInfo)
	{
		// Starts true and is cleared for any mode other than MODE_COMPACT, so it ends true exactly
		// for compact-mode tabs, the same test onTabsUpdateEvent passes to setPrivateMode.
		boolean isPrivate = true;
		ThemeItem theme = null;
		PageData pageData = tab.getPageData();
		if (pageData != null)
		{
			theme = pageData.theme;
		}
		// Theme lookup order: the page data's theme, then the tab's extra slot 1 (written by
		// onThemeSelectEvent), then the registry default. A removed theme counts as missing at
		// each step.
		if (theme == null || theme.isRemoved())
		{
			theme = (ThemeItem) tab.getExtra(1);
		}
		// Example: page theme removed and extra slot 1 null, so the default theme is selected.
		ThemeItem activeTheme = theme == null || theme.isRemoved() ? ThemeRegistry.getInstance().getDefault() : theme;
		ThemeRegistry.getInstance().setSelected(activeTheme);
		this.browser.omniBar.siteInfo = tab.getSiteInfo();
		this.browser.omniBar.pageKind = tab.getPageKind();
		// The start page shows no title; every other page shows its own.
		String title = tab.isStartPage() ? "" : tab.getTitle();
		this.browser.updateUrl(tab, tab.getDisplayUrl(), title, true);
		this.setBarValue(tab.getViewMode());
		if (tab.getMode() != ViewModeConstants.MODE_COMPACT)
		{
			isPrivate = false;
		}
		ActionBar actionBar = this.browser.actionBar;
		// The action bar's extraStateEnabled flag guards the whole block, so the five buttons, the
		// frame and the omni layout are touched only when the private state really changes. The
		// frame and the omni layout also keep their own flags, so each refreshes only when its own
		// flag differs.
		if (isPrivate != actionBar.extraStateEnabled)
		{
			actionBar.extraStateEnabled = isPrivate;
			((PrivateStateButton) actionBar.findViewById(ViewIds.omniButton)).setPrivateMode(isPrivate);
			((PrivateStateButton) actionBar.findViewById(ViewIds.tabsButton)).setPrivateMode(isPrivate);
			((PrivateStateButton) actionBar.findViewById(ViewIds.menuButton)).setPrivateMode(isPrivate);
			((PrivateStateButton) actionBar.findViewById(ViewIds.searchButton)).setPrivateMode(isPrivate);
			((PrivateStateButton) actionBar.findViewById(ViewIds.homeButton)).setPrivateMode(isPrivate);
			PrivateFrameLayout layout = (PrivateFrameLayout) actionBar.findViewById(ViewIds.omniFrame);
			if (isPrivate != layout.privateMode)
			{
				layout.privateMode = isPrivate;
				layout.refreshDrawableState();
			}
			OmniLayout omniLayout = actionBar.omniLayout;
			if (omniLayout.privateMode != isPrivate)
			{
				omniLayout.privateMode = isPrivate;
				omniLayout.refresh();
			}
			actionBar.refreshDrawableState();
		}
		BottomNavigationBar bottomBar = this.browser.bottomNavigationBar;
		// Same guard for the bottom bar; of its orientable children only OrientationButton
		// instances are switched, and the rest are skipped.
		if (isPrivate != bottomBar.extraStateEnabled)
		{
			bottomBar.extraStateEnabled = isPrivate;
			for (Object button : bottomBar.orientableChildren)
			{
				if (button instanceof OrientationButton)
				{
					((OrientationButton) button).setPrivateMode(isPrivate);
				}
			}
			bottomBar.refreshDrawableState();
		}
		// True when the call comes from onTabsUpdateEvent and false from onVisibleValueEvent.
		if (updateInfo)
		{
			this.updatePageInfo(tab);
		}
	}

	@Subscribe
	public final void onIntPairEvent(IntPairEvent intPairEvent)
	{
		if (intPairEvent.tab.isActive()) {
			// The size is forwarded with true; updatePageInfo forwards the tab's size with false.
			this.browser.onContentSizeChanged(intPairEvent.x, intPairEvent.y, true);
		}
	}

	@Subscribe
	public final void onNamedValue(NamedValue namedValue)
	{
		this.browser.openUrl(namedValue.value, AdEventType.USER);
	}

	@Subscribe
	public final void onThemeSelectEvent(ThemeSelectEvent themeSelectEvent)
	{
		// Nothing happens unless AdScheduler.isScheduled(4096) holds.
		if (!AdScheduler.isScheduled(4096)) return;
		// Storing the selection in the active tab's extra slot 1 lets applyPageState fall back to
		// it when the page has no usable theme.
		this.browser.browserFragment.getActiveTab().putExtra(1, ThemeRegistry.getInstance().selected);
		// With the URL field focused and no bottom suggestions shown, suggestions are refreshed
		// and the input field's search is run again.
		if (this.browser.isUrlFieldFocused() && this.browser.bottomSuggestions == null)
		{
			this.browser.refreshSuggestions();
			this.browser.searchFromInputField();
		}
		this.browser.omniBar.updateTheme();
	}

	@Subscribe
	public final void onLoadUrlEvent(LoadUrlEvent loadUrlEvent)
	{
		this.browser.loadUrl(loadUrlEvent.url);
	}

	@Subscribe
	public final void onStringPairEvent(StringPairEvent stringPairEvent)
	{
		this.browser.onUrlChanged(stringPairEvent.first, stringPairEvent.second);
	}

	@Subscribe
	public final void onAnchorHolder(AnchorHolder anchorHolder)
	{
		// Only the overlay that is still current triggers onOverlayRemoved; an event for a popup
		// that was already replaced is ignored.
		if (this.browser.currentOverlay == anchorHolder.popup)
		{
			this.browser.onOverlayRemoved();
		}
	}

	/**
	 * Updates the omnibar's site info and loading state and forwards the tab's content size. On
	 * top of that, a tab that is loading a real page pushes one NoOpCallback onto the dismissible
	 * stack.
	 */
	private void updatePageInfo(Tab tab)
	{
		this.browser.omniBar.siteInfo = tab.getSiteInfo();
		this.browser.omniBar.setLoading(tab.isLoading());
		BrowserActivity browserActivity = this.browser;
		String url = tab.getDisplayUrl();
		// Takes effect only while the tab is loading, no loadingDismissible is set, the tab has a
		// page and the URL fails isOperaUiNotTest; the null check keeps a second push out while
		// one is registered.
		if (tab.isLoading() && browserActivity.loadingDismissible == null && tab.getPage() != null && !UrlUtils.isOperaUiNotTest(url))
		{
			this.browser.loadingDismissible = new NoOpCallback(this);
			this.browser.dismissibleStack.push(this.browser.loadingDismissible);
			// Loading a page from the category toolbar moves the bar to LEAVING_DISCOVER.
			if (this.browser.actionBar.currentMode == ActionBarMode.CATEGORY_TOOLBAR)
			{
				this.browser.setBarMode(ActionBarMode.LEAVING_DISCOVER);
			}
		}
		this.browser.onContentSizeChanged(tab.getWidth(), tab.getHeight(), false);
	}

	@Subscribe
	public final void onBoolValueEvent(BoolValueEvent boolValueEvent)
	{
		// For the active tab, page info is always refreshed. When enabled is false and the tab has
		// a page, the tab preview is hidden and discover pages get the category toolbar again.
		if (boolValueEvent.tab.isActive()) {
			this.updatePageInfo(boolValueEvent.tab);
			if (boolValueEvent.enabled) return;
			if (boolValueEvent.tab.getPage() == null) return;
			this.browser.hideTabPreview();
			if (UrlUtils.isDiscoverUri(boolValueEvent.tab.getUrl())) {
				this.browser.setBarMode(ActionBarMode.CATEGORY_TOOLBAR);
			}
		}
	}

	@Subscribe
	public final void onTitledIndex(TitledIndex titledIndex)
	{
		// Only BACK while the bar is in OVERLAY mode returns it to NORMAL; other actions and modes
		// are ignored.
		if (titledIndex.index == ToolbarAction.BACK && this.browser.actionBar.currentMode == ActionBarMode.OVERLAY)
		{
			this.browser.setBarMode(ActionBarMode.NORMAL);
		}
	}

	@Subscribe
	public final void onFindCloseEvent(FindCloseEvent findCloseEvent)
	{
		this.browser.closeFindInPage();
	}

	@Subscribe
	public final void onToggleFlags(ToggleFlags toggleFlags)
	{
		// When isLocked is set, isEnabled decides whether the spinner is enabled; when it is not
		// set, the spinner is cancelled whatever isEnabled holds.
		if (toggleFlags.isLocked)
		{
			this.browser.getPullSpinner().setEnabled(toggleFlags.isEnabled);
		}
		else
		{
			this.browser.getPullSpinner().cancel();
		}
	}

	@Subscribe
	public final void onErrorEvent(ErrorEvent errorEvent)
	{
		this.browser.requestUrlFocus();
		this.browser.dismissTabMenu();
		BrowserActivity browserActivity = this.browser;
		// The static instance is read right after ensureInstance, so the two steps have to stay in
		// this order.
		ClosedTabsStore.ensureInstance();
		// The dialog opens only when at least one closed tab is stored.
		if (!ClosedTabsStore.instance.closedTabs.isEmpty())
		{
			ClosedTabsDialog closedTabsDialog = new ClosedTabsDialog(browserActivity);
			closedTabsDialog.show();
		}
	}

	@Subscribe
	public final void onIntRange(IntRange intRange)
	{
		// Only a HOSTED start type hides the start page; the tab preview is hidden for every type.
		if (intRange.start == TabType.HOSTED)
		{
			this.browser.setStartPageVisible(false);
		}
		this.browser.hideTabPreview();
	}

	@Subscribe
	public final void onTabSwitchRequest(TabSwitchRequest tabSwitchRequest)
	{
		this.browser.requestUrlFocus();
		this.browser.dismissTabMenu();
		this.browser.dismissPopupMenu();
	}

	@Subscribe
	public final void onFavoriteMenuConfig(FavoriteMenuConfig favoriteMenuConfig)
	{
		// Editable: the drop area appears, the toolbar slides up and the drop buttons fade in,
		// then the buttons take the HOVERED state for actionSet. Not editable: the toolbar slides
		// back and the buttons fade out, and HideDropAreaListener gets the controller, the buttons
		// and the drop area.
		if (favoriteMenuConfig.editable)
		{
			DragAreaController controller = this.browser.dragAreaController;
			FavoriteMenuType actionSet = favoriteMenuConfig.actionSet;
			View toolbar = controller.root.findViewById(ViewIds.dragToolbar);
			View dropArea = controller.root.findViewById(ViewIds.dragArea);
			DragAreaDropButtons buttons = controller.getDropButtons();
			int duration = controller.root.getResources().getInteger(CommonHelpers.dragAnimationDuration);
			// Integer halving: a duration of 300 gives 150, starting at offset 150 and ending at
			// 300; 301 gives 150, starting at offset 151 and ending at 301, so both phases still
			// finish at the full duration.
			int halfDuration = duration / 2;
			// 0 is View.VISIBLE; the drop area has to be visible before its buttons fade in.
			dropArea.setVisibility(0);
			toolbar.clearAnimation();
			TranslateAnimation toolbarAnimation = new TranslateAnimation(0.0F, 0.0F, toolbar.getTop(), -toolbar.getHeight());
			toolbarAnimation.setDuration(halfDuration);
			toolbarAnimation.setStartOffset(duration - halfDuration);
			// FillAfter keeps the view at its end position once the animation is over; without it
			// the toolbar would jump back.
			toolbarAnimation.setFillAfter(true);
			toolbar.startAnimation(toolbarAnimation);
			TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -toolbar.getHeight());
			slideAnimation.setDuration(duration);
			slideAnimation.setFillAfter(true);
			AlphaAnimation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
			fadeAnimation.setDuration(halfDuration);
			fadeAnimation.setStartOffset(duration - halfDuration);
			fadeAnimation.setFillAfter(true);
			fadeAnimation.setAnimationListener(ShowViewListener.create(buttons));
			buttons.startAnimation(fadeAnimation);
			buttons.applyState(FavoriteViewType.HOVERED, actionSet);
		}
		else
		{
			DragAreaController controller = this.browser.dragAreaController;
			View toolbar = controller.root.findViewById(ViewIds.dragToolbar);
			View dropArea = controller.root.findViewById(ViewIds.dragArea);
			DragAreaDropButtons buttons = controller.getDropButtons();
			int duration = controller.root.getResources().getInteger(CommonHelpers.dragAnimationDuration);
			int halfDuration = duration / 2;
			toolbar.clearAnimation();
			TranslateAnimation toolbarAnimation = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
			// On the way back both animations run with no start offset and last only the first
			// half of the duration.
			toolbarAnimation.setDuration(halfDuration);
			toolbarAnimation.setFillAfter(true);
			toolbar.startAnimation(toolbarAnimation);
			TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
			slideAnimation.setDuration(duration);
			slideAnimation.setFillAfter(true);
			AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
			fadeAnimation.setDuration(halfDuration);
			fadeAnimation.setFillAfter(true);
			fadeAnimation.setAnimationListener(new HideDropAreaListener(controller, buttons, buttons, dropArea));
			buttons.startAnimation(fadeAnimation);
		}
	}

	@Subscribe
	public final void onFlagHolderAlt(FlagHolderAlt flagHolderAlt)
	{
		// Marks the drag, clears panels, find, focus, tab menu and overlay, then clears the
		// omnibar. The clear runs now, once the action bar knows its size, or after the start page
		// has loaded.
		this.browser.isDragging = true;
		this.resetBrowser();
		Runnable deferredClearRunnable = new DeferredClearRunnable(this);
		Tab tab = this.browser.browserFragment.getActiveTab();
		// With no page, or a page still loading, the start page is requested and the clear waits
		// in pendingRunnable for the next onTabsUpdateEvent.
		if (tab.getPage() == null || tab.isLoading())
		{
			this.pendingRunnable = deferredClearRunnable;
			NavigationRequestBuilder builder2 = NavigationRequest.builder(this.browser.getStartPageUrl());
			builder2.navMode = DisplayMode.IF_NO_TAB;
			// An active flag reuses the last active browser mode; otherwise the default mode is
			// used.
			builder2.browserMode = flagHolderAlt.active ? BrowserMode.SAME_AS_LAST_ACTIVE : BrowserMode.DEFAULT;
			builder2.pageMode = AdEventType.USER;
			builder2.send();
		}
		else
		{
			ActionBar actionBar = this.browser.actionBar;
			if (actionBar.sizeReady)
			{
				deferredClearRunnable.run();
			}
			else
			{
				// The action bar holds the clear in pendingAction until its size is ready.
				actionBar.pendingAction = deferredClearRunnable;
			}
		}
	}

	@Subscribe
	public final void onTabRefreshEvent(TabRefreshEvent tabRefreshEvent)
	{
		if (tabRefreshEvent.reloading)
		{
			return;
		}
		// The reminder is shown only while the activity isn't finishing and shows no overlay. Reload
		// refreshes never show it.
		if (!this.browser.isFinishing() && this.browser.currentOverlay == null)
		{
			ReminderDialogHelper.showReminderIfDue(this.browser);
		}
	}

	@Subscribe
	public final void onNavigateEvent(NavigateEvent navigateEvent)
	{
		// Bottom-bar layouts: HIDE, or suggestions already showing, updates the bottom
		// suggestions, and anything else opens the overflow menu. Other layouts: only SHOW and
		// HIDE act, on the popup menu.
		if (AppSettings.getInstance().isBottomBarLayout())
		{
			if (navigateEvent.action == NavigationAction.HIDE || this.browser.bottomSuggestions != null)
			{
				this.browser.updateBottomSuggestions(true);
			}
			else
			{
				this.browser.showOverflowMenu();
			}
		}
		else if (navigateEvent.action == NavigationAction.SHOW)
		{
			this.browser.showPopupMenu();
		}
		else if (navigateEvent.action == NavigationAction.HIDE)
		{
			this.browser.dismissPopupMenu();
		}
	}

	@Subscribe
	public final void onMenuToggleEvent(MenuToggleEvent menuToggleEvent)
	{
		// The popup menu opens when no menu is active and closes otherwise, so repeated events
		// alternate between the two.
		if (this.browser.activeMenu == null)
		{
			this.browser.showPopupMenu();
		}
		else
		{
			this.browser.dismissPopupMenu();
		}
	}

	/** Something shown from the main menu took its place: the menu closes. */
	@Subscribe
	public final void onMenuVisibilityEvent(MenuVisibilityEvent menuVisibilityEvent)
	{
		this.browser.dismissPopupMenu();
	}

	/** The main menu is going: the bars no longer make room for an overlay. */
	@Subscribe
	public final void onOverlayResetEvent(OverlayResetEvent overlayResetEvent)
	{
		DeviceUtils.setOverlayActive(false);
	}

	@Subscribe
	public final void onMenuEvents(MenuEvents menuEvent)
	{
		// Only these three menu events act; the popup menu is dismissed before each one's work.
		if (menuEvent == MenuEvents.SHOW_SETTINGS)
		{
			this.browser.dismissPopupMenu();
			// Named "settings": sign-in started from it returns to it (CommonHelpers.showSyncLogin).
			EventBus.post(new PathResolver(this.browser.createSettingsFragment(), "settings", true));
		}
		else if (menuEvent == MenuEvents.ADD_FAVORITE)
		{
			// The active page joins the speed dial, at the end of its top level.
			this.browser.dismissPopupMenu();
			Tab tab = this.browser.browserFragment.getActiveTab();
			ServiceLocator.getSettings().updateBookmark(tab.getTitle(), tab.getUrl(), null);
		}
		else if (menuEvent == MenuEvents.SAVE_PAGE)
		{
			// The active page goes to the saved pages folder; the core keeps its copy in the file.
			this.browser.dismissPopupMenu();
			Tab tab = this.browser.browserFragment.getActiveTab();
			BookmarkManager2 favorites = ServiceLocator.getSettings();
			// The name is the current time in milliseconds followed by .obml16, for example
			// <millis>.obml16, inside the favorites' savedPagesDir.
			String file = new File(favorites.savedPagesDir, System.currentTimeMillis() + ".obml16").getPath();
			// Title, URL and the new file path go to hasBookmark; its result is not used here.
			favorites.hasBookmark(tab.getTitle(), tab.getUrl(), file);
		}
	}

	@Subscribe
	public final void onShowOverlayEvent(ShowOverlayEvent showOverlayEvent)
	{
		this.browser.showOverlay(showOverlayEvent.panel);
	}

	/** Home: the start page in the active tab. */
	@Subscribe
	public final void onHomeAction(HomeAction homeAction)
	{
		this.browser.closePanels();
		this.browser.openUrl(this.browser.getStartPageUrl(), AdEventType.USER);
	}

	@Subscribe
	public final void onActionButtonEvent(ActionButtonEvent actionButtonEvent)
	{
		this.browser.handlePrimaryAction();
	}

	/** A tap on the bottom bar takes the focus from the omnibar and closes the main menu. */
	@Subscribe
	public final void onBottomBarClickEvent(BottomBarClickEvent bottomBarClickEvent)
	{
		this.browser.requestUrlFocus();
		this.browser.dismissPopupMenu();
	}

	@Subscribe
	public final void onIndexHolder(IndexHolder indexHolder)
	{
		// The event's index is used directly as a View visibility value, and setVisibility is
		// skipped when it already matches.
		View view = this.browser.getContentContainer();
		if (view.getVisibility() != indexHolder.index)
		{
			view.setVisibility(indexHolder.index);
		}
	}

	@Subscribe
	public final void onClearEvent(ClearBrowsingDataEvent clearEvent)
	{
		CommonHelpers.clear();
	}

	@Subscribe
	public final void onResetEvent(ResetEvent resetEvent)
	{
		this.browser.sessionRestorer.scheduleSave();
	}

	@Subscribe
	public final void onToolbarVisibilityEvent(ToolbarVisibilityEvent toolbarVisibilityEvent)
	{
		if (!toolbarVisibilityEvent.visible)
		{
			this.browser.dismissTabMenu();
		}
	}

	@Subscribe
	public final void onLoadRequestEvent(LoadRequestEvent loadRequestEvent)
	{
		// A non-null second picks the three-argument openUrl; otherwise first is loaded with
		// loadUrl.
		if (loadRequestEvent.second != null)
		{
			this.browser.openUrl(loadRequestEvent.first, loadRequestEvent.second, null);
		}
		else
		{
			this.browser.loadUrl(loadRequestEvent.first);
		}
	}

	@Subscribe
	public final void onConfigChangedEvent(ConfigChangedEvent configChangedEvent)
	{
		PushContentManager.handlePushContent(this.browser.getApplicationContext().getResources());
	}

	@Subscribe
	public final void onOpenSettingEvent(OpenSettingEvent openSettingEvent)
	{
		BrowserActivity browserActivity = this.browser;
		DialogFragment dialogFragment = openSettingEvent.fragment;
		FragmentManager fragmentHost = browserActivity.getSupportFragmentManager();
		// An existing "dialog" fragment is dismissed first, so only the new one holds the tag.
		DialogFragment existingDialog = (DialogFragment) fragmentHost.findFragmentByTag("dialog");
		if (existingDialog != null)
		{
			existingDialog.dismiss();
		}
		FragmentTransaction transaction = fragmentHost.beginTransaction();
		// Adding the transaction to the back stack lets Back pop the dialog.
		transaction.addToBackStack((String) null);
		dialogFragment.show(transaction, "dialog");
		// Running the transaction right away makes the new fragment findable under "dialog" before
		// the next event arrives.
		fragmentHost.executePendingTransactions();
	}

	@Subscribe
	public final void onShowTabsEvent(ShowTabsEvent showTabsEvent)
	{
		this.browser.showTabMenu();
	}

	@Subscribe
	public final void onTabCountTouchEvent(TabCountTouchEvent tabCountTouchEvent)
	{
		this.browser.ensureTabMenu();
	}

	@Subscribe
	public final void onDismissTabMenuEvent(DismissTabMenuEvent dismissTabMenuEvent)
	{
		this.browser.dismissTabMenu();
	}

	@Subscribe
	public final void onItemEvent(ItemEvent itemEvent)
	{
		FavoriteItem favoriteItem = itemEvent.item;
		if (favoriteItem.isFolder())
		{
			this.browser.openFolder(favoriteItem);
		}
		else
		{
			this.browser.openFavorite(favoriteItem);
		}
	}

	@Subscribe
	public final void onItemEntry(ItemEntry itemEntry)
	{
		this.browser.addBookmark(itemEntry.name, itemEntry.item);
	}

	/**
	 * Shared by onFlagHolderAlt and onPopupEvent, it clears fragments, find-in-page, URL focus,
	 * the tab menu and any overlay.
	 */
	private void resetBrowser()
	{
		// 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name every back stack entry
		// is popped.
		this.browser.getSupportFragmentManager().popBackStack(null, 1);
		this.browser.closeFindInPage();
		this.browser.requestUrlFocus();
		this.browser.dismissTabMenu();
		this.browser.dismissOverlay();
	}

	@Subscribe
	public final void onPopupEvent(PopupEvent popupEvent)
	{
		this.resetBrowser();
		// The action is optional, and it runs only after the UI has been reset.
		if (popupEvent.action != null)
		{
			popupEvent.action.run();
		}
	}

	@Subscribe
	public final void onActionEvent(ActionEvent actionEvent)
	{
		// Only type 3 posts a ReloadEvent, which onReloadEvent turns into a reload of the active
		// tab; every other type returns.
		switch (actionEvent.type)
		{
			default:
			{
				return;
			}
			case 3:
		}
		EventBus.post(new ReloadEvent());
	}

	@Subscribe
	public final void onPanelHiddenEvent(PanelHiddenEvent panelHiddenEvent)
	{
		this.browser.omniBar.refresh();
	}

	@Subscribe
	public final void onShowPopupEvent(ShowPopupEvent showPopupEvent)
	{
		this.browser.dismissTabMenu();
		BrowserActivity browserActivity = this.browser;
		OverlayPanel popup = showPopupEvent.popup;
		boolean animated = showPopupEvent.animated;
		browserActivity.showPopup(popup);
	}

	@Subscribe
	public final void onToggleEvent(ToggleEvent toggleEvent)
	{
		this.browser.reloadActiveTab();
	}

	@Subscribe
	public final void onReloadEvent(ReloadEvent reloadEvent)
	{
		this.browser.reloadActiveTab();
	}

	@Subscribe
	public final void onOpenUrlEvent(NavigationRequest openUrlEvent)
	{
		Tab tab = this.browser.browserFragment.getActiveTab();
		// A link that must open in a new tab remembers the current tab as pendingTab, which
		// onSourceHolder may switch back to and onTabIconEvent clears.
		if (openUrlEvent.pageMode == AdEventType.LINK && openUrlEvent.requiresNewTab(tab))
		{
			this.browser.pendingTab = tab;
		}
	}

	@Subscribe
	public final void onTabsUpdateEvent(StateChangedEvent tabsUpdateEvent)
	{
		// Runs on every tab state change: closes find, requests URL focus, saves the session,
		// applies the tab's state with page info, tells an open menu, and fixes the bar mode. Then
		// it runs the parked omnibar clear, if any, and finally sets private mode for compact
		// tabs.
		this.browser.closeFindInPage();
		this.browser.requestUrlFocus();
		this.browser.sessionRestorer.scheduleSave();
		this.applyPageState(tabsUpdateEvent.tab, true);
		if (this.browser.activeMenu != null)
		{
			this.browser.activeMenu.onTabChanged();
		}
		this.updateLayoutMode(tabsUpdateEvent.tab);
		if (this.pendingRunnable != null)
		{
			this.pendingRunnable.run();
			// Cleared after running, so a clear parked by onFlagHolderAlt fires on one tab change
			// only.
			this.pendingRunnable = null;
		}
		this.browser.setPrivateMode(tabsUpdateEvent.tab.getMode() == ViewModeConstants.MODE_COMPACT);
	}

	@Subscribe
	public final void onDownloadCancelEvent(DownloadCancelEvent downloadCancelEvent)
	{
		// The notification is always cancelled; the cancelled flag is set only when the notifier
		// already tracks a state for the download.
		DownloadNotifier downloadNotifier = this.browser.downloadNotifier;
		Download download = downloadCancelEvent.download;
		downloadNotifier.cancelNotification(download);
		NotificationState notificationState = (NotificationState) downloadNotifier.notificationStates.get(download);
		if (notificationState != null)
		{
			notificationState.cancelled = true;
		}
	}

	@Subscribe
	public final void onSourceHolder(SourceHolder sourceHolder)
	{
		BrowserViewCallbacks browserViewCallbacks = sourceHolder.source;
		// A tab with pending dialogs is neither switched nor reloaded.
		if (browserViewCallbacks.getCurrentTab().getPendingDialogs().size() != 0)
		{
			return;
		}
		// The switch back to pendingTab needs a LINK source on the active tab, a live pendingTab
		// and a phone layout. The reload below runs in either case.
		if (browserViewCallbacks.getSource() == AdEventType.LINK && this.browser.browserFragment.getActiveTab() == browserViewCallbacks.getCurrentTab() && this.browser.pendingTab != null && !this.browser.pendingTab.isDestroyed() && !AppSettings.getInstance().isTabletLayout())
		{
			this.browser.browserFragment.showTab(this.browser.pendingTab);
		}
		browserViewCallbacks.reload();
	}

	@Subscribe
	public final void onDownloadRemovedEvent(DownloadRemovedEvent downloadRemovedEvent)
	{
		DownloadNotifier downloadNotifier = this.browser.downloadNotifier;
		downloadNotifier.forget(downloadRemovedEvent.download);
	}

	@Subscribe
	public final void onDownloadOpenedEvent(DownloadOpenedEvent downloadOpenedEvent)
	{
		DownloadNotifier downloadNotifier = this.browser.downloadNotifier;
		downloadNotifier.forget(downloadOpenedEvent.download);
	}

	@Subscribe
	public final void onTabHolder(TabHolder tabHolder)
	{
		this.browser.reloadTab(tabHolder.tab);
	}

	@Subscribe
	public final void onOpenPageRequest(OpenPageRequest openPageRequest)
	{
		// A saved page's load: the engine opens its saved copy, and the tab shows the page's URL.
		this.browser.closePanels();
		this.browser.browserFragment.getActiveTab().loadUrl(openPageRequest.page.getUrl(), null, AdEventType.SAVED_PAGE);
	}

	@Subscribe
	public final void onFolderRef(FolderRef folderRef)
	{
		this.browser.getPullSpinner().cancel();
		if (folderRef.folder.isBookmarksFolder())
		{
			EventBus.post(new PathResolver(this.browser.createBookmarksFragment(), "bm", true));
		}
		else if (folderRef.folder.isFeed())
		{
			EventBus.post(new NavigationRequest("feed://list", AdEventType.USER));
		}
		else
		{
			FavoriteFolderFragment fragment = FavoriteFolderFragment.newInstance(folderRef.folder.getId());
			FragmentTransaction transaction = this.browser.getSupportFragmentManager().beginTransaction();
			// The same slide pair serves both the push and the pop of this fragment.
			transaction.setCustomAnimations(CommonHelpers.slideIn, CommonHelpers.slideOut, CommonHelpers.slideIn, CommonHelpers.slideOut);
			transaction.replace(ViewIds.mainFragmentContainer, fragment);
			transaction.addToBackStack((String) null);
			transaction.commit();
			// Running pending transactions makes the replacement take effect before this handler
			// returns.
			this.browser.getSupportFragmentManager().executePendingTransactions();
		}
	}

	@Subscribe
	public final void onDownloadStateEvent(DownloadStateEvent downloadStateEvent)
	{
		DownloadNotifier downloadNotifier = this.browser.downloadNotifier;
		downloadNotifier.updateNotification(downloadStateEvent.download);
		// On completion the ad preferences are told, and a media-scanner broadcast with the file's
		// URI asks the system to index the downloaded file.
		if (downloadStateEvent.state == DownloadKind.COMPLETED)
		{
			AdPrefsProvider.onDownloadCompleted();
			Download download = downloadStateEvent.download;
			Context context = this.browser;
			try
			{
				context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(download.file)));
			}
			catch (ActivityNotFoundException e)
			{
			}
		}
	}

	@Subscribe
	public final void onDownloadUpdatedEvent(DownloadUpdatedEvent downloadUpdatedEvent)
	{
		// Only in-progress downloads that are not yet notified are considered for a progress
		// update.
		if (downloadUpdatedEvent.download.getState() != DownloadKind.IN_PROGRESS)
		{
			return;
		}
		DownloadNotifier downloadNotifier = this.browser.downloadNotifier;
		Download download = downloadUpdatedEvent.download;
		if (downloadNotifier.isNotified(download))
		{
			return;
		}
		NotificationState notificationState = (NotificationState) downloadNotifier.notificationStates.get(download);
		// Progress is a fraction turned into a whole percentage by truncation, so 0.456 gives 45.
		int n = (int) (100.0 * download.getProgress());
		long l = SystemClock.elapsedRealtime();
		// skip unchanged progress and updates within a second of the last one
		boolean bl = notificationState != null && (notificationState.progress == n && download.totalBytes > 0L || l - notificationState.lastUpdate < 1000L);
		// && binds tighter than ||. With a tracked state, progress 45, n 45 and totalBytes 1000,
		// the update is skipped however much time has passed; with totalBytes 0 it is shown once
		// 1000 ms have gone by since lastUpdate. Without a state, shouldNotify alone decides.
		if (!bl)
		{
			if (!downloadNotifier.shouldNotify(download)) return;
			downloadNotifier.showProgress(download);
		}
	}

	@Subscribe
	public final void onSearchQuery(SearchQuery searchQuery)
	{
		this.browser.search(searchQuery.text, true, false);
	}

	@Subscribe
	public final void onDownloadTask(DownloadTask downloadTask)
	{
		// Only auto-start tasks hand a DownloadDialogController to the listener's callbacks; the
		// rest are ignored.
		if (downloadTask.autoStart)
		{
			BrowserViewCallbacks browserViewCallbacks = downloadTask.listener.getCallbacks();
			browserViewCallbacks.onDownloadStarted(new DownloadDialogController(this.browser, downloadTask.download, browserViewCallbacks));
		}
	}

	@Subscribe
	public final void onDownloadAnyEvent(DownloadAnyEvent downloadAnyEvent)
	{
		DownloadNotifier downloadNotifier = this.browser.downloadNotifier;
		downloadNotifier.notifyIfNew(downloadAnyEvent.download);
	}

	@Subscribe
	public final void onDownloadAddedEvent(DownloadAddedEvent downloadAddedEvent)
	{
		DownloadNotifier downloadNotifier = this.browser.downloadNotifier;
		downloadNotifier.notifyIfNew(downloadAddedEvent.download);
		// A download that is already complete when added also gets updateNotification, as
		// onDownloadStateEvent does when a download completes.
		if (downloadAddedEvent.download.getState() == DownloadKind.COMPLETED)
		{
			downloadNotifier = this.browser.downloadNotifier;
			downloadNotifier.updateNotification(downloadAddedEvent.download);
		}
	}

	@Subscribe
	public final void onPathResolver(PathResolver pathResolver)
	{
		this.browser.showPanel(pathResolver);
	}

	@Subscribe
	public final void onRefreshButtonUpEvent(RefreshButtonUpEvent refreshButtonUpEvent)
	{
		this.browser.handleRefreshButtonUp();
	}

	@Subscribe
	public final void onExternalIntentEvent(ExternalIntentEvent externalIntentEvent)
	{
		// Nothing is started unless some activity resolves the intent.
		if (this.browser.getPackageManager().resolveActivity(externalIntentEvent.intent, 0) != null)
		{
			try
			{
				// An untrusted intent gets the BROWSABLE category and loses its explicit component
				// and, on API level 15 and up, its selector, so it can only resolve implicitly to
				// activities that accept browsable intents.
				if (!externalIntentEvent.trusted)
				{
					externalIntentEvent.intent.addCategory("android.intent.category.BROWSABLE");
					externalIntentEvent.intent.setComponent(null);
					if (Build.VERSION.SDK_INT >= 15)
					{
						externalIntentEvent.intent.setSelector(null);
					}
				}
				this.browser.startActivity(externalIntentEvent.intent);
				// handled is set only after startActivity returns without throwing.
				externalIntentEvent.handled = true;
			}
			catch (ActivityNotFoundException e)
			{
				// left unhandled, checked below
			}
		}
		// An unhandled vnd.youtube intent queues an info dialog on the browser fragment's current
		// tab.
		if (!externalIntentEvent.handled && "vnd.youtube".equals(externalIntentEvent.intent.getScheme()))
		{
			BrowserFragment fragment = this.browser.getBrowserFragment();
			InfoDialog dialog = new InfoDialog(AppResources.youtubeUnavailableTitle, AppResources.youtubeUnavailableMessage);
			fragment.actionQueue.enqueue(dialog, fragment.currentTab);
		}
	}
}
