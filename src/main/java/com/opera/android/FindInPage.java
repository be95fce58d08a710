/*
 * Implements a find-in-page bar: a query field with previous, next and close buttons that turns
 * user input into one reused TitledIndex event posted on the EventBus. The event's title holds the
 * query and its index holds the toolbar action. Results come back through a FindInPageEventHandler
 * registered during inflation. That handler writes matchCount and activeMatch through the static
 * accessors, then calls refreshMatchCount to redraw the button states and the counter.
 * onFinishInflate must run before any callback, since every action dereferences findEvent.
 */
package com.opera.android;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.bar.ActionBar;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.PrivateStateButton;

import unnamed.ActivityHelper;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.FindCloseEvent;
import unnamed.FindInPageEventHandler;
import unnamed.TitledIndex;
import unnamed.ToolbarAction;
import unnamed.ViewUtils;
import unnamed.ViewIds;
import unnamed.LayoutIds;

public class FindInPage extends LayoutDirectionLinearLayout
    implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Total matches reported back for the current query; a value above one enables stepping and
     * changes how Enter and Search are handled.
     */
    public int matchCount;
    /**
     * Index of the highlighted match, shown as the first number in the counter.
     */
    public int activeMatch;
    /**
     * True only while the latest posted FIND came from typing; next, previous and a confirmed
     * search set it back to false.
     */
    public boolean incrementalSearch = false;
    public boolean shown;
    public ActionBar actionBar;
    public PrivateStateButton closeButton;
    public PrivateStateButton previousButton;
    public PrivateStateButton nextButton;
    /**
     * One event object is reused for every post, so each action overwrites index while the query
     * stays in title between posts.
     */
    private TitledIndex findEvent;

    public FindInPage(Context context) {
        super(context);
    }

    public FindInPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FindInPage(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet);
    }

    // Accessors used by the event handler.
    public static int setMatchCount(FindInPage page, int matchCount) {
        page.matchCount = matchCount;
        return matchCount;
    }

    public static void refreshMatchCount(FindInPage page) {
        page.updateMatchCount();
    }

    public static int setActiveMatch(FindInPage page, int activeMatch) {
        page.activeMatch = activeMatch;
        return activeMatch;
    }

    public static boolean isIncrementalSearch(FindInPage page) {
        return page.incrementalSearch;
    }

    public static int getMatchCount(FindInPage page) {
        return page.matchCount;
    }

    public static void dismissKeyboard(FindInPage page) {
        page.hideKeyboard();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.closeButton = (PrivateStateButton) findViewById(ViewIds.findInPageCloseButton);
        this.previousButton = (PrivateStateButton) findViewById(ViewIds.findInPagePreviousButton);
        this.nextButton = (PrivateStateButton) findViewById(ViewIds.findInPageNextButton);
        this.closeButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        EditText editText = (EditText) findViewById(ViewIds.findInPageText);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);
        this.findEvent = new TitledIndex(ToolbarAction.FIND, "");
        // The handler gets a back-reference to this bar so it can push match results in; it is
        // registered each time the layout is inflated.
        EventBus.registerOnChannel(new FindInPageEventHandler(this, (byte) 0), EventChannel.Main);
    }

    public final void close() {
        // Close leaves the title untouched, so the CLOSE post carries the last searched text.
        this.findEvent.index = ToolbarAction.CLOSE;
        EventBus.post(this.findEvent);
        hideKeyboard();
        // The bar goes once the page's find has ended.
        EventBus.post(new FindCloseEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.findInPageCloseButton) {
            close();
        } else if (id == ViewIds.findInPagePreviousButton) {
            // Previous is posted inline, following the same steps as findNext but with the
            // PREVIOUS action.
            this.findEvent.index = ToolbarAction.PREVIOUS;
            this.incrementalSearch = false;
            EventBus.post(this.findEvent);
        } else if (id == ViewIds.findInPageNextButton) {
            findNext();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        LayoutDirectionLinearLayout layout = (LayoutDirectionLinearLayout) findViewById(ViewIds.findInPageTextContainer);
        EditText edittext = (EditText) layout.findViewById(ViewIds.findInPageText);
        // Direction follows the typed text, so a right-to-left query flips the container even
        // inside a left-to-right layout.
        layout.getDirectionHelper().setDirection(ActivityHelper.detectTextDirection(s.toString()));
        // In android.view.Gravity, 5 is RIGHT and 3 is LEFT, each OR'd with 0x10 CENTER_VERTICAL,
        // so the text keeps to its start side and stays vertically centred.
        edittext.setGravity((ActivityHelper.isRtl(layout) ? 5 : 3) | 0x10);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit, including clearing the field to an empty string, posts an incremental FIND.
        find(s.toString(), true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action 3 is IME_ACTION_SEARCH and 5 is IME_ACTION_NEXT. With three matches, Search or
        // Enter only hides the keyboard and Next steps to the following match. With zero or one
        // match, Search or Enter reaches the else branch instead.
        if (actionId != 3 && !ActivityHelper.isEnterKey(event) || this.matchCount > 1) {
            if (actionId == 5 && this.matchCount > 1) {
                findNext();
            } else {
                hideKeyboard();
            }
        } else {
            // Confirming the search with fewer than two matches repeats it.
            find(this.findEvent.title, false);
        }
        // Returning true consumes the action so the editor takes no default step.
        return true;
    }

    public final void findNext() {
        this.findEvent.index = ToolbarAction.NEXT;
        this.incrementalSearch = false;
        EventBus.post(this.findEvent);
    }

    private void find(String str, boolean incremental) {
        this.findEvent.title = str;
        this.findEvent.index = ToolbarAction.FIND;
        this.incrementalSearch = incremental;
        EventBus.post(this.findEvent);
    }

    public final void updateMatchCount() {
        View previousButton = findViewById(ViewIds.findInPagePreviousButton);
        View nextButton = findViewById(ViewIds.findInPageNextButton);
        // Stepping needs at least two matches; with exactly one there is nowhere to move.
        if (this.matchCount > 1) {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
        } else {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        }
        int t;
        // Any match at all picks the match colour; zero picks the no-match colour.
        if (this.matchCount > 0) {
            t = ActivityHelper.findInPageMatchColor;
        } else {
            t = ActivityHelper.findInPageNoMatchColor;
        }
        int counterTextColor = getResources().getColor(t);
        EditText edittext = (EditText) findViewById(ViewIds.findInPageText);
        TextView sumView = (TextView) findViewById(ViewIds.findInPageMatchCount);
        // Visibility 0 is VISIBLE and 8 is GONE. An empty query hides the counter; otherwise it
        // shows, for example, activeMatch 2 and matchCount 5 passed to the format resource in that
        // order.
        if (edittext.getText().length() > 0) {
            sumView.setVisibility(0);
            sumView.setText(getResources().getString(LayoutIds.findInPageMatchCountFormat, new Object[]{Integer.valueOf(this.activeMatch), Integer.valueOf(this.matchCount)}));
            sumView.setTextColor(counterTextColor);
        } else {
            sumView.setVisibility(8);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        ViewUtils.hideKeyboard(findViewById(ViewIds.findInPageText));
    }
}
