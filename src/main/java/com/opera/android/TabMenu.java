/*
 * Shows the browser's tabs as an overlay. A TabContainer lays out the tabs, and a top or bottom
 * bar holds the new-tab, tab-count and menu buttons; the popup menu is inflated only the first
 * time it opens. Switching between a full-size tab and its slot in the menu plays a
 * scale-and-translate animation built from a bitmap of the tab, and may wait for a preview before
 * it starts. Tab bitmaps are also written to app-private files named by a key prefix. Each file
 * holds a 4-byte length followed by the bytes, and the pendingTabs set tracks which tabs still
 * need writing. onFinishInflate must run before the other instance methods, and the public
 * tabManager, animationState and listener fields must be assigned by the owner before the menu is
 * populated or animated.
 */
package com.opera.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View.OnClickListener;

import com.opera.android.custom_views.OrientationLinearLayout;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.TabCountButton;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.ActionListener;
import unnamed.ActivityHelper;
import unnamed.AdEventType;
import unnamed.AdFilter;
import unnamed.AnimatedView;
import unnamed.AnimationEndRunnable;
import unnamed.AnimationState;
import unnamed.BillboardContainer;
import unnamed.ClosedTab;
import unnamed.ClosedTabsStore;
import unnamed.CloseableBitmapRef;
import unnamed.ConfigListenerManager;
import unnamed.DeviceUtils;
import unnamed.Dimens;
import unnamed.DisplayMode;
import unnamed.EaseOutCubicInterpolator;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.ValueAnimator;
import unnamed.FragmentHost;
import unnamed.IconDrawables;
import unnamed.ImageFactory;
import unnamed.IndexHolder;
import unnamed.LayerRestoreListener;
import unnamed.LayoutIds;
import unnamed.LevelListener;
import unnamed.PivotCorner;
import unnamed.NavigationRequest;
import unnamed.NavigationRequestBuilder;
import unnamed.PendingPreview;
import unnamed.PixelBuffer;
import unnamed.PixelBufferFactory;
import unnamed.PooledBitmap;
import unnamed.PreviewSource;
import unnamed.ResourceCache;
import unnamed.SavedTabEntry;
import unnamed.ScaleAnimations;
import unnamed.ScheduleLoadRunnable;
import unnamed.ShowMenuRunnable;
import unnamed.SnapshotFactory;
import unnamed.SwitchTabRunnable;
import unnamed.SyncedSessionsFragment;
import unnamed.Tab;
import unnamed.TabEntry;
import unnamed.TabList;
import unnamed.TabLoadTask;
import unnamed.TabMenuCallbacks;
import unnamed.TabMenuEventHandler;
import unnamed.TabRefresher;
import unnamed.TabTransitionRunnable;
import unnamed.TrimLevel;
import unnamed.ViewModeConstants;
import unnamed.ViewUtils;

/**
 * Acts as the tab container's callback target (it assigns itself in onFinishInflate), as the click
 * listener for every bar and popup button, and as the listener for its own view animations. The
 * static methods let other classes read or reset private fields and call private methods.
 */
public class TabMenu extends FrameLayout implements TabMenuCallbacks, OnClickListener, Animation.AnimationListener, AnimatedView, LevelListener {
   private View dimView;
   private TextView titleView;
   public TabContainer tabContainer;
   public Listener listener;
   public TabList tabManager;
   private BillboardContainer currentBillboard;
   private BillboardContainer topBillboard;
   private BillboardContainer bottomBillboard;
   /**
    * Holds a reference-counted bitmap that only setSnapshotView swaps. setThumbnailDrawable paints
    * it and onLayout compares its size with the main frame.
    */
   private PooledBitmap snapshot;
   /**
    * Stores the view that gets focus back when the menu goes away. showMenu sets it; hideMenu or
    * onAnimationStart uses it up, and closing the active tab or dismissing drops it.
    */
   private View focusView;
   /**
    * Stores the action given to hideMenu for an animated exit, so it can be fetched through
    * getPendingAction once the exit finishes.
    */
   private Runnable pendingAction;
   public AnimationState animationState;
   private Tab currentTab;
   private TabRefresher refresher;
   private View topBar;
   private OrientationLinearLayout bottomBar;
   private View activeBar;
   /**
    * True while the dim view is invisible, which is from showMenu until animateMenuIn. hideMenu
    * uses it to tell that the entrance never started.
    */
   private boolean hidden;
   /**
    * True from animateMenuIn until animateMenuOut. onAnimationStart and clearCurrentTabView test
    * it.
    */
   private boolean showing;
   /**
    * Starts true to match onFinishInflate, which picks the top billboard and top bar.
    */
   private boolean atTop = true;
   private boolean smallHeight = true;
   private boolean menuShown;
   public TabLoadTask loadTask;
   /**
    * Tabs whose bitmaps changed and are not yet on disk. A tab leaves the set only after its file
    * was written, so a failed write is retried on the next load.
    */
   private final Set pendingTabs;
   /**
    * Gates asynchronous loads and the delayed write scheduled by markTabDirty. Synchronous
    * loadTabs calls ignore it.
    */
   public boolean loadEnabled;
   private final Handler handler;
   /**
    * Non-null while a delayed load is posted, so further markTabDirty calls inside the 10-second
    * window do not post again.
    */
   private Runnable pendingTimeout;
   /**
    * Bound to the bar that is currently active. setAtTop cancels it and builds a new one when the
    * bars swap.
    */
   private LayerRestoreListener barAnimationListener;
   private final LayerRestoreListener menuAnimationListener = new LayerRestoreListener(this, this);
   /**
    * Tells whether the last selection differs from the active tab. It decides between posting and
    * running the tab switch, and whether the transition is marked animated.
    */
   private boolean tabChanged;
   /**
    * Set while the billboard shows a thumbnail drawable for a pending switch or new tab.
    * clearAnimatingFlag clears it.
    */
   private boolean animating;

   public static List saveTabBitmaps(TabEntry[] entries, ResourceCache cache, AsyncTask task, Activity activity) {
      return writeTabBitmaps(entries, cache, task, activity);
   }

   /**
    * Reads back files in the format writeTabBitmaps produces and puts each decoded buffer in the
    * data cache under the boxed hash code of its key. Any exception only skips that entry, and the
    * finally block closes each stream that was opened.
    */
   public static void restoreTabBitmaps(Activity activity, ResourceCache cache, SavedTabEntry[] savedEntries) {
      for(SavedTabEntry savedEntry : savedEntries) {
         Object key = savedEntry.key;
         String fileName = savedEntry.fileName;
         InputStream stream = null;

         try {
            stream = activity.openFileInput(fileName);
            // 4-byte length prefix followed by the encoded bitmap
            byte[] lengthBytes = new byte[4];
            stream.read(lengthBytes);
            // ByteBuffer reads big-endian by default. For example, the bytes 00 00 10 00 give a
            // length of 4096.
            int length = ByteBuffer.wrap(lengthBytes).asIntBuffer().get();
            // A zero or negative length leaves nothing in the cache for this entry.
            if(length > 0) {
               byte[] data = new byte[length];
               stream.read(data);
               PixelBuffer buffer = ImageFactory.wrapBytes(data);
               // The buffer goes into the cache only when a bitmap reference can be made from it.
               if(CloseableBitmapRef.of(buffer) != null) {
                  cache.dataCache.put(Integer.valueOf(key.hashCode()), buffer);
               }
            }
         } catch (Exception e) {
            ;
         } finally {
            if(stream != null) {
               try {
                  stream.close();
               } catch (IOException e) {
                  ;
               }
            }

         }
      }

   }

   public static void resetThumbnailImages(TabMenu menu) {
      menu.clearThumbnailImages();
   }

   public static void applyTabCountButtons(TabMenu menu, int count) {
      menu.updateTabCountButtons(count);
   }

   /**
    * Keeps the current refresher only when it targets the active tab and no restart is asked for.
    * Otherwise the old one is cancelled and a new one is made for the active tab. The preview is
    * then set and the refresher started only if the preview changed and it isn't running.
    */
   public static void requestPreview(TabMenu menu, PreviewSource preview, boolean restart) {
      Tab activeTab = menu.tabManager.getActiveTab();
      if(restart || menu.refresher == null || menu.refresher.tab != activeTab) {
         if(menu.refresher != null) {
            menu.refresher.cancel();
         }

         menu.refresher = new TabRefresher(menu, activeTab);
      }

      TabRefresher refresher = menu.refresher;
      if(preview != refresher.preview) {
         refresher.preview = preview;
         if(!refresher.running) {
            refresher.start();
         }
      }

   }

   /**
    * Marks a tab as needing its bitmap written. The first call while loading is enabled posts a
    * ScheduleLoadRunnable 10 000 ms later. Later calls only add to the set until
    * clearPendingTimeout resets the field.
    */
   public static void markTabDirty(TabMenu menu, Tab tab) {
      menu.pendingTabs.add(tab);
      if(menu.loadEnabled && menu.pendingTimeout == null) {
         menu.pendingTimeout = new ScheduleLoadRunnable(menu);
         // Handler.postDelayed returns false when the message could not be queued. The field is
         // reset then, so the next call tries to schedule again.
         if(!menu.handler.postDelayed(menu.pendingTimeout, 10000L)) {
            menu.pendingTimeout = null;
         }
      }

   }

   public static void startTabTransition(TabMenu menu, Tab tab, Animation animation, PooledBitmap bitmap, boolean toMenu, boolean crossFade) {
      menu.runTabAnimation(tab, animation, bitmap, toMenu, crossFade);
   }

   public static void applySnapshotView(TabMenu menu, PooledBitmap bitmap) {
      menu.setSnapshotView(bitmap);
   }

   public static void applyTitleText(TabMenu menu, String title) {
      menu.setTitleText(title);
   }

   public static void clearPendingTabs(TabMenu menu, List entries) {
      menu.removePendingTabs(entries);
   }

   public static void cleanupTabBitmaps(TabEntry[] entries, AsyncTask task, Activity activity) {
      deleteStaleTabBitmaps(entries, task, activity);
   }

   /**
    * Returns the tab it stored, so a caller can assign and use it in one expression.
    */
   public static Tab setCurrentTab(TabMenu menu, Tab tab) {
      menu.currentTab = tab;
      return tab;
   }

   public static TabContainer getTabContainer(TabMenu menu) {
      return menu.tabContainer;
   }

   public static void applyTabCountStyle(TabMenu menu, int count) {
      menu.updateTabCountStyle(count);
   }

   public static PooledBitmap makeSnapshot(TabMenu menu, Tab tab) {
      return menu.createSnapshot(tab);
   }

   public static boolean isAnimating(TabMenu menu) {
      return menu.animating;
   }

   public static void resetCurrentTabView(TabMenu menu) {
      menu.clearCurrentTabView();
   }

   public static void animateToTab(TabMenu menu, Tab tab) {
      menu.startTabAnimation(tab, false);
   }

   public static boolean isShowing(TabMenu menu) {
      return menu.showing;
   }

   public static Tab getCurrentTab(TabMenu menu) {
      return menu.currentTab;
   }

   /**
    * With no display lock on the current tab and no animation running, the thumbnail background is
    * removed; otherwise it is repainted from the snapshot. currentTab must not be null here.
    */
   public static void updateBillboard(TabMenu menu) {
      if(menu.currentTab.getDisplayLock() == null && !menu.animating) {
         menu.clearAnimatingFlag();
      } else {
         menu.setThumbnailDrawable();
      }

   }

   public static TabRefresher getRefresher(TabMenu menu) {
      return menu.refresher;
   }

   public static void cancelTabAnimations(TabMenu menu) {
      menu.cancelAnimations();
   }

   public static boolean isMenuShown(TabMenu menu) {
      return menu.menuShown;
   }

   /**
    * Returns false whatever the earlier value was, so callers can use it as an expression. The
    * clear methods below likewise return null.
    */
   public static boolean clearMenuShown(TabMenu menu) {
      menu.menuShown = false;
      return false;
   }

   /**
    * Rebuilds the menu contents before showing it. Tab counts and styles are refreshed, the tabs
    * are handed to the container, and its pending selection and scroll are reset and it is locked.
    * With an active tab, the animation shrinks that tab into its slot; with none, only the bar
    * slides in.
    */
   public static void populateMenu(TabMenu menu) {
      List tabs = menu.tabManager.getTabs();
      menu.updateTabCountStyle(tabs.size());
      menu.updateTabCountButtons(tabs.size());
      // setTabs must run before indexOfTab below, or the active tab would be looked up in the old
      // list.
      menu.tabContainer.setTabs(tabs);
      menu.clearThumbnailImages();
      TabContainer container = menu.tabContainer;
      container.pendingSelect = -1;
      container.pendingScroll = null;
      container.locked = true;
      Tab activeTab = menu.tabManager.getActiveTab();
      menu.currentTab = activeTab;
      if(activeTab != null) {
         TabContainer activeContainer = menu.tabContainer;
         // selectedIndex is reset so the selection below is not treated as a move from an earlier
         // tab.
         activeContainer.selectedIndex = -1;
         activeContainer.selectTab(activeContainer.indexOfTab(activeTab));
         menu.startTabAnimation(activeTab, true);
      } else {
         menu.animateMenuIn();
      }

   }

   /**
    * What the tab menu asks of its owner: open a tab, close one, and close the menu.
    */
   public interface Listener {
      /**
       * mode is MODE_FULL from the new-tab button or MODE_COMPACT from the private-tab item.
       * parent is the container's current tab.
       */
      void onNewTab(int mode, Tab parent);

      void onTabRemoved(Tab tab);

      void onDismissed();

      /**
       * Called for clicks on either billboard or the tab-count button. If no listener is set,
       * onClick hides the menu itself.
       */
      void onCloseRequest(TabMenu menu);
   }

   public static Listener getListener(TabMenu menu) {
      return menu.listener;
   }

   public static void resetAnimatingFlag(TabMenu menu) {
      menu.clearAnimatingFlag();
   }

   public static TabList getTabManager(TabMenu menu) {
      return menu.tabManager;
   }

   public static Runnable getPendingAction(TabMenu menu) {
      return menu.pendingAction;
   }

   public static Runnable clearPendingAction(TabMenu menu) {
      menu.pendingAction = null;
      return null;
   }

   public static TabRefresher clearRefresher(TabMenu menu) {
      menu.refresher = null;
      return null;
   }

   public static TabLoadTask clearLoadTask(TabMenu menu) {
      menu.loadTask = null;
      return null;
   }

   public static void loadTabsAsync(TabMenu menu) {
      menu.loadTabs(true);
   }

   public static Runnable clearPendingTimeout(TabMenu menu) {
      menu.pendingTimeout = null;
      return null;
   }

   /**
    * Each constructor registers with ConfigListenerManager and creates a Handler. Handler() binds
    * to the calling thread's Looper, so the view must be built on a thread that has one.
    */
   public TabMenu(Context context) {
      super(context);
      ConfigListenerManager.getInstance().addListener(this);
      this.pendingTabs = new HashSet();
      this.loadEnabled = true;
      this.handler = new Handler();
   }

   public TabMenu(Context context, AttributeSet attrs) {
      super(context, attrs);
      ConfigListenerManager.getInstance().addListener(this);
      this.pendingTabs = new HashSet();
      this.loadEnabled = true;
      this.handler = new Handler();
   }

   public TabMenu(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      ConfigListenerManager.getInstance().addListener(this);
      this.pendingTabs = new HashSet();
      this.loadEnabled = true;
      this.handler = new Handler();
   }

   /**
    * Finds the child views, inflates both bar stubs with the layouts named in AdFilter, and routes
    * every button click to onClick. The synced-sessions button may be missing from either bar, so
    * its listener is set only when the view exists.
    */
   @Override
   public void onFinishInflate() {
      this.dimView = this.findViewById(LayoutIds.tabMenuDim);
      this.titleView = (TextView)this.findViewById(LayoutIds.tabMenuTitle);
      this.tabContainer = (TabContainer)this.findViewById(LayoutIds.tabContainer);
      this.tabContainer.listener = this;
      this.topBillboard = (BillboardContainer)this.findViewById(LayoutIds.topBillboard);
      this.bottomBillboard = (BillboardContainer)this.findViewById(LayoutIds.bottomBillboard);
      this.currentBillboard = this.topBillboard;
      this.topBillboard.setOnClickListener(this);
      this.bottomBillboard.setOnClickListener(this);
      this.setOnClickListener(this);
      // The handler is registered on the main channel once per inflation.
      EventBus.registerOnChannel(new TabMenuEventHandler(this, (byte)0), EventChannel.Main);
      ViewStub topStub = (ViewStub)this.findViewById(LayoutIds.topBarStub);
      ViewStub bottomStub = (ViewStub)this.findViewById(LayoutIds.bottomBarStub);
      topStub.setLayoutResource(AdFilter.tabMenuTopBarLayout);
      bottomStub.setLayoutResource(AdFilter.tabMenuBottomBarLayout);
      topStub.inflate();
      bottomStub.inflate();
      this.topBar = this.findViewById(LayoutIds.topBar);
      this.bottomBar = (OrientationLinearLayout)this.findViewById(LayoutIds.bottomBar);
      this.activeBar = this.topBar;
      this.barAnimationListener = new LayerRestoreListener(this.activeBar, this);
      this.topBar.findViewById(LayoutIds.newTabButton).setOnClickListener(this);
      this.topBar.findViewById(LayoutIds.tabCountButton).setOnClickListener(this);
      this.topBar.findViewById(LayoutIds.menuButton).setOnClickListener(this);
      this.bottomBar.findViewById(LayoutIds.newTabButton).setOnClickListener(this);
      this.bottomBar.findViewById(LayoutIds.tabCountButton).setOnClickListener(this);
      this.bottomBar.findViewById(LayoutIds.menuButton).setOnClickListener(this);
      View syncedButton = this.bottomBar.findViewById(LayoutIds.syncedButton);
      if(syncedButton != null) {
         syncedButton.setOnClickListener(this);
      }

      syncedButton = this.topBar.findViewById(LayoutIds.syncedButton);
      if(syncedButton != null) {
         syncedButton.setOnClickListener(this);
      }

   }

   /**
    * Invalidates only when the flag actually changes, which avoids redundant redraws.
    */
   private void setBillboardSelected(boolean selected) {
      if(selected != this.currentBillboard.selected) {
         this.currentBillboard.selected = selected;
         this.currentBillboard.invalidate();
      }

   }

   private void setBillboardBackground(Drawable drawable) {
      ViewUtils.setBackground(this.currentBillboard, drawable);
   }

   /**
    * The bottom bar's height must be set before updateButtonLayout, which copies it into the
    * popup's bottom margin.
    */
   public final void setSmallHeight(boolean smallHeight) {
      if(this.smallHeight != smallHeight) {
         this.smallHeight = smallHeight;
         int height = this.getResources().getDimensionPixelSize(smallHeight?Dimens.bottomBarHeightSmall:Dimens.bottomBarHeight);
         this.bottomBar.onCheckedChange(!smallHeight);
         this.bottomBar.getLayoutParams().height = height;
         this.updateButtonLayout();
      }

   }

   /**
    * Visibility 0 is VISIBLE and 8 is GONE, so exactly one billboard and one bar are shown.
    * swapButtonOrder runs first so the popup's item order matches the new side.
    */
   public final void setAtTop(boolean atTop) {
      if(this.atTop != atTop) {
         this.atTop = atTop;
         this.swapButtonOrder();
         byte topVisibility;
         byte bottomVisibility;
         if(atTop) {
            topVisibility = 0;
            bottomVisibility = 8;
            this.currentBillboard = this.topBillboard;
            this.activeBar = this.topBar;
         } else {
            topVisibility = 8;
            bottomVisibility = 0;
            this.currentBillboard = this.bottomBillboard;
            this.activeBar = this.bottomBar;
         }

         // The old listener is cancelled before it is replaced, so it is left with no pending work
         // on the bar that is being hidden.
         this.barAnimationListener.cancel();
         this.barAnimationListener = new LayerRestoreListener(this.activeBar, this);
         this.topBillboard.setVisibility(topVisibility);
         this.bottomBillboard.setVisibility(bottomVisibility);
         this.topBar.setVisibility(topVisibility);
         this.bottomBar.setVisibility(bottomVisibility);
         this.updateButtonLayout();
         this.requestLayout();
      }

   }

   /**
    * Pins the popup container to the bar's side. When the bar is at the bottom, the container's
    * bottom margin equals the bar height so the popup sits just above it.
    */
   private void updateButtonLayout() {
      View container = this.findViewById(LayoutIds.menuContainer);
      if(container != null) {
         LayoutParams layoutParams = (LayoutParams)container.getLayoutParams();
         layoutParams.bottomMargin = this.atTop?0:this.bottomBar.getLayoutParams().height;
         // 48 is Gravity.TOP and 80 is Gravity.BOTTOM. The mask -113 clears only the vertical bits
         // (0x70). For example, RIGHT|TOP (53) moved to the bottom becomes 53 & -113 = 5, then 5 |
         // 80 = 85.
         layoutParams.gravity = (this.atTop?48:80) | layoutParams.gravity & -113;
         container.setLayoutParams(layoutParams);
      }

   }

   /**
    * New tabs are allowed while the count is below 99, so at 99 tabs the label, color and icon
    * switch to their disabled versions. The new-tab button in both bars and the private-tab popup
    * item follow the same state.
    */
   private void updateTabCountStyle(int count) {
      boolean canAddTab = count < 99;
      Resources resources = this.getResources();
      int color;
      String label;
      Drawable icon;
      if(canAddTab) {
         label = resources.getString(AdFilter.newTabLabel);
         color = resources.getColor(ActivityHelper.newTabColor);
         icon = IconDrawables.loadDrawable(this.getContext(), AdFilter.newTabIcon);
      } else {
         label = resources.getString(AdFilter.tooManyTabsLabel);
         color = resources.getColor(ActivityHelper.newTabDisabledColor);
         icon = IconDrawables.loadDrawable(this.getContext(), AdFilter.newTabDisabledIcon);
      }

      TextView privateTabItem = (TextView)this.findViewById(LayoutIds.newPrivateTabItem);
      if(privateTabItem != null) {
         privateTabItem.setTextColor(color);
         privateTabItem.setEnabled(canAddTab);
      }

      View[] bars = new View[]{this.topBar, this.bottomBar};

      for(int index = 0; index < 2; ++index) {
         View newTabButton = bars[index].findViewById(LayoutIds.newTabButton);
         newTabButton.setEnabled(canAddTab);
         // An ImageView button gets only the icon. Any other new-tab button is taken to be a
         // StylingTextView and gets the label, color and start icon.
         if(newTabButton instanceof ImageView) {
            ((ImageView)newTabButton).setImageDrawable(icon);
         } else {
            StylingTextView textButton = (StylingTextView)newTabButton;
            textButton.setText(label);
            textButton.setTextColor(color);
            textButton.setStartEndDrawables(icon, (Drawable)null, true);
         }
      }

   }

   /**
    * Passing true makes the dim view INVISIBLE (4); passing false makes it VISIBLE (0).
    */
   private void setDimmed(boolean hidden) {
      if(this.hidden != hidden) {
         this.hidden = hidden;
         if(this.hidden) {
            this.dimView.setVisibility(4);
         } else {
            this.dimView.setVisibility(0);
         }
      }

   }

   @Override
   public final void clearFocusView() {
      this.focusView = null;
   }

   /**
    * Records the focus owner, keeps the dim view hidden and makes the menu visible. The opening
    * work is posted as a ShowMenuRunnable with the device locked, so it runs on a later turn of
    * the message loop.
    */
   @Override
   public final void showMenu(View focusView) {
      this.focusView = focusView;
      this.setDimmed(true);
      this.setVisibility(0);
      this.menuShown = true;
      Tab activeTab = this.tabManager.getActiveTab();
      if(activeTab != null) {
         activeTab.ensureController();
      }

      ShowMenuRunnable showRunnable = new ShowMenuRunnable(this);
      DeviceUtils.setLocked(true);
      this.post(showRunnable);
   }

   /**
    * If hidden is still true, the entrance animation never began, so the menu is hidden at once
    * and the action is not kept. Otherwise the popup closes, the billboard and snapshot are
    * cleared and the whole menu animates out with the action stored.
    */
   @Override
   public final void hideMenu(Runnable action) {
      this.menuShown = false;
      if(this.hidden) {
         if(this.focusView != null) {
            this.focusView.requestFocus();
            this.focusView = null;
         }

         this.setDimmed(false);
         this.setVisibility(4);
      } else {
         this.pendingAction = action;
         this.closeSecondaryMenu();
         this.setBillboardSelected(false);
         this.clearAnimatingFlag();
         this.setSnapshotView((PooledBitmap)null);
         this.animateMenuOut(true);
      }

   }

   /**
    * Picking the tab that is already active leaves tabChanged false, so switchToTab runs the
    * switch at once with no thumbnail step.
    */
   @Override
   public final void onTabSelected(Tab tab) {
      this.tabChanged = !tab.equals(this.tabManager.getActiveTab());
      this.switchToTab(tab);
   }

   @Override
   public final void onTabLoaded(Tab tab) {
      // A loaded tab is treated as a change in every case.
      this.tabChanged = true;
      this.switchToTab(tab);
   }

   /**
    * On a change, the thumbnail background is painted first and the switch is posted, so the
    * drawable is in place before the switch runs.
    */
   private void switchToTab(Tab tab) {
      Runnable switchRunnable = new SwitchTabRunnable(this, tab);
      if(this.tabChanged) {
         this.animating = true;
         this.setThumbnailDrawable();
         this.post(switchRunnable);
      } else {
         switchRunnable.run();
      }

   }

   @Override
   public final void onTabClosed(Tab tab) {
      if(this.listener != null) {
         // When the active tab is the one closing, the saved focus view is dropped so nothing is
         // refocused when the menu hides.
         if(tab == this.tabManager.getActiveTab()) {
            this.focusView = null;
         }

         this.listener.onTabRemoved(tab);
      }

   }

   @Override
   public final void setMenuEnabled(boolean enabled) {
      this.setEnabled(enabled);
      this.tabContainer.setEnabled(enabled);
   }

   @Override
   public final void onDismiss() {
      this.focusView = null;
      this.listener.onDismissed();
   }

   @Override
   public final void onTabTitleChanged(Tab tab) {
      this.setTitleText(tab.getTitle());
   }

   /**
    * Clicks are ignored while the menu is disabled, which the in and out animations do. Billboard
    * and tab-count clicks ask the owner to close the menu. Popup items act only while the popup is
    * open, which is when it is enabled.
    */
   @Override
   public void onClick(View view) {
      if(this.isEnabled()) {
         int id = view.getId();
         if(id != LayoutIds.topBillboard && id != LayoutIds.bottomBillboard && id != LayoutIds.tabCountButton) {
            if(id == LayoutIds.syncedButton) {
               SyncedSessionsFragment.registerSync();
            } else if(id == LayoutIds.newTabButton) {
               this.animating = true;
               this.setThumbnailDrawable();
               if(this.listener != null) {
                  this.listener.onNewTab(ViewModeConstants.MODE_FULL, this.tabContainer.getCurrentTab());
               }
            } else if(id == LayoutIds.menuButton) {
               this.openSecondaryMenu();
            } else {
               View popupMenu = this.findViewById(LayoutIds.popupMenu);
               if(popupMenu == null || !popupMenu.isEnabled()) {
                  return;
               }

               if(id == LayoutIds.newPrivateTabItem) {
                  this.animating = true;
                  this.setThumbnailDrawable();
                  this.closeSecondaryMenu();
                  if(this.listener != null) {
                     this.listener.onNewTab(ViewModeConstants.MODE_COMPACT, this.tabContainer.getCurrentTab());
                  }
               } else if(id == LayoutIds.closeAllItem) {
                  this.closeSecondaryMenu();
                  TabContainer container = this.tabContainer;
                  container.indicator.visible = false;
                  container.bounceAnimator = ValueAnimator.ofFloat(
new float[]{1.0F, 0.0F});
                  container.bounceAnimator.setInterpolator((Interpolator)null);
                  container.bounceAnimator.setDuration(250L);
                  container.bounceAnimator.start();
                  container.invalidate();
               } else if(id == LayoutIds.reopenClosedTabItem) {
                  this.closeSecondaryMenu();
                  ClosedTabsStore.ensureInstance();
                  ClosedTabsStore store = ClosedTabsStore.instance;
                  ClosedTab closedTab = !store.closedTabs.isEmpty()?(ClosedTab)store.closedTabs.pop():null;
                  NavigationRequestBuilder request = NavigationRequest.builder(closedTab.url);
                  request.pageMode = AdEventType.REOPENED_TAB;
                  request.navMode = DisplayMode.NEW_TAB;
                  request.foreground = false;
                  request.tab = this.tabContainer.getCurrentTab();
                  request.send();
               } else if(id == LayoutIds.popupMenu) {
                  this.toggleSecondaryMenu();
               }
            }
         } else if(this.listener != null) {
            this.listener.onCloseRequest(this);
         } else {
            this.hideMenu((Runnable)null);
         }

      }
   }

   /**
    * Key code 4 is KEYCODE_BACK, which only closes the popup when it is open; otherwise it goes to
    * the superclass. Key code 82 is KEYCODE_MENU, which toggles the popup.
    */
   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean handled = true;
      if(keyCode == 4 && this.isSecondaryMenuOpen()) {
         this.closeSecondaryMenu();
      } else if(keyCode == 82) {
         this.toggleSecondaryMenu();
      } else {
         handled = super.onKeyUp(keyCode, event);
      }

      return handled;
   }

   /**
    * Moves the reopen item and its separator to the end of the popup farthest from the bar. At the
    * top, -1 appends the separator and then the item, so the item is last. At the bottom,
    * inserting both at 0 leaves the item first and the separator second.
    */
   private void swapButtonOrder() {
      ViewGroup container = (ViewGroup)this.findViewById(LayoutIds.menuContainer);
      if(container != null) {
         View reopenItem = container.findViewById(LayoutIds.reopenClosedTabItem);
         View reopenSeparator = container.findViewById(LayoutIds.reopenClosedTabSeparator);
         container.removeView(reopenItem);
         container.removeView(reopenSeparator);
         int position = this.atTop?-1:0;
         container.addView(reopenSeparator, position);
         container.addView(reopenItem, position);
      }

   }

   /**
    * The popup's enabled state serves as its open flag; it is inflated disabled.
    */
   private boolean isSecondaryMenuOpen() {
      View popupMenu = this.findViewById(LayoutIds.popupMenu);
      return popupMenu != null && popupMenu.isEnabled();
   }

   private void toggleSecondaryMenu() {
      if(this.isSecondaryMenuOpen()) {
         this.closeSecondaryMenu();
      } else {
         this.openSecondaryMenu();
      }

   }

   /**
    * Inflates the popup the first time it opens. Before that, swapButtonOrder has nothing to act
    * on, so a menu at the bottom needs its order fixed now. Each opening refreshes the layout, the
    * tab-count style and whether the reopen item is shown.
    */
   private void openSecondaryMenu() {
      View popupMenu = this.findViewById(LayoutIds.popupMenu);
      if(popupMenu == null) {
         ViewStub stub = (ViewStub)this.findViewById(LayoutIds.popupMenuStub);
         popupMenu = stub.inflate();
         popupMenu.setEnabled(false);
         this.findViewById(LayoutIds.popupMenu).setOnClickListener(this);
         this.findViewById(LayoutIds.newPrivateTabItem).setOnClickListener(this);
         this.findViewById(LayoutIds.closeAllItem).setOnClickListener(this);
         this.findViewById(LayoutIds.reopenClosedTabItem).setOnClickListener(this);
         if(!this.atTop) {
            this.swapButtonOrder();
         }
      }

      if(!this.isSecondaryMenuOpen()) {
         this.updateButtonLayout();
         this.updateTabCountStyle(this.tabManager.getTabs().size());
         popupMenu.setEnabled(true);
         // The reopen item and its separator are GONE when there are no closed tabs.
         int reopenVisibility = ClosedTabsStore.isClosedTabsEmpty()?8:0;
         popupMenu.findViewById(LayoutIds.reopenClosedTabItem).setVisibility(reopenVisibility);
         popupMenu.findViewById(LayoutIds.reopenClosedTabSeparator).setVisibility(reopenVisibility);
         ScaleAnimations.scaleIn(popupMenu, this.getMenuAnimationSlot()).start();
         popupMenu.setVisibility(0);
      }

   }

   /**
    * Picks the corner the popup scales from: top for the top bar, bottom for the bottom bar. Left
    * and right are mirrored for right-to-left layouts.
    */
   private int getMenuAnimationSlot() {
      boolean rtl = ActivityHelper.isRtl(this.findViewById(LayoutIds.popupMenu));
      int topSlot = rtl?PivotCorner.TOP_LEFT:PivotCorner.TOP_RIGHT;
      int bottomSlot = rtl?PivotCorner.BOTTOM_LEFT:PivotCorner.BOTTOM_RIGHT;

      return this.atTop?topSlot:bottomSlot;
   }

   /**
    * Disabling comes before the scale-out starts, so isSecondaryMenuOpen reports the popup as
    * closed while it is still animating away.
    */
   private void closeSecondaryMenu() {
      View popupMenu = this.findViewById(LayoutIds.popupMenu);
      if(this.isSecondaryMenuOpen() && popupMenu != null && popupMenu.getVisibility() != 8) {
         popupMenu.setEnabled(false);
         ScaleAnimations.scaleOut(popupMenu, this.getMenuAnimationSlot()).start();
      }

   }

   /**
    * During an exit (showing is false), focus goes back to the saved view as soon as the animation
    * starts.
    */
   @Override
   public void onAnimationStart(Animation animation) {
      if(this.focusView != null && !this.showing) {
         this.focusView.requestFocus();
         this.focusView = null;
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The end handling is posted rather than run inside the animation callback.
      this.post(new AnimationEndRunnable(this));
   }

   /**
    * Input stays disabled until the entrance animation ends. Any running bar or menu animation is
    * stopped before the enter animation starts on the active bar with the bar listener.
    */
   private void animateMenuIn() {
      this.setMenuEnabled(false);
      this.showing = true;
      this.setBillboardSelected(true);
      if(this.tabManager.getActiveTab() != null && this.tabManager.getActiveTab().getDisplayLock() != null) {
         postShowEvent();
      }

      this.setDimmed(false);
      this.requestFocus();
      Animation animation = AnimationUtils.loadAnimation(this.getContext(), ActivityHelper.tabMenuEnter);
      this.stopAnimations();
      animation.setAnimationListener(this.barAnimationListener);
      this.activeBar.startAnimation(animation);
   }

   /**
    * With wholeMenu, the entire menu animates out under the menu listener, as hideMenu asks.
    * Otherwise only the active bar animates out while a tab transition covers the rest. The
    * container's selection, scroll and touch state are reset either way.
    */
   private void animateMenuOut(boolean wholeMenu) {
      View target = this;
      this.setMenuEnabled(false);
      this.showing = false;
      TabContainer container = this.tabContainer;
      container.pendingSelect = -1;
      container.pendingScroll = null;
      container.indicator.visible = false;
      container.locked = false;
      container.resetTouchState();
      container.scrollAnimation = null;
      Animation animation = AnimationUtils.loadAnimation(this.getContext(), ActivityHelper.tabMenuExit);
      this.stopAnimations();
      if(wholeMenu) {
         animation.setAnimationListener(this.menuAnimationListener);
      } else {
         target = this.activeBar;
         animation.setAnimationListener(this.barAnimationListener);
      }

      target.startAnimation(animation);
   }

   /**
    * In right-to-left layouts the left margin is set, since the row is mirrored. The params are
    * changed in place, which works because onMeasure calls this before measuring.
    */
   private void setButtonMargin(View view, int margin) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
      if(ActivityHelper.isRtl(this)) {
         layoutParams.leftMargin = margin;
      } else {
         layoutParams.rightMargin = margin;
      }

   }

   /**
    * Distance spanned by index + 1 buttons and index gaps. With a button width of 250 and spacing
    * of 16, index 0 gives 250 and index 1 gives 2*250 + 16 = 516.
    */
   private static int computeButtonOffset(int index, float buttonWidth, float spacing) {
      return (int)((float)(index + 1) * buttonWidth + (float)index * spacing);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      float spacing = this.getResources().getDimension(Dimens.buttonSpacing);
      // The width is split into four buttons and five gaps. For example, a width of 1080 with a
      // spacing of 16 gives (1080 - 80) / 4 = 250.
      float buttonWidth = ((float)width - 5.0F * spacing) / 4.0F;
      View syncedButton = this.bottomBar.findViewById(LayoutIds.syncedButton);
      if(syncedButton != null) {
         this.setButtonMargin(syncedButton, computeButtonOffset(1, buttonWidth, spacing));
         // With a synced button present, the synced button gets the two-button offset and the
         // new-tab button one button width. The tab-count button always gets one button width.
         this.setButtonMargin(this.bottomBar.findViewById(LayoutIds.newTabButton), (int)buttonWidth);
      }

      this.setButtonMargin(this.bottomBar.findViewById(LayoutIds.tabCountButton), computeButtonOffset(0, buttonWidth, spacing));
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      View mainView = this.getRootView().findViewById(LayoutIds.mainFrame);
      // On a layout change, a snapshot that no longer matches the main frame's size stops the
      // current tab view. For example, after a rotation from 1080x1920 to 1920x1080, a 1080x1920
      // snapshot no longer fits.
      if(changed) {
         int width = mainView.getWidth();
         int height = mainView.getHeight();
         boolean snapshotFits;
         if(this.snapshot != null && this.snapshot.bitmap.getWidth() == width && this.snapshot.bitmap.getHeight() == height) {
            snapshotFits = true;
         } else {
            snapshotFits = false;
         }

         if(!snapshotFits) {
            this.clearCurrentTabView();
         }
      }

   }

   private void setTitleText(String title) {
      this.titleView.setText(title);
      this.updateTabCountDescription();
   }

   private void updateTabCountButtons(int count) {
      TabCountButton topButton = (TabCountButton)this.topBar.findViewById(LayoutIds.tabCountButton);
      topButton.setCount(count);
      TabCountButton bottomButton = (TabCountButton)this.bottomBar.findViewById(LayoutIds.tabCountButton);
      bottomButton.setCount(count);
      this.updateTabCountDescription();
   }

   /**
    * Only while the menu is showing is the current tab's load listener removed. currentTab must be
    * set at that point.
    */
   private void clearCurrentTabView() {
      if(this.showing) {
         this.currentTab.setLoadListener((ActionListener)null);
      }

   }

   /**
    * Keeps exactly one counted reference. Passing the same bitmap again does nothing, which avoids
    * releasing and then retaining an object the release might free.
    */
   private void setSnapshotView(PooledBitmap snapshot) {
      if(snapshot != this.snapshot) {
         if(this.snapshot != null) {
            this.snapshot.release();
         }

         this.snapshot = snapshot;
         if(this.snapshot != null) {
            this.snapshot.retain();
         }
      }

   }

   private void setThumbnailDrawable() {
      View billboard = this.currentBillboard;
      Drawable background;
      // The snapshot is used only when its width equals the billboard's width. It is inset by the
      // billboard's padding and aligned to the bottom (80) when the bar is at the top, or to the
      // top (48) otherwise.
      if(this.snapshot != null && billboard.getWidth() == this.snapshot.bitmap.getWidth()) {
         BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), this.snapshot.bitmap);
         InsetDrawable insetDrawable = new InsetDrawable(bitmapDrawable, billboard.getPaddingLeft(), billboard.getPaddingTop(), billboard.getPaddingRight(), billboard.getPaddingBottom());
         bitmapDrawable.setGravity(this.atTop?80:48);
         background = insetDrawable;
      } else {
         // -1 is opaque white, used when there is no snapshot or its width doesn't match.
         background = new ColorDrawable(-1);
      }

      this.setBillboardBackground(background);
      // The event is posted only while the menu is VISIBLE (0).
      if(this.getVisibility() == 0) {
         postShowEvent();
      }

   }

   private void clearAnimatingFlag() {
      this.animating = false;
      EventBus.post(new IndexHolder(0));
      this.setBillboardBackground((Drawable)null);
   }

   private static void postShowEvent() {
      EventBus.post(new IndexHolder(4));
   }

   /**
    * The caller receives one reference to release. That is either the tab's display lock, retained
    * here, or a new bitmap sized to the container's bounds for a null tab. The animation view is
    * also given a white background.
    */
   private PooledBitmap createSnapshot(Tab tab) {
      this.animationState.view.setBackgroundColor(-1);
      PooledBitmap bitmap = tab.getDisplayLock();
      if(bitmap == null) {
         Rect bounds = this.tabContainer.getTabBounds((Tab)null);
         bitmap = SnapshotFactory.create(bounds.width(), bounds.height());
      } else {
         bitmap.retain();
      }

      return bitmap;
   }

   private void clearThumbnailImages() {
      ImageView syncedButton = (ImageView)this.topBar.findViewById(LayoutIds.syncedButton);
      if(syncedButton != null) {
         ActivityHelper.setImageVisible(syncedButton, false);
      }

      syncedButton = (ImageView)this.bottomBar.findViewById(LayoutIds.syncedButton);
      if(syncedButton != null) {
         ActivityHelper.setImageVisible(syncedButton, false);
      }

   }

   /**
    * Builds the transition between the full-size tab and its slot in the menu. toMenu shrinks the
    * tab into its slot; otherwise the tab grows from its slot to fill the main frame. Any earlier
    * transition is cancelled first. When no bitmap is ready, the animation is left pending until a
    * preview arrives.
    */
   private void startTabAnimation(Tab tab, boolean toMenu) {
      this.setMenuEnabled(false);
      this.cancelAnimations();
      View mainView = this.getRootView().findViewById(LayoutIds.mainFrame);
      int width = mainView.getWidth();
      int height = mainView.getHeight();
      int[] location = new int[2];
      mainView.getLocationInWindow(location);
      int mainTop = location[1];
      this.getLocationInWindow(location);
      // Vertical offset of the main frame inside this view. For example, a main frame at window y
      // 200 with the menu at y 0 gives 200.
      int topOffset = mainTop - location[1];
      AnimationState state = this.animationState;
      LayoutParams layoutParams = (LayoutParams)state.view.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
      layoutParams.topMargin = topOffset;
      state.view.setLayoutParams(layoutParams);
      // Marked animated only when leaving the menu for a different tab that has no display lock.
      this.animationState.animated = !toMenu && this.tabChanged && tab.getDisplayLock() == null;
      Rect bounds = this.tabContainer.getTabBounds(toMenu?null:tab);
      View view = this.tabContainer;

      // Convert the tab bounds into this view's coordinates
      do {
         bounds.offset(view.getLeft(), view.getTop());
         view = (View)view.getParent();
      } while(view != this);

      int tabWidth = bounds.width();
      int tabHeight = bounds.height();
      float toX;
      float fromY;
      float toY;
      int fromYDelta;
      int fromXDelta;
      int toYDelta;
      float fromX;
      // Shrinks from full size to the slot's size and moves down by the slot's top, with no
      // horizontal move.
      if(toMenu) {
         toX = (float)tabWidth / (float)width;
         fromY = 1.0F;
         toY = (float)tabHeight / (float)height;
         toYDelta = bounds.top - topOffset;
         fromYDelta = 0;
         fromXDelta = 0;
         fromX = 1.0F;
      } else {
         toX = 1.0F;
         fromY = (float)tabHeight / (float)height;
         toY = 1.0F;
         int halfWidth = width / 2;
         int tabLeft = bounds.left;
         // Moves the horizontal center of the slot onto the center of the frame. For example, a
         // frame 1080 wide with a slot 400 wide at left 40 gives 200 + 40 - 540 = -300.
         fromXDelta = tabWidth / 2 + tabLeft - halfWidth;
         fromYDelta = bounds.top - topOffset;
         toYDelta = 0;
         fromX = (float)tabWidth / (float)width;
      }

      LinearInterpolator interpolator = new LinearInterpolator();
      AnimationSet animationSet = new AnimationSet(false);
      animationSet.setFillAfter(true);
      // Pivot type 1 is Animation.RELATIVE_TO_SELF. The pivot at (0.5, 0.0) keeps the top center
      // fixed while the scale runs.
      ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, 1, 0.5F, 1, 0.0F);
      scaleAnimation.initialize(width, height, width, height);
      scaleAnimation.setInterpolator(interpolator);
      scaleAnimation.setFillAfter(true);
      animationSet.addAnimation(scaleAnimation);
      // A horizontal move is added only when there is an offset. It eases out cubically while the
      // scale and the vertical move stay linear.
      if(fromXDelta != 0) {
         TranslateAnimation horizontalAnimation = new TranslateAnimation((float)fromXDelta, 0.0F, 0.0F, 0.0F);
         horizontalAnimation.setInterpolator(new EaseOutCubicInterpolator());
         horizontalAnimation.setFillAfter(true);
         animationSet.addAnimation(horizontalAnimation);
      }

      TranslateAnimation verticalAnimation = new TranslateAnimation(0.0F, 0.0F, (float)fromYDelta, (float)toYDelta);
      verticalAnimation.setInterpolator(interpolator);
      verticalAnimation.setFillAfter(true);
      animationSet.addAnimation(verticalAnimation);
      // AnimationSet.setDuration sets the same duration on every child animation.
      animationSet.setDuration((long)this.getResources().getInteger(ActivityHelper.tabAnimationDuration));
      PooledBitmap transitionBitmap = null;
      boolean crossFade = false;
      CloseableBitmapRef cached;
      // A cached bitmap of the frame's exact size is reused. If that bitmap is gone, a fresh
      // snapshot is taken with a cross-fade. Any other size gets a copy scaled to the frame's
      // aspect ratio.
      if(!toMenu && (cached = this.tabContainer.bitmapCache.lookup(tab)) != null) {
         if(cached.getWidth() == width && cached.getHeight() == height) {
            transitionBitmap = cached.getCloseableRef();
            if(transitionBitmap != null) {
               transitionBitmap.retain();
            } else {
               transitionBitmap = this.createSnapshot(tab);
               crossFade = true;
            }
         } else {
            int scaledWidth = Math.min(width, cached.getWidth());
            // The frame's aspect ratio is kept. For example, a cached width of 540 in a 1080x1920
            // frame gives 540 * 1920 / 1080 = 960.
            int scaledHeight = scaledWidth * height / width;
            PixelBufferFactory buffer = cached.getBitmap();
            if(buffer != null) {
               transitionBitmap = PooledBitmap.obtain(scaledWidth, scaledHeight, cached.getConfig());
               if(transitionBitmap != null) {
                  buffer.isBitmapFree(transitionBitmap.bitmap);
               }
            }
         }

         // Releases the reference that lookup returned, whichever branch ran.
         cached.release();
      }

      // With no bitmap and no cross-fade, a PendingPreview holds the animation and a preview is
      // requested, so the transition starts later.
      if(transitionBitmap == null && !crossFade) {
         // No bitmap yet: wait for a preview before animating
         AnimationState pendingState = this.animationState;
         pendingState.pendingAnimator = new PendingPreview(pendingState.menu, tab, toMenu, animationSet);
         pendingState.preview = pendingState.pendingAnimator;
         requestPreview(pendingState.menu, pendingState.preview, false);
      } else {
         this.runTabAnimation(tab, animationSet, transitionBitmap, toMenu, crossFade);
         if(transitionBitmap != null) {
            // Releases this method's own reference once the bitmap has been handed on.
            transitionBitmap.release();
         }
      }

   }

   /**
    * Stores the bitmap in the animation state, slides the bar in or out, freezes the tab's content
    * and starts the transition. cancelAnimations thaws the recorded tab and clears the runnable.
    */
   private void runTabAnimation(Tab tab, Animation animation, PooledBitmap bitmap, boolean toMenu, boolean crossFade) {
      this.animationState.setSnapshot(bitmap);
      Animation fadeAnimation;
      if(crossFade) {
         float fromAlpha;
         if(toMenu) {
            fromAlpha = 0.0F;
         } else {
            fromAlpha = 1.0F;
         }

         // A cross-fade on the shadow view goes from 0 to 1 toward the menu and from 1 to 0 away
         // from it, over the same duration as the transition.
         fadeAnimation = new AlphaAnimation(fromAlpha, 1.0F - fromAlpha);
         fadeAnimation.setDuration(animation.getDuration());
      } else {
         fadeAnimation = null;
      }

      if(toMenu) {
         this.animateMenuIn();
      } else {
         this.animateMenuOut(false);
      }

      AnimationState state = this.animationState;
      tab.freezeContent();
      state.tab = tab;
      state.runningAnimator = new TabTransitionRunnable(state.menu, tab, animation, state.animated, toMenu);
      state.pendingAnimator = null;
      state.view.setVisibility(0);
      state.view.startAnimation(animation);
      if(fadeAnimation != null) {
         state.shadowView.startAnimation(fadeAnimation);
      }

   }

   /**
    * Undoes every part of a transition. It cancels the refresher only if it still serves this
    * preview, thaws the frozen tab, stops the runnable and its callbacks, hides the animation view
    * and cancels any pending preview.
    */
   private void cancelAnimations() {
      AnimationState state = this.animationState;
      if(state.preview != null) {
         if(state.menu.refresher != null && state.menu.refresher.preview == state.preview) {
            state.menu.refresher.cancel();
         }

         state.preview = null;
      }

      if(state.tab != null) {
         state.tab.thawContent();
         state.tab = null;
      }

      if(state.runningAnimator != null) {
         TabTransitionRunnable transition = state.runningAnimator;
         Animation animation = state.view.getAnimation();
         if(animation != null) {
            // The listener is detached first, so the animation stopped below reports nothing to
            // it.
            animation.setAnimationListener(null);
         }

         transition.host.removeCallbacks(transition);
         transition.cancelled = true;
         state.runningAnimator = null;
      }

      state.view.clearAnimation();
      state.shadowView.clearAnimation();
      state.view.setBackgroundColor(0);
      state.view.setVisibility(4);
      if(state.pendingAnimator != null) {
         PendingPreview pending = state.pendingAnimator;
         pending.host.removeCallbacks(pending.task);
         pending.cancelled = true;
         state.pendingAnimator = null;
      }

      state.setSnapshot((PooledBitmap)null);
   }

   /**
    * An asynchronous call needs loading enabled; a synchronous call does not. Both need no task to
    * be running. Only tabs with a URL that are not compact are saved, each keyed by its resolved
    * URL.
    */
   public final void loadTabs(boolean async) {
      if((!async || this.loadEnabled) && this.loadTask == null) {
         List entries = new ArrayList(this.tabManager.getTabCount());
         List tabs = this.tabManager.getTabs();

         for(int index = 0; index < tabs.size(); ++index) {
            Tab tab = (Tab)tabs.get(index);
            TabEntry entry = new TabEntry(this);
            entry.tab = tab;
            entry.url = tab.getUrl();
            if(!TextUtils.isEmpty(entry.url) && tab.getViewMode() != ViewModeConstants.MODE_COMPACT) {
               entry.bitmapKey = this.tabManager.resolveUrl(entry.url);
               entry.inPending = this.pendingTabs.contains(tab);
               entries.add(entry);
            }
         }

         TabEntry[] entryArray = (TabEntry[])entries.toArray(new TabEntry[entries.size()]);
         if(async) {
            this.loadTask = new TabLoadTask(this, this.tabContainer.bitmapCache);
            FragmentHost.executeTask(this.loadTask, new TabEntry[][] {entryArray});
         } else {
            List written = writeTabBitmaps(entryArray, this.tabContainer.bitmapCache, (AsyncTask)null, this.tabManager.getActivity());
            deleteStaleTabBitmaps(entryArray, (AsyncTask)null, this.tabManager.getActivity());
            this.removePendingTabs(written);
         }
      }

   }

   /**
    * Writes one file per pending entry that has a URL and key, and stops early if the task is
    * cancelled. It returns only the entries that were written in full, so the others stay pending.
    */
   private static List writeTabBitmaps(TabEntry[] entries, ResourceCache cache, AsyncTask task, Activity activity) {
      List written = new LinkedList();

      for(int index = 0; index < entries.length && (task == null || !task.isCancelled()); ++index) {
         TabEntry entry = entries[index];
         if(!TextUtils.isEmpty(entry.url) && entry.bitmapKey != null && entry.inPending) {
            String fileName = "tabbitmap_" + entry.bitmapKey;
            OutputStream stream = null;

            try {
               // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier file of the same name.
               stream = activity.openFileOutput(fileName, 0);
               // 4-byte length prefix followed by the encoded bitmap
               byte[] data = cache.loadBytes(entry.tab);
               // The big-endian length prefix comes before the bytes. For example, 4096 bytes are
               // preceded by 00 00 10 00.
               stream.write(ByteBuffer.allocate(4).putInt(data.length).array());
               stream.write(data);
               written.add(entry);
            } catch (ClosedByInterruptException e) {
               activity.deleteFile(fileName);
            } catch (IOException e) {
               ;
            } finally {
               if(stream != null) {
                  try {
                     stream.flush();
                     stream.close();
                  } catch (IOException e) {
                     ;
                  }
               }

            }
         }
      }

      return written;
   }

   /**
    * Deletes each file with the prefix whose key belongs to none of the given entries. A name that
    * is exactly the prefix is left alone by the length check. For example, "tabbitmap_abc" stays
    * when "abc" is a live key.
    */
   private static void deleteStaleTabBitmaps(TabEntry[] entries, AsyncTask task, Activity activity) {
      Set keys = new HashSet();

      for(TabEntry entry : entries) {
         if(!TextUtils.isEmpty(entry.bitmapKey)) {
            keys.add(entry.bitmapKey);
         }
      }

      for(String fileName : activity.fileList()) {
         if(task != null && task.isCancelled()) {
            break;
         }

         if(fileName.length() > "tabbitmap_".length() && fileName.substring(0, "tabbitmap_".length()).equals("tabbitmap_")) {
            String key = fileName.substring("tabbitmap_".length());
            if(!keys.contains(key)) {
               activity.deleteFile("tabbitmap_" + key);
            }
         }
      }

   }

   /**
    * Removing a tab that is not in the set changes nothing.
    */
   private void removePendingTabs(List entries) {
      for(TabEntry entry : (List<TabEntry>)entries) {
         this.pendingTabs.remove(entry.tab);
      }

   }

   @Override
   public final void onLevelChanged(TrimLevel level, boolean increased, boolean critical) {
      // The refresher is cancelled only when memory pressure rose to at least IMPORTANT while the
      // menu is not VISIBLE.
      if(increased && this.getVisibility() != 0 && this.refresher != null && level.isAtLeast(TrimLevel.IMPORTANT)) {
         this.refresher.cancel();
      }

   }

   @Override
   public final void stopAnimations() {
      this.barAnimationListener.cancel();
      this.menuAnimationListener.cancel();

   }

   private void updateTabCountDescription() {
      // Positions are shown counting from 1. For example, index 2 of 5 tabs gives "3" and "5".
      int position = this.tabContainer.getCurrentIndex() + 1;
      int count = this.tabManager.getTabCount();
      this.tabContainer.setContentDescription(this.getResources().getString(AdFilter.tabMenuContentDescription, Integer.valueOf(position), Integer.valueOf(count)));
   }
}
