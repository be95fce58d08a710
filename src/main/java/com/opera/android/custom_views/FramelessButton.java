/*
 * Frame layout that inflates a fixed layout holding a caption text view and an icon image view,
 * then fills them from the XML attributes. setCaption and setIcon replace them later. Every
 * caption change also updates the content description.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.LanguagePackManager;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Button-like component with an icon and a caption
 */
public class FramelessButton extends LayoutDirectionFrameLayout {

    private TextView captionView;
    private ImageView iconView;

    public FramelessButton(Context context) {
        super(context);
        init(context, null);
    }

    public FramelessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FramelessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The content description is kept equal to the caption so that accessibility services read the
     * same string that is shown.
     */
    public final void setCaption(int id) {
        captionView.setText(id);
        setContentDescription(getResources().getString(id));
    }

    public final void setIcon(int id) {
        iconView.setImageResource(id);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating into this view makes the layout's views its children, so the two lookups below
        // must come after this call.
        LayoutInflater.from(context).inflate(LayoutIds.FRAMELESS_BUTTON, this);
        captionView = (TextView) findViewById(ViewIds.CAPTION);
        iconView = (ImageView) findViewById(ViewIds.ICON);
        // A ViewGroup skips its own onDraw by default, and clearing this flag turns that call back
        // on.
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.FramelessButton);
        // Each attribute is applied only when present, so an absent one leaves the inflated
        // layout's own value in place.
        if (ta.hasValue(ResourceIds.FramelessButton_image)) {
            setIcon(ta.getResourceId(ResourceIds.FramelessButton_image, 0));
        }
        if (ta.hasValue(ResourceIds.FramelessButton_caption)) {
            String caption = LanguagePackManager.getString(ta, ResourceIds.FramelessButton_caption);
            captionView.setText(caption);
            setContentDescription(caption);
        }
        // The TypedArray is recycled after its last read and must not be used afterwards.
        ta.recycle();
    }
}
