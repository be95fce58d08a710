package unnamed;

import android.graphics.Rect;

/**
 * What the page engine found under a long-press: a link, an image, an editable field or a text
 * selection, with their URLs and text. It is the host of the page context menu.
 */
public interface KeyEventInfo extends MenuHost {
    boolean isEditable();

    boolean isImage();

    /** Whether a media element (video or audio) was pressed. */
    boolean isMedia();

    boolean isSelection();

    boolean isPlainText();

    boolean hasText();

    boolean hasLink();

    String getLinkUrl();

    boolean isCopyable();

    boolean isPasteable();

    boolean dispatchTouch();

    String getText();

    String getImageUrl();

    String getAltText();

    String getSourceUrl();

    /** The URL of the page that was pressed, sent as referrer when a link from it opens. */
    String getReferrer();

    /** The pressed element's bounds in page coordinates. */
    Rect getBounds();
}
