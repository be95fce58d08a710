/*
 * A popup menu built from one of three layouts, tablet, compact or default, chosen from
 * AppSettings. rebuildMenu refills the item rows and reassigns the ids, icons and descriptions of
 * the fixed button views, then chooses the background and the container that holds the
 * CompressionLayout. show and hide animate a scale from a corner picked by style and layout
 * direction. hide also runs an action once its animation ends. Clicks dispatch on view id, either
 * to EventBus events or to the PageStateListener. Button enabled states come from the active Tab
 * of dataSource, which must be set before show or any click, as must the listener.
 */
package com.opera.android;

import android.content.Context;
import unnamed.ActivityHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.opera.android.custom_views.CompressionLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;

import unnamed.AnimatorBase;
import unnamed.AnimatorListener;
import unnamed.AppResources;
import unnamed.AppSettings;
import unnamed.BrowserActivity;
import unnamed.CommonHelpers;
import unnamed.DeviceUtils;
import unnamed.Dimens;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.FavoritesFragment;
import unnamed.LayoutIds;
import unnamed.MenuButtonSpec;
import unnamed.MenuEventHandler;
import unnamed.MenuEvents;
import unnamed.MenuRowSpec;
import unnamed.MenuStyle;
import unnamed.MenuStyleSwitch;
import unnamed.MenuVisibilityEvent;
import unnamed.OperaMenuOwner;
import unnamed.OverlayPanel;
import unnamed.OverlayResetEvent;
import unnamed.PageStateListener;
import unnamed.PathResolver;
import unnamed.PivotCorner;
import unnamed.ScaleAnimations;
import unnamed.StartupStageEvent;
import unnamed.TabList;
import unnamed.TabSwitchDirection;
import unnamed.TabSwitchRequest;
import unnamed.Tab;
import unnamed.UrlUtils;
import unnamed.ViewIds;
import unnamed.ViewStateRestorer;

public class OperaMenu extends ScrollView implements View.OnClickListener, View.OnLongClickListener, OperaMenuOwner, AnimatorListener
{

    protected PageStateListener callback;
    protected CompressionLayout compressionLayout;
    public TabList dataSource;
    /**
     * Starts true; together with the style, it picks the CompressionLayout's container and its
     * wrapContent and horizontal flags.
     */
    protected boolean expanded = true;
    /**
     * The view that receives focus when the hide animation starts; it is cleared after use.
     */
    private View anchorView;
    /**
     * Picks the top-anchored background and TOP gravity when true, or the bottom ones when false;
     * only the compact style sets it false.
     */
    private boolean useLightBackground = true;
    /**
     * rebuildMenu indexes styleCases with menuStyle - 1, so style values are 1-based there.
     */
    private int menuStyle = 0;
    /**
     * Run once after the hide animation ends; a second hide before that replaces it.
     */
    private Runnable pendingAction;
    private final MenuRowSpec compactItems[] = {
        new MenuRowSpec(ViewIds.closeItem, AppResources.icClose, AppResources.closeLabel), new MenuRowSpec(ViewIds.dismissItem, AppResources.icDismiss, AppResources.dismissLabel)
    };
    private final MenuRowSpec fullItems[] = {
        new MenuRowSpec(ViewIds.settingsItem, AppResources.icSettings, AppResources.settingsLabel), new MenuRowSpec(ViewIds.historyItem, AppResources.icHistory, LayoutIds.HISTORY_TITLE), new MenuRowSpec(ViewIds.savePageItem, AppResources.icSavePage, AppResources.savePageLabel), new MenuRowSpec(ViewIds.addBookmarkItem, LayoutIds.itemTypeBookmark, LayoutIds.bookmarks_add_title), new MenuRowSpec(ViewIds.closeItem, AppResources.icClose, AppResources.closeLabel), new MenuRowSpec(ViewIds.dismissItem, AppResources.icDismiss, AppResources.dismissLabel), new MenuRowSpec(ViewIds.resetItem, AppResources.icReset, AppResources.resetLabel)
    };
    private final MenuRowSpec tabletItems[] = {
        new MenuRowSpec(ViewIds.showItem, AppResources.icShow, AppResources.showLabel), new MenuRowSpec(ViewIds.historyItem, AppResources.icHistory, LayoutIds.HISTORY_TITLE), new MenuRowSpec(ViewIds.closeItem, AppResources.icClose, AppResources.closeLabel), new MenuRowSpec(ViewIds.dismissItem, AppResources.icDismiss, AppResources.dismissLabel)
    };
    private final MenuButtonSpec primaryButtons[] = {
        new MenuButtonSpec(ViewIds.forwardButton, AppResources.icForward, AppResources.forwardDescription), new MenuButtonSpec(ViewIds.reloadButton, AppResources.icReload, AppResources.reloadDescription), new MenuButtonSpec(ViewIds.stopButton, AppResources.icStop, AppResources.stopDescription), new MenuButtonSpec(ViewIds.favoriteButton, AppResources.icFavorite, AppResources.favoriteDescription)
    };
    private final MenuButtonSpec secondaryButtons[] = {
        new MenuButtonSpec(ViewIds.settingsItem, AppResources.icSettingsButton, AppResources.settingsDescription), new MenuButtonSpec(ViewIds.reloadButton, AppResources.icReload, AppResources.reloadDescription), new MenuButtonSpec(ViewIds.stopButton, AppResources.icStop, AppResources.stopDescription), new MenuButtonSpec(ViewIds.resetItem, AppResources.icResetButton, AppResources.resetDescription)
    };
    /**
     * The same array as secondaryButtons, so the tablet style shows the secondary buttons.
     */
    private final MenuButtonSpec activeButtons[] = secondaryButtons;
    /**
     * Field initializers run after the ScrollView constructor, so getResources is already
     * available here.
     */
    private final int expandedHeight = getResources().getDimensionPixelSize(Dimens.menuItemHeight);
    private final int collapsedHeight = getResources().getDimensionPixelSize(Dimens.menuItemHeightSmall);


    public static void refreshButtons(OperaMenu operamenu)
    {
        operamenu.updateButtonStates();
    }

    /**
     * Another tab became active: the buttons follow its state while the menu is shown.
     */
    public final void onTabChanged()
    {
        if(isMenuVisible())
            updateButtonStates();
    }

    /**
     * The row is inflated without attaching it; child 0 must be the icon and child 1 the label,
     * and the row id is what onClick dispatches on.
     */
    private View createItemView(LayoutInflater inflater, ViewGroup group, MenuRowSpec spec)
    {
        ViewGroup row = (ViewGroup)inflater.inflate(AppResources.menuRow, group, false);
        row.setId(spec.id);
        row.setOnClickListener(this);
        ((StylingImageView)row.getChildAt(0)).setImageResource(spec.icon);
        ((StylingTextView)row.getChildAt(1)).setText(spec.label);
        return row;
    }

    private void updateBackground()
    {
        boolean rtl = ActivityHelper.isRtl(this);
        // Four backgrounds: the top or bottom variant, each mirrored for right-to-left layouts.
        int background = useLightBackground
                ? (rtl ? Dimens.menuBackgroundTopRtl : Dimens.menuBackgroundTop)
                : (rtl ? Dimens.menuBackgroundBottomRtl : Dimens.menuBackgroundBottom);
        setBackgroundResource(background);
    }

    /**
     * Chooses the corner that the scale animation pivots on from the style and the layout direction.
     */
    private int getDropdownStyle()
    {
        boolean rtl = ActivityHelper.isRtl(this);
        int regular = rtl ? PivotCorner.TOP_LEFT : PivotCorner.TOP_RIGHT;
        int compact = rtl ? PivotCorner.BOTTOM_LEFT : PivotCorner.BOTTOM_RIGHT;
        // Regular menus pivot on the top outer corner; compact menus pivot on the bottom one.
        return menuStyle != MenuStyle.COMPACT ? regular : compact;
    }

    public final void setMenuListener(PageStateListener listener)
    {
        callback = listener;
    }

    public final boolean isMenuVisible()
    {
        return getVisibility() == View.VISIBLE;
    }

    private void attachCompressionLayout()
    {
        // Tablet style or the expanded state counts as wide; a compact wide menu goes first in
        // compactContainer, other wide menus go at index 1 of expandedContainer.
        boolean wide = menuStyle == MenuStyle.TABLET || expanded;
        ViewGroup rotatedContainer;
        int insertIndex;
        if(!wide)
        {
            rotatedContainer = (ViewGroup)findViewById(ViewIds.defaultContainer);
            insertIndex = 0;
        } else if(menuStyle == MenuStyle.COMPACT)
        {
            rotatedContainer = (ViewGroup)findViewById(ViewIds.compactContainer);
            insertIndex = 0;
        } else
        {
            rotatedContainer = (ViewGroup)findViewById(ViewIds.expandedContainer);
            insertIndex = 1;
        }
        ViewGroup compressionContainer = (ViewGroup)compressionLayout.getParent();
        // Views move only when the parent differs: the old container becomes GONE (8), the new one
        // VISIBLE (0), and the divider shows only for narrow menus.
        if(compressionContainer != rotatedContainer)
        {
            compressionContainer.removeView(compressionLayout);
            rotatedContainer.addView(compressionLayout, insertIndex);
            compressionContainer.setVisibility(8);
            rotatedContainer.setVisibility(0);
            findViewById(ViewIds.menuDivider).setVisibility(wide ? 8 : 0);
        }
    }

    public final void rebuildMenu()
    {
        int menuStyle;
        // Tablet layout wins over compact mode; anything else is the default style.
        if(AppSettings.getInstance().isTabletLayout())
            menuStyle = MenuStyle.TABLET;
        else if(AppSettings.getInstance().isCompactMode())
            menuStyle = MenuStyle.COMPACT;
        else
            menuStyle = MenuStyle.DEFAULT;
        // Nothing is rebuilt while the style is unchanged.
        if(this.menuStyle != menuStyle) {
            this.menuStyle = menuStyle;
            MenuRowSpec menuRowSpecs[];
            MenuButtonSpec menuButtonSpecs[];
            boolean lightBackground;
            switch(MenuStyleSwitch.styleCases[menuStyle - 1])
            {
            case 1:
                menuRowSpecs = fullItems;
                menuButtonSpecs = primaryButtons;
                lightBackground = true;
                break;
            case 2:
                menuRowSpecs = compactItems;
                menuButtonSpecs = secondaryButtons;
                lightBackground = false;
                break;
            case 3:
                menuRowSpecs = tabletItems;
                menuButtonSpecs = activeButtons;
                lightBackground = true;
                break;
            default:
                // menuStyle is already stored, so a style with no mapping is not tried again until
                // the style changes.
                return;
            }
            ViewGroup rowContainer = (ViewGroup)findViewById(ViewIds.menuRows);
            rowContainer.removeAllViews();
            int resource = AppResources.menuRowSeparator;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowContainer.addView(createItemView(inflater, rowContainer, menuRowSpecs[0]));
            // Rows after the first are preceded by a separator
            for(int row = 1; row < menuRowSpecs.length; row++)
            {
                inflater.inflate(resource, rowContainer, true);
                rowContainer.addView(createItemView(inflater, rowContainer, menuRowSpecs[row]));
            }

            ViewGroup buttonRowGroup = (ViewGroup)findViewById(ViewIds.menuButtons);
            for(int button = 0; button < menuButtonSpecs.length; button++)
            {
                // Buttons are taken from every second child of menuButtons, so the four specs use
                // children 0, 2, 4 and 6.
                StylingImageButton imageButton = (StylingImageButton)buttonRowGroup.getChildAt(button * 2);
                MenuButtonSpec spec = menuButtonSpecs[button];
                // Enabled is reset here; updateButtonStates decides the final state when the menu
                // is shown.
                imageButton.setEnabled(true);
                imageButton.setId(spec.id);
                imageButton.setImageResource(spec.icon);
                imageButton.setContentDescription(imageButton.getContext().getResources().getString(spec.description));
                imageButton.setOnClickListener(this);
                // Only the forward button gets a long-click, which opens the history menu.
                if(menuButtonSpecs[button].id == ViewIds.forwardButton)
                    imageButton.setOnLongClickListener(this);
                else
                    imageButton.setOnLongClickListener(null);
            }

            if(useLightBackground != lightBackground)
            {
                useLightBackground = lightBackground;
                updateBackground();
            }
            attachCompressionLayout();
            updateCompressionLayout();
        }
    }

    private void setItemHeight(int height)
    {
        ViewGroup viewgroup = (ViewGroup)findViewById(ViewIds.menuRows);
        // Steps by 2 so the separators between rows keep their own height.
        for(int index = 0; index < viewgroup.getChildCount(); index += 2)
        {
            View view = viewgroup.getChildAt(index);
            android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            layoutparams.height = height;
            view.setLayoutParams(layoutparams);
        }

    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        compressionLayout = (CompressionLayout)findViewById(ViewIds.compressionLayout);
        // Registered after compressionLayout is found, so handlers that run later can use it.
        EventBus.registerOnChannel(new MenuEventHandler(this, (byte) 0), EventChannel.Main);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec)
    {
        // Rows are first measured at full height; only if the menu comes out shorter than its
        // content, and the small height is really smaller, does a second pass use collapsedHeight.
        setItemHeight(expandedHeight);
        super.onMeasure(widthSpec, heightSpec);
        if(getMeasuredHeight() < findViewById(ViewIds.menuContent).getMeasuredHeight() && collapsedHeight < expandedHeight)
        {
            setItemHeight(collapsedHeight);
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public final void setExpanded(boolean flag)
    {
        if(expanded != flag)
        {
            expanded = flag;
            attachCompressionLayout();
            updateCompressionLayout();
        }
    }

    private void updateCompressionLayout()
    {
        // The layout is horizontal for tablet, expanded or bottom-anchored menus; wrapContent
        // follows expanded alone, and each flag requests layout only when it changes.
        boolean flag = menuStyle == MenuStyle.TABLET || expanded || !useLightBackground;
        CompressionLayout compression = compressionLayout;
        if(compression.horizontal != flag)
        {
            compression.horizontal = flag;
            compression.requestLayout();
        }
        boolean flag1 = expanded;
        if(compression.wrapContent != flag1)
        {
            compression.wrapContent = flag1;
            compression.requestLayout();
        }
    }

    @Override
    public final void clearAnchor()
    {
        anchorView = null;
    }

    @Override
    public final void show(View view)
    {
        View current = this;
        anchorView = view;
        findViewById(ViewIds.menuContent).requestFocus();
        // The overlay is marked active only for default and tablet styles, the same styles for
        // which hide posts OverlayResetEvent.
        if(menuStyle == MenuStyle.DEFAULT || menuStyle == MenuStyle.TABLET)
            DeviceUtils.setOverlayActive(true);
        updateButtonStates();
        compressionLayout.updateText();
        // Gravity is 5 (RIGHT) in left-to-right layouts and 3 (LEFT) in right-to-left ones,
        // vertically at the top for light backgrounds and at the bottom otherwise.
        int horizontalMask = ActivityHelper.isRtl(this) ? 3 : 5;
        int verticalGravity = useLightBackground ? Gravity.TOP : Gravity.BOTTOM;
        int gravity = verticalGravity | horizontalMask;
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)getLayoutParams();
        layoutparams.gravity = gravity;
        setLayoutParams(layoutparams);
        updateBackground();
        // The animation starts before the view is enabled and made visible.
        ScaleAnimations.scaleIn(this, getDropdownStyle()).start();
        setEnabled(true);
        setVisibility(View.VISIBLE);
        // Request layout on this view and each ancestor that is a view
        while(current != null)
        {
            current.requestLayout();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View)parent : null;
        }
    }

    @Override
    public final void hide(Runnable runnable)
    {
        pendingAction = runnable;
        if(menuStyle == MenuStyle.DEFAULT || menuStyle == MenuStyle.TABLET)
            EventBus.post(new OverlayResetEvent());
        // hide registers this listener on its scale-out animator, so onAnimationStart disables the
        // menu and onAnimationEnd makes it GONE and runs the pending action.
        AnimatorBase animatorBase = ScaleAnimations.scaleOut(this, getDropdownStyle());
        animatorBase.addListener(this);
        animatorBase.start();
    }

    private void setButtonEnabled(int id, boolean flag)
    {
        View view = findViewById(id);
        // A null check is needed because not every style assigns every id; for example,
        // forwardButton exists only with the primary buttons.
        if(view != null)
            view.setEnabled(flag);
    }

    @Override
    public boolean onLongClick(View view)
    {
        Tab tab = dataSource.getActiveTab();
        // With no history the long-click is not consumed.
        if(ActivityHelper.hasHistory(tab, false))
        {
            Context context = getContext();
            OverlayPanel panel = ActivityHelper.createHistoryMenuAt(context, tab, false, getRootView().findViewById(ViewIds.rootContainer));
            ((BrowserActivity)context).showOverlay(panel);
            EventBus.post(new MenuVisibilityEvent());
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are ignored while disabled, which includes the whole hide animation, because
        // onAnimationStart disables the menu.
        if(!isEnabled())
            return;
        int id = v.getId();
        if(id == ViewIds.forwardButton)
            EventBus.post(new TabSwitchRequest(TabSwitchDirection.FORWARD));
        else if(id == ViewIds.stopButton)
            callback.hide();
        else if(id == ViewIds.settingsItem)
            EventBus.post(MenuEvents.SHOW_SETTINGS);
        else if(id == ViewIds.historyItem)
        {
            EventBus.post(new StartupStageEvent(0));
            EventBus.post(new MenuVisibilityEvent());
        }
        else if(id == ViewIds.savePageItem)
            EventBus.post(MenuEvents.SAVE_PAGE);
        else if(id == ViewIds.addBookmarkItem)
        {
            EventBus.post(new PathResolver(AddToFragment.newInstance(dataSource.getActiveTab().getTitle())));
            EventBus.post(new MenuVisibilityEvent());
        }
        else if(id == ViewIds.favoriteButton)
        {
            // An existing favorite triggers registerSync; otherwise an ADD_FAVORITE event is
            // posted.
            if(FavoritesFragment.isFavorite(dataSource.getActiveTab()))
                FavoritesFragment.registerSync();
            else
                EventBus.post(MenuEvents.ADD_FAVORITE);
        } else if(id == ViewIds.reloadButton)
            callback.open();
        else if(id == ViewIds.dismissItem)
            callback.dismiss();
        else if(id == ViewIds.resetItem)
            callback.reset();
        else if(id == ViewIds.closeItem)
            callback.close();
        else if(id == ViewIds.showItem)
        {
            callback.show();
            EventBus.post(new MenuVisibilityEvent());
        }
    }

    @Override
    public final void onAnimationCancel(AnimatorBase animatorbase)
    {
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animatorbase)
    {
        setVisibility(View.GONE);
        if(pendingAction != null)
        {
            // The view is already GONE when the action runs; clearing the field afterwards keeps
            // the action from running twice.
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public final void onAnimationRepeat(AnimatorBase animatorbase)
    {
    }

    @Override
    public final void onAnimationStart(AnimatorBase animatorbase)
    {
        if(anchorView != null)
        {
            // Focus moves to the anchor only if it is still shown; the reference is dropped either
            // way.
            if(anchorView.isShown())
                anchorView.requestFocus();
            anchorView = null;
        }
        setEnabled(false);
    }

    private void updateButtonStates()
    {
        Tab tab = dataSource.getActiveTab();
        String sourceUrl = tab.getUrl();
        // A page counts as resumable when it is not an Opera UI URL, looks like a URL and has a
        // non-empty title; each such page enables both stop and reload.
        boolean resumable = !UrlUtils.isOperaUiUrl(sourceUrl) && UrlUtils.looksLikeUrl(sourceUrl) && !TextUtils.isEmpty(tab.getTitle());
        boolean canStop = resumable || UrlUtils.startsWithWebScheme(sourceUrl) || UrlUtils.isDataUri(sourceUrl);
        boolean canReload = resumable || tab.canReload();
        setButtonEnabled(ViewIds.stopButton, canStop);
        setButtonEnabled(ViewIds.reloadButton, canReload);
        boolean canGoForward = tab.canGoForward();
        setButtonEnabled(ViewIds.forwardButton, canGoForward);
        View view = findViewById(ViewIds.favoriteButton);
        if(view != null)
        {
            // The favorite icon switches to its active form for pages already in favorites.
            int icon = FavoritesFragment.isFavorite(tab) ? AppResources.icFavoriteActive : AppResources.icFavorite;
            ((StylingImageButton)view).setImageResource(icon);
        }
    }

    @Override
    public final void restoreState()
    {
        ViewStateRestorer.finishTag(this);
    }

    public OperaMenu(Context context)
    {
        super(context);
    }

    public OperaMenu(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }


    public OperaMenu(Context context, AttributeSet attributeset, int defStyle)
    {
        super(context, attributeset, defStyle);
    }
}
