/*
 * A row of drop buttons shown during a drag. applyState sets this row's visibility and pushes the
 * status into the buttons for the dragged item's actions, sizing the inner container. onMeasure
 * drops the description text from all buttons when the widest one doesn't fit its parent. The drag
 * callbacks switch buttons between active and hovered and track dragInProgress, which decides
 * whether hovering resets the source to DragResult.NONE. A drop posts an ActionTarget with the
 * button's drop area.
 */
package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.ActionTarget;
import unnamed.DragEffect;
import unnamed.DragEffectListener;
import unnamed.DragResult;
import unnamed.DropButtonBinder;
import unnamed.EventBus;
import unnamed.FavoriteActionType;
import unnamed.FavoriteMenuType;
import unnamed.FavoriteTypeMapperAlt;
import unnamed.FavoriteViewType;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class DragAreaDropButtons extends LinearLayout implements DragEffectListener {

	private boolean dragInProgress;
	
	public DragAreaDropButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragAreaDropButtons(Context context) {
		super(context);			
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    	// Calculate largest button
		List<DragAreaDropButton> buttons = ViewUtils.findViewsOfClass(this, DragAreaDropButton.class);		
		
		int hsize = 0;
		DragAreaDropButton largest = null;
		
		for (DragAreaDropButton it : buttons) {
			if (it.state != FavoriteViewType.INACTIVE) {
				it.setHighlighted(true);

				int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				it.measure(spec, spec);
				
				if ((largest == null) || (it.getMeasuredWidth() > hsize)) {
					largest = it;
					hsize = it.getMeasuredWidth();  
				}
			}
		}
		
		// The normal pass runs first so the widest button's parent has a measured width to compare
		// against.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Reset the text in buttons if it doesn't fit
		boolean measureAgain = largest != null && ((View) largest.getParent()).getMeasuredWidth() < hsize;
		if (measureAgain) {
			for (DragAreaDropButton it : buttons) {
				it.setHighlighted(false);
			}
			
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
    }	
	
	public final void applyState(int status, FavoriteMenuType item) {
		// status is shifted to zero-based, so it must be 1 or more.
		switch(FavoriteTypeMapperAlt.ordinalMap[status - 1]) {
			case 1:
				setVisibility(INVISIBLE);				
				break;
			case 2:
				setVisibility(VISIBLE);
				break;
			case 3:
				setVisibility(VISIBLE);	
				break;
		}		

		if (item != null) {
			int maxMeasuredHeight = 0;
			
			// Each action's icon resource is used as a view id here, so every action needs a
			// matching DragAreaDropButton child or the cast or call fails.
			for (FavoriteActionType it : (List<FavoriteActionType>) item.actions) {
				DragAreaDropButton button = (DragAreaDropButton) findViewById(it.iconRes);
				button.setState(status);

				// The tallest text size across the actions is tracked, not a measured height.
				maxMeasuredHeight = (int) Math.max(maxMeasuredHeight, button.getTextSize());
			}

			// Hide parent container if there is only one drop area 
			View container = findViewById(ViewIds.dropButtonsContainer);
			// With exactly one action the container is hidden.
			container.setVisibility((item.actions.size() == 1) ? GONE : VISIBLE);
			
			// Increase the dynamic height for multiple drop areas
			ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
			// The stored height is twice the largest text size: a text size of 14 px gives a
			// height of 28 px.
			if (layoutParams.height != maxMeasuredHeight) {
				layoutParams.height = maxMeasuredHeight * 2;
				container.setLayoutParams(layoutParams);
			}
		}
		else {
			// With no item, every drop button receives the status through DropButtonBinder.
			ViewUtils.forEachViewOfClass(this, DragAreaDropButton.class, new DropButtonBinder(this, status));
		}
	}
	
	@Override
	public final void onLift(DragEffect source, Object data, View view, float x, float y) {
		dragInProgress = false;
	}

	/**
	 * Activates the touched button, tints the drag source with its drop area's color, and marks
	 * the drag as in progress.
	 */
	@Override
	public final void onLift(DragEffect source, Object data, View view) {
		int id = view.getId();		
		setButtonActive(id, true);
		
		source.applyState(FavoriteActionType.fromIconRes(id).colorRes);
		
		dragInProgress = true;
	}

	/**
	 * Hovering sets the button back to hovered, and the source is reset to DragResult.NONE only
	 * when dragInProgress is false.
	 */
	@Override
	public final void onHover(DragEffect source, Object data, View view) {
		setButtonActive(view.getId(), false);
		
		if (dragInProgress == false) {
			source.applyState(DragResult.NONE);
		}
	}

	@Override
	public final void onHover(DragEffect source, Object data, View view, float x, float y) {
		dragInProgress = false;
	}

	@Override
	public final void onDrop(DragEffect source, Object data, View view, float x, float y) {
		// The view must be a DragAreaDropButton, whose drop area goes into the posted
		// ActionTarget.
		EventBus.post(new ActionTarget(data, ((DragAreaDropButton) view).dropArea));
	}

	@Override
	public final void onDrop(DragEffect source, Object data, View view) {		
		setButtonActive(view.getId(), false);
		
		dragInProgress = false;
	}

	/**
	 * Inactive buttons are left alone; others become active for true and hovered for false.
	 */
	private void setButtonActive(int id, boolean value) {
		DragAreaDropButton button = (DragAreaDropButton) findViewById(id);
		
		if (button.state != FavoriteViewType.INACTIVE) {								
			button.setState(value ? FavoriteViewType.ACTIVE : FavoriteViewType.HOVERED);
		}
	}
	
}
