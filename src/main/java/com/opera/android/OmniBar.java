/*
 * Hosts the URL field, a category label and menu and clear buttons, and keeps the field's text in
 * a UrlEntry that pairs a URL with a title. Text set from code goes through setTextWithCategory.
 * Typing reaches onTextChanged, which recomputes hasText and forwards the text to callbacks, and
 * then afterTextChanged, which brings textState in line with the field. Visual changes only set
 * dirty flags on the OmniBarUpdater and call schedule(). bindListener must run before any other
 * method, because it looks up the child views and attaches the listeners. Text changed between
 * onStop and onResume is covered by a marker span, and leading javascript: schemes are stripped
 * from it when onResume runs.
 */
package com.opera.android;

import android.app.Activity;
import unnamed.ActivityHelper;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.custom_views.ProgressBar;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingImageButton;

import java.util.regex.Pattern;

import unnamed.AppSettings;
import unnamed.AppResources;
import unnamed.BlankTextRenderer;
import unnamed.CommonHelpers;
import unnamed.Dimens;
import unnamed.InsetStateDrawableFactory;
import unnamed.IntPair;
import unnamed.LayoutMode;
import unnamed.AdEventType;
import unnamed.ButtonMode;
import unnamed.OmniBarState;
import unnamed.OmniBarTextRenderer;
import unnamed.OmniBarUpdater;
import unnamed.OverlayPanel;
import unnamed.ScrollCallbacks;
import unnamed.SearchBarView;
import unnamed.SearchEngineMatcher;
import unnamed.SoftInputMode;
import unnamed.SoftInputModeHelper;
import unnamed.StateIndexMaps;
import unnamed.TagCallback;
import unnamed.ThemeItem;
import unnamed.ThemeRegistry;
import unnamed.UrlEntry;
import unnamed.UrlUtils;
import unnamed.ViewIds;
import unnamed.ViewMode;
import unnamed.ViewUtils;

public class OmniBar extends LayoutDirectionLinearLayout
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, ScrollCallbacks, TagCallback {

    // Matches leading "javascript:" schemes, possibly repeated and padded with spaces or control characters
    private static Pattern javascriptPattern;
    public boolean toolbarVisible;
    /**
     * True when the field's content is not taken for a URL; onEditorAction uses it to choose how
     * text is submitted, and updateSpans adds no span while it is set.
     */
    public boolean hasText;
    public int editMode;
    public int buttonMode;
    public int toolbarMode;
    /**
     * Read in onClick as a 1-based index into StateIndexMaps.modeCounts, at keyboardAction - 1.
     */
    public int keyboardAction;
    public boolean pendingUpdate;
    public boolean editing;
    /**
     * While non-null, its decoded query replaces the field text and setToolbarMode is forced to
     * LayoutMode.FIRST.
     */
    private SearchEngineMatcher category;

    private InsetStateDrawableFactory popupController;
    private int animationDuration;
    /**
     * Cached label state, so updateCategoryVisibility touches the views only when the wanted state
     * differs.
     */
    private boolean categoryShown;
    /**
     * Latched during tracking once a single space character is inserted; onResume reads it to drop
     * one leading space from the tracked text.
     */
    private boolean lastCharWasSpace;
    /**
     * Set by onStop and cleared by onResume; only while it is set does onTextChanged grow the
     * marker span.
     */
    private boolean trackingSpan;
    /**
     * Built by a field initializer, so it exists before any constructor body runs and before
     * bindListener.
     */
    protected final OmniBarUpdater renderer = createRenderer();
    private final BlankTextRenderer httpsSpan = new BlankTextRenderer((byte) 0);
    private final OmniBarTextRenderer categorySpan = new OmniBarTextRenderer(this, (byte) 0);
    /**
     * Compared with the field text to tell edits made by code, which update it first, from user
     * edits.
     */
    private UrlEntry textState = UrlEntry.empty();
    /**
     * Used only by identity, as a span object whose range covers the text changed while tracking.
     */
    private final Object spanMarker = new Object();
    private boolean keepFocus;
    public StylingImageButton menuButton;
    public StylingImageButton clearButton;
    public View bottomView;
    private TextView categoryLabel;

    public static boolean isEditing(OmniBar o)
    {
        return o.editing;
    }
    public static boolean keepsFocus(OmniBar o)
    {
        return o.keepFocus;
    }
    public static boolean isPendingUpdate(OmniBar o)
    {
        return o.pendingUpdate;
    }
    public static SearchEngineMatcher getCategory(OmniBar o)
    {
        return o.category;
    }
    public static InsetStateDrawableFactory getPopupController(OmniBar o)
    {
        return o.popupController;
    }
    public static int getAnimationDuration(OmniBar o)
    {
        return o.animationDuration;
    }
    public static UrlEntry getTextState(OmniBar o)
    {
        return o.textState;
    }

    public OmniBar(Context c)
    {
        super(c);
    }

    protected SearchBarView callbacks;
    protected UrlField urlField;

    private OmniBarUpdater createRenderer()
    {
        return new OmniBarUpdater(this);
    }

    public OmniBar(Context context, AttributeSet attributes)
    {
        super(context, attributes);
    }

    public OmniBar(Context context, AttributeSet attributeSet, int defStyle)
    {
        this(context, attributeSet);
    }

    /**
     * Must run after the layout is inflated, since it finds the child views, and before any text
     * method, which would otherwise find urlField null.
     */
    public final void bindListener(SearchBarView callback)
    {
        callbacks = callback;
        urlField = (UrlField)findViewById(ViewIds.urlField);
        categoryLabel = (TextView)findViewById(ViewIds.categoryLabel);
        menuButton = (StylingImageButton)findViewById(ViewIds.menuButton);
        clearButton = (StylingImageButton)findViewById(ViewIds.clearButton);
        bottomView = findViewById(ViewIds.bottomView);
        editMode = OmniBarState.LEFT_VALUE;
        buttonMode = 0;
        keyboardAction = 0;
        toolbarMode = LayoutMode.FIRST;
        urlField.listener = this;
        urlField.setOnEditorActionListener(this);
        urlField.addTextChangedListener(this);
        menuButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        animationDuration = getResources().getInteger(CommonHelpers.omniBarAnimationDuration);
        // The popup controller receives the bar's combined top and bottom padding.
        popupController = new InsetStateDrawableFactory(getContext(), getPaddingTop() + getPaddingBottom());
    }

    public final ObservableEditText getUrlField()
    {
        return urlField;
    }

    public final void clear()
    {
        // Passing withCategory true with a null category also drops any active category, and
        // keepFocus becomes true.
        setTextWithCategory("", true, true, null, "", true);
    }

    public final void setText(CharSequence url, CharSequence title)
    {
        // Leaves the category and keepFocus untouched, because withCategory is false.
        setTextWithCategory(url, false, false, null, title, true);
    }

    public final void setTextWithCategory(CharSequence url, boolean withCategory, boolean keepFocus, SearchEngineMatcher category, CharSequence title, boolean fromUrl)
    {
        if(withCategory)
        {
            this.keepFocus = keepFocus;
            this.category = category;
            if(this.category != null)
            {
                // With a category, the field shows its decoded query and the label shows its query
                // followed by a colon, whatever url was passed.
                url = category.getDecodedQuery();
                String categoryName = category.query;
                categoryLabel.setText(categoryName + ":");
                setToolbarMode(LayoutMode.FIRST);
            }
            // The label hides here unless focus, a non-empty query and the selected engine all
            // match.
            updateCategoryVisibility(false);
        }
        boolean notUrl = UrlEntry.isNotUrl(url);
        // With fromUrl, a non-URL such as "cats" also becomes its own title; without fromUrl, the
        // title argument is ignored and the previous title is kept.
        if(fromUrl)
        {
            if(notUrl)
                title = url;
        }
        else
            title = textState.title;
        // Assigned before setText, so afterTextChanged, which runs inside setText, finds the text
        // equal to displayUrl and keeps this new state.
        textState = UrlEntry.of(url, title);
        urlField.setText(textState.displayUrl);
        // Runs after setText, because setText replaces the text and its spans.
        updateSpans();
        // The cursor moves to the end only while the field is focused.
        if(urlField.isFocused())
            Selection.setSelection(urlField.getText(), urlField.length());
        markAllDirty();
    }

    /**
     * Removes both spans, then adds at most one, and only while the field is unfocused and hasText
     * is false.
     */
    private void updateSpans()
    {
        Editable text = urlField.getText();
        boolean focused = urlField.isFocused();
        text.removeSpan(categorySpan);
        text.removeSpan(httpsSpan);
        if(!focused && !hasText)
        {
            boolean minimalUI = AppSettings.getInstance().getAppLayout() == ViewMode.BROWSER;
            boolean hasTitle = !textState.title.isEmpty();
            boolean valueMatch = TextUtils.equals(textState.displayUrl, text);
            // Both spans are skipped in the BROWSER layout; categorySpan also needs a non-empty
            // title and text still equal to displayUrl, so a user-edited text never gets it.
            boolean displayBoth = !minimalUI && hasTitle && valueMatch;
            if(displayBoth)
                text.setSpan(categorySpan, 0, text.length(), 33);
            else if(CommonHelpers.startsWith(text, "https://"))
                text.setSpan(httpsSpan, 0, 8, 33);
        }
    }

    public final void refreshSpans()
    {
        updateSpans();
    }

    /**
     * Redraws the bar after an overlay over it was hidden: the spans and every icon section.
     */
    public final void refresh()
    {
        updateSpans();
        markAllDirty();
    }

    /**
     * The selected search engine changed: the category label shows only for the selected engine,
     * and the icons follow.
     */
    public final void updateTheme()
    {
        updateCategoryVisibility(false);
        markAllDirty();
    }

    public static Drawable getNullDrawable()
    {
        return null;
    }

    public final void setEditMode(int mode)
    {
        if(editMode != mode)
        {
            editMode = mode;
            // hasText is recomputed only when the mode actually changes.
            hasText = UrlEntry.isNotUrl(((EditText)findViewById(ViewIds.urlField)).getText());
            markAllDirty();
        }
    }

    public final void setToolbarMode(int mode)
    {
        // An active category pins the mode, so requests for other modes are ignored until the
        // category is cleared.
        if(category != null)
            mode = LayoutMode.FIRST;
        if(toolbarMode != mode)
        {
            toolbarMode = mode;
            // Only the layout section is marked dirty.
            renderer.dirtyLayout = true;
            renderer.schedule();
        }
    }

    public final void setToolbarVisible(boolean showing)
    {
        toolbarVisible = showing;
        // Marks the icon and action sections dirty, each with its own schedule() call.
        markTextDirty();
        markRendererDirty();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if(id == ViewIds.clearButton) {
            // The mapped value picks the clear button's action: 1 shows the keyboard, 2 calls
            // hide, 3 empties the field, which runs the text watcher again.
            switch(StateIndexMaps.modeCounts[keyboardAction - 1]) {
                case 1:
                    callbacks.showKeyboard();
                    break;
                case 2:
                    callbacks.hide();
                    break;
                case 3:
                    urlField.setText("");
                    break;
                default:
                    break;
            }
        } else if(id == ViewIds.menuButton && buttonMode == ButtonMode.THIRD) {
            Rect rect = OverlayPanel.getScreenRect(menuButton);
            rect.right -= getContext().getResources().getDimensionPixelSize(Dimens.popupRightInset);
            callbacks.setBounds(rect);
        }
    }

    @Override
    public final void onTag(Object tag)
    {
        // The tag must be an IntPair, otherwise the cast throws ClassCastException.
        IntPair pair = (IntPair)tag;
        Toast.makeText(getContext(), pair.first, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Passing true forces the label hidden whenever the category span is no longer applied to
        // the field text.
        if(!UrlField.CategorySpan.isApplied(urlField.getEditableText()))
            updateCategoryVisibility(true);
        // A user edit gives a state whose title equals the text, or an empty state when the text
        // looks like a URL.
        if(!TextUtils.equals(textState.displayUrl, editable))
            if(hasText)
                textState = UrlEntry.of(editable, editable);
            else
                textState = UrlEntry.empty();
        getDirectionHelper().setDirection(ActivityHelper.detectTextDirection(editable.toString()));
        boolean rtl = ActivityHelper.isRtl(this);
        // 0x10 is CENTER_VERTICAL, combined with RIGHT (5) for right-to-left text or LEFT (3)
        // otherwise.
        urlField.setGravity(0x10 | (rtl ? 5 : 3));
        // Horizontal scrolling is turned off only when the field is empty in a right-to-left
        // layout.
        urlField.setHorizontallyScrolling(!TextUtils.isEmpty(editable) || !rtl);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        if(trackingSpan)
        {
            if(!lastCharWasSpace)
                lastCharWasSpace = count == 1 && before == 0 && Character.isSpaceChar(text.charAt(start));
            // Grow the marker span so it covers all text changed while tracking
            Editable editable = (Editable)text;
            int spanStart = editable.getSpanStart(spanMarker);
            int spanEnd = editable.getSpanEnd(spanMarker);
            // The span grows to the union of its old range and the changed range; for example,
            // [3,5) plus 2 characters inserted at 7 gives [3,9). -1 means no span yet.
            int markerStart = spanStart != -1 ? Math.min(spanStart, start) : start;
            int markerEnd = spanEnd != -1 ? Math.max(spanEnd, start + count) : start + count;
            editable.removeSpan(spanMarker);
            editable.setSpan(spanMarker, markerStart, markerEnd, 33);
        }
        // Uses the trimmed text, so surrounding spaces do not decide whether it looks like a URL.
        hasText = !UrlUtils.looksLikeUrl(text.toString().trim());
        if(editMode == OmniBarState.RIGHT_VALUE)
            markTextDirty();
        callbacks.setText(text);
    }

    public final boolean isCategoryActive()
    {
        return isFocusedWithCategory() && categoryShown;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // A null event, as sent for IME actions, falls through and returns false, leaving default
        // handling in place.
        if(event != null)
            switch(event.getKeyCode())
            {
            // Both down and up are consumed, but only the up event submits.
            case KeyEvent.KEYCODE_ENTER:
                if(event.getAction() == KeyEvent.ACTION_UP)
                    if(hasText)
                        callbacks.setIcon(view.getText().toString().trim(), isCategoryActive());
                    else
                        callbacks.setIcon(view.getText().toString().trim(), AdEventType.TYPED);
                return true;
            default:
                break;
            }
        return false;
    }

    /**
     * Sets all three dirty flags before a single schedule() call; markRendererDirty and
     * markTextDirty each set only one flag.
     */
    private void markAllDirty()
    {
        renderer.dirtyIcon = true;
        renderer.dirtyAction = true;
        renderer.dirtyLayout = true;
        renderer.schedule();
    }

    public final void markRendererDirty()
    {
        renderer.dirtyAction = true;
        renderer.schedule();
    }

    private void markTextDirty()
    {
        renderer.dirtyIcon = true;
        renderer.schedule();
    }

    /**
     * Holds the field's input type while input is disabled; 0 means nothing is saved.
     */
    private int savedInputType = 0;

    public final void focusInput()
    {
        // Input is re-enabled before the keyboard is shown, since a field with input type 0 takes
        // no typing.
        setInputEnabled(true);
        ViewUtils.showKeyboard(urlField);
        urlField.setCursorVisible(true);
    }

    /** The active page's security, as the tab last reported it. */
    public boolean siteInfo;

    /** The active page's display mode, as the tab last reported it. */
    public int pageKind;

    /** Shows the active page's load progress, in percent, in the page progress bar. */
    public final void setProgress(int percent)
    {
        ((ProgressBar) getRootView().findViewById(ViewIds.pageProgressBar)).setProgress(percent / 100f, true);
    }

    /** A finished load completes the progress bar, which then hides. */
    public final void setLoading(boolean loading)
    {
        // Only the end of a load acts here; true changes nothing.
        if (!loading)
        {
            ((ProgressBar) getRootView().findViewById(ViewIds.pageProgressBar)).setProgress(1f, true);
        }
    }

    public final void setInputEnabled(boolean enabled)
    {
        if(!enabled)
        {
            // The guard stops a second disable from saving 0 over the real type; enabling restores
            // only when the type is still 0.
            if(urlField.getInputType() != 0)
            {
                savedInputType = urlField.getInputType();
                urlField.setInputType(0);
                urlField.setCursorVisible(false);
            }
        } else
        if(urlField.getInputType() == 0)
        {
            urlField.setInputType(savedInputType);
            savedInputType = 0;
            urlField.setCursorVisible(true);
        }
    }

    @Override
    public final void onStart()
    {
        callbacks.clear();
    }

    @Override
    public final void setActive(boolean active)
    {
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity)getContext();
        // While the field has focus the bar is being edited: its menu button offers the engines.
        editing = active;
        markTextDirty();
        if(active)
            SoftInputModeHelper.setDefaultMode(activity.getWindow());
        // A focused field puts the cursor at the end; on leaving focus it goes back to 0, so the
        // start of the text shows.
        Selection.setSelection(urlField.getText(), active ? urlField.length() : 0);
        updateCategoryVisibility(false);
        updateSpans();
        callbacks.setSearchMode(active);
        // The soft input mode is reset after a delay, and only after callbacks have left search
        // mode.
        if(!active)
            SoftInputModeHelper.setModeDelayed(activity.getWindow(), SoftInputMode.DEFAULT);
    }

    @Override
    public final void onStop()
    {
        // From here until onResume, every text change widens the marker span.
        trackingSpan = true;
    }

    @Override
    public final void onResume()
    {
        // The latch is read before it is reset for the next tracking period.
        boolean lastCharWasSpace = this.lastCharWasSpace;
        trackingSpan = false;
        this.lastCharWasSpace = false;
        Editable editableText = urlField.getText();
        int spanStart = editableText.getSpanStart(spanMarker);
        int spanEnd = editableText.getSpanEnd(spanMarker);
        // Without a marker both ends are -1, so nothing is cleaned.
        if(spanStart != spanEnd)
        {
            CharSequence charSequence = editableText.subSequence(spanStart, spanEnd);
            // Drops one leading space only if a single space was typed during tracking and more
            // text follows; for example, " javascript:x" becomes "javascript:x" and then "x".
            CharSequence trimmed = lastCharWasSpace && Character.isSpaceChar(charSequence.charAt(0)) && charSequence.length() > 1
                    ? charSequence.subSequence(1, charSequence.length()) : charSequence;
            CharSequence cleaned = javascriptPattern.matcher(trimmed).replaceAll("");
            // A change in length is the sign that something was stripped, a lone dropped space
            // included.
            if(charSequence.length() != cleaned.length())
                editableText.replace(spanStart, spanEnd, cleaned, 0, cleaned.length());
        }
        // The marker is always removed, so the next tracking period starts from an empty range.
        editableText.removeSpan(spanMarker);
        callbacks.onInsertionFinished();
    }

    public final void updateCategory()
    {
        updateCategoryVisibility(false);
    }

    private void updateCategoryVisibility(boolean delegate)
    {
        // With delegate set, show stays false, so the label can only be hidden.
        boolean show = false;
        if(!delegate)
        {
            ThemeItem selected = ThemeRegistry.getInstance().selected;
            show = isFocusedWithCategory()
                    && (category != null && !TextUtils.isEmpty(category.query))
                    && selected.equals(category.engine);
        }
        if(show == categoryShown)
            return;
        if(show)
        {
            categoryShown = true;
            // 0 is VISIBLE and 8 is GONE; the hint is emptied while the label shows and restored
            // when it hides.
            categoryLabel.setVisibility(0);
            urlField.setHint("");
            UrlField.CategorySpan.apply(urlField.getEditableText());
        } else
        {
            categoryShown = false;
            categoryLabel.setVisibility(8);
            urlField.setHint(AppResources.urlFieldHint);
            UrlField.CategorySpan.remove(urlField.getEditableText());
        }
    }

    private boolean isFocusedWithCategory()
    {
        return urlField.hasFocus() && category != null;
    }

    static
    {
        // Example: "  JavaScript: javascript:x" loses everything before "x", because each scheme
        // is matched case-insensitively and may be followed by spaces.
        javascriptPattern = Pattern.compile("^[\\p{Z}\\p{C}]*((?i)javascript(?-i):[\\p{Z}\\p{C}]*)+");
    }
}
