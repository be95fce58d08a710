/*
 * A text button standing for one drop area during a drag. Its drop area and active color are
 * derived from its own view id when constructed. setState and setHighlighted rerender only when
 * the value actually changes. Rendering shows or hides the parent view, picks the text color and
 * start icon from the state, and shows the description text only while highlighted.
 */
package com.opera.android.dragndrop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.StylingTextView;

import unnamed.ActivityHelper;
import unnamed.FavoriteActionType;
import unnamed.FavoriteTypeMapper;
import unnamed.FavoriteViewType;
import unnamed.IconDrawables;

public class DragAreaDropButton extends StylingTextView {

    private int defaultColor;
    private int activeColor;
    private boolean highlighted;

    /**
     * Values here are shifted to zero-based when indexing FavoriteTypeMapper.ordinalMap, so 0
     * would fail.
     */
    int state = FavoriteViewType.INACTIVE;	
    FavoriteActionType dropArea = FavoriteActionType.TRASH_CAN;
    
    public DragAreaDropButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateCompoundDrawables();
    }
    
    public DragAreaDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateCompoundDrawables();
    }
    
    public DragAreaDropButton(Context context) {
        super(context);
        updateCompoundDrawables();
    }
        
    /**
     * Runs in every constructor, so dropArea and both colors come from whatever id the view has at
     * that moment; a later id change is not picked up.
     */
    private void updateCompoundDrawables() {
        dropArea = FavoriteActionType.fromIconRes(getId());
        defaultColor = getResources().getColor(ActivityHelper.colorDropButtonText);
        activeColor = getResources().getColor(dropArea.requestCode);
    }

	public final void setHighlighted(boolean value) {
		if (highlighted != value) {
			highlighted = value;

			updateAppearance();			
		}
	}	
	
	public final void setState(int value) {
		if (state != value) {
			state = value;
			
			updateAppearance();
		}
	}
	
	private void updateAppearance() {
		int active = View.VISIBLE;
		int textColor = defaultColor;
		String text = null;
		Drawable drawable = null;
		
		// Mapped case 1 uses the active color and one icon, 2 hides the parent and stops
		// animation, 3 shows another icon; any other value shows the parent with the default color
		// and no icon.
		switch(FavoriteTypeMapper.ordinalMap[state - 1]) {
			case 1:
				active = View.VISIBLE;
				textColor = activeColor;
				drawable = IconDrawables.loadDrawable(getContext(), dropArea.descriptionRes);
				break;
			case 2:
				active = View.GONE;	
				clearAnimation();
				break;			
			case 3:
				active = View.VISIBLE;
				drawable = IconDrawables.loadDrawable(getContext(), dropArea.labelRes);
				break;
		}
		
		((View) getParent()).setVisibility(active);
		
		// update the button appearance
		setTextColor(textColor);
		// Null clears any icon set by an earlier state.
		setStartEndDrawables(drawable, null, true);
		
		// update description text		
		if (highlighted) {
			text = getResources().getString(dropArea.contentDescRes);
		}		
		setText(text);
	}

}
