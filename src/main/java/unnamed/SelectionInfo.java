/*
 * Answers queries about one hit target from a type code, flag bits and page bounds captured at
 * construction. The type predicates decide which stored strings the getters expose, so a getter
 * returns null when its type does not apply. The geometry methods map the stored bounds through
 * the controller's render target on every call, so they use the mapping current at the time of the
 * call.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;

/**
 * Details of a hit target. Type 0 is plain text, 1 is media, 2 is editable, 3 is image, 4 is both
 * editable and image, and 5 is a selection.
 */
final class SelectionInfo implements KeyEventInfo {
    final BrowserViewController controller;
    private final int type;
    private final String linkUrl;
    private final String text;
    private final String imageUrl;
    private final String altText;
    private final int flags;
    private final Rect bounds;

    /**
     * Note the parameter order: str is the link URL and str2 is the text. A null rect makes every
     * geometry method throw NullPointerException.
     */
    SelectionInfo(BrowserViewController browserViewController, int i, String str, String str2, String str3, String str4, int i2, Rect rect) {
        this.controller = browserViewController;
        this.linkUrl = str;
        this.type = i;
        this.text = str2;
        this.imageUrl = str3;
        this.altText = str4;
        this.flags = i2;
        this.bounds = rect;
    }

    @Override
    public final BrowserTabView getView() {
        return this.controller;
    }

    @Override
    public final Rect getAnchorRect() {
        // The bounds' corners are mapped to screen coordinates, as dispatchTouch does.
        int[] topLeft = {this.bounds.left, this.bounds.top};
        int[] bottomRight = {this.bounds.right, this.bounds.bottom};
        this.controller.getRenderTarget().mapToScreen(topLeft);
        this.controller.getRenderTarget().mapToScreen(bottomRight);
        // Example: corners mapped to (10, 20) and (110, 60) give a rectangle 100 wide and 40 high.
        return new Rect(topLeft[0], topLeft[1], bottomRight[0], bottomRight[1]);
    }

    @Override
    public final String getReferrer() {
        return this.controller.currentUrl;
    }

    @Override
    public final boolean hasLink() {
        // A null link and an empty link both count as no link.
        return !TextUtils.isEmpty(this.linkUrl);
    }

    @Override
    public final boolean isEditable() {
        // Type 4 counts as both editable and image, so isEditable and isImage both accept it.
        return this.type == 2 || this.type == 4;
    }

    @Override
    public final boolean isImage() {
        return this.type == 3 || this.type == 4;
    }

    @Override
    public final boolean isMedia() {
        return this.type == 1;
    }

    @Override
    public final boolean isSelection() {
        return this.type == 5;
    }

    @Override
    public final boolean isPlainText() {
        return this.type == 0;
    }

    @Override
    public final boolean hasText() {
        // Only selections, type 5, can report text. Any other type returns false even if text was
        // stored.
        return isSelection() && !TextUtils.isEmpty(this.text);
    }

    @Override
    public final String getLinkUrl() {
        return this.linkUrl;
    }

    @Override
    public final boolean isCopyable() {
        // The bit with value 4 in flags marks the target as copyable, and it is checked only for
        // selections.
        return isSelection() && (this.flags & 4) != 0;
    }

    @Override
    public final boolean isPasteable() {
        // The bit with value 8 marks paste. For a selection, flags 12 is both copyable and
        // pasteable, and flags 4 is only copyable.
        return isSelection() && (this.flags & 8) != 0;
    }

    @Override
    public final boolean dispatchTouch() {
        // Only the top-left corner is mapped, and that screen point goes to runScrollLocked, whose
        // result is returned.
        int[] iArr = {this.bounds.left, this.bounds.top};
        this.controller.getRenderTarget().mapToScreen(iArr);
        return this.controller.runScrollLocked(iArr[0], iArr[1]);
    }

    @Override
    public final String getText() {
        String str = this.text;
        // The stored text is exposed only when it is a non-empty selection text.
        if (!hasText()) {
            str = null;
        }
        return str;
    }

    @Override
    public final String getImageUrl() {
        String str = this.imageUrl;
        // Returns null for every type except 3 and 4.
        if (!isImage()) {
            str = null;
        }
        return str;
    }

    @Override
    public final String getAltText() {
        // Returned whatever the type is.
        return this.altText;
    }

    @Override
    public final String getSourceUrl() {
        // Reuses the text field rather than imageUrl, and returns it only for editable targets,
        // types 2 and 4.
        String str = this.text;
        if (!isEditable()) {
            str = null;
        }
        return str;
    }

    @Override
    public final Rect getBounds() {
        // Returns a copy, so callers cannot change the stored bounds.
        return new Rect(this.bounds);
    }
}
