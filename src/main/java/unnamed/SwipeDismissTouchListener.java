/*
 * Turns horizontal swipes on ListView rows into dismiss animations. On down, onTouch picks the
 * touched row. On move, it decides whether the gesture is a horizontal swipe and drags the row. On
 * up, it either flies the row off-screen or springs it back, and resetTouch clears the gesture
 * state after a finished swipe or a cancel. ScrollListenerWrapper feeds the scrolling flag that
 * blocks new gestures, and rows locked with setTagLocked cannot be swiped. setScrollListener
 * installs both listeners on a list.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SwipeDismissTouchListener implements View.OnTouchListener
{
	/**
	 * View tag key under which setTagLocked stores the lock flag that is read on touch down.
	 */
	private final static int tagKey = ViewIds.swipeLockTag;
	/**
	 * Set by ScrollListenerWrapper; while it is true, down events are left unhandled and moves are
	 * ignored.
	 */
	boolean scrolling;
	private boolean swiping;
	private VelocityTracker velocityTracker;
	private int downPosition;
	private View downView;
	/**
	 * Values below 2 count as not yet measured, so onTouch rereads the list width until layout has
	 * given it one.
	 */
	private int viewWidth = 1;
	/**
	 * Holds SwipeOutListener instances; cancelPendingAnimations marks each one as cancelled.
	 */
	List pendingAnimations = new ArrayList();
	/**
	 * PendingDismiss entries added by startDismiss and finished by cancelPendingAnimations.
	 */
	List pendingDismisses = new ArrayList();
	/**
	 * Incremented once for each dismiss that onTouch starts.
	 */
	int dismissCount = 0;
	private PointF downPoint = new PointF();
	private Object downItem;
	private final Rect hitRect = new Rect();
	private final int[] location = new int[2];
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	long animationDuration;
	ListView listView;
	SelectionHandler callbacks;

	// Starts the dismiss animation of the item's view and records it as a pending dismiss.
	static void startDismiss(SwipeDismissTouchListener listener, DragItemInfo itemInfo)
	{
		// The PendingDismiss keeps the item info together with its animation, so
		// cancelPendingAnimations can finish it later.
		DismissAnimation animation = CommonHelpers.animateDismiss(itemInfo.view, listener.animationDuration, new DismissAnimationListener(listener));
		listener.pendingDismisses.add(new PendingDismiss(listener, itemInfo, animation));
	}

	private SwipeDismissTouchListener(ListView listView, SelectionHandler callbacks)
	{
		ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
		touchSlop = configuration.getScaledTouchSlop();
		// The system minimum fling velocity is raised tenfold, so only fast flicks dismiss a row
		// that has not crossed half the width.
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 10;
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		// The platform's short animation time, in milliseconds, is used for both the dismiss and
		// the spring-back.
		animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.listView = listView;
		this.callbacks = callbacks;
	}

	public static SwipeDismissTouchListener create(ListView listView, SelectionHandler callbacks)
	{
		return new SwipeDismissTouchListener(listView, callbacks);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent e)
	{
		if (viewWidth < 2)
		{
			viewWidth = listView.getWidth();
		}

		switch (e.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			{
				// A touch during a scroll returns false and leaves the earlier gesture fields
				// untouched.
				if (scrolling)
				{
					break;
				}

				listView.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				// Subtracting the list's screen origin from the raw coordinates gives
				// list-relative coordinates, the same space as the children's hit rects; for
				// example, raw x 300 with the list at x 40 gives 260.
				int adjustedRawX = (int) e.getRawX() - x;
				int adjustedRawY = (int) e.getRawY() - y;

				int childCount = listView.getChildCount();
				int childIndex = 0;
				View child;
				downView = null;
				for (; childIndex < childCount; childIndex++)
				{
					child = listView.getChildAt(childIndex);
					child.getHitRect(hitRect);
					if (hitRect.contains(adjustedRawX, adjustedRawY))
					{
						Object tag = child.getTag(tagKey);
						// A row tagged Boolean true is locked: the loop stops on it but leaves
						// downView null, so the gesture is reset.
						if (!(tag instanceof Boolean) || !((Boolean) tag).booleanValue())
						{
							downView = child;
						}
						break;
					}
				}

				if (downView != null)
				{
					downPoint.set(e.getRawX(), e.getRawY());
					// Position and item are taken at touch down and later packed into the
					// DragItemInfo for the dismiss.
					downPosition = listView.getPositionForView(downView);
					downItem = listView.getAdapter().getItem(downPosition);
					// Any tracker left from an earlier gesture is recycled before a new one is
					// obtained.
					recycleVelocity();
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(e);
				}
				else
				{
					resetTouch();
				}
				// The down still goes to the view's own handler, and returning true claims the
				// rest of the gesture.
				view.onTouchEvent(e);
				return true;
			}
			case MotionEvent.ACTION_UP:
			{
				// An up that never became a swipe returns false, and the gesture state is not
				// reset here.
				if (velocityTracker == null || !swiping)
				{
					break;
				}
				float deltaX = e.getRawX() - downPoint.x;
				velocityTracker.addMovement(e);
				// Velocity is measured in pixels per second.
				velocityTracker.computeCurrentVelocity(1000);
				float absVelocityX = Math.abs(velocityTracker.getXVelocity());
				float absVelocityY = Math.abs(velocityTracker.getYVelocity());
				boolean dismiss = false;
				boolean dismissRight = false;

				// Crossing half the width dismisses the row in the drag direction; with width 800,
				// deltaX -450 dismisses it to the left. Otherwise, a horizontal fling between the
				// minimum and maximum velocities that is faster in x than in y dismisses it in the
				// fling direction.
				if (Math.abs(deltaX) > viewWidth / 2)
				{
					dismiss = true;
					dismissRight = deltaX > 0.0F;
				}
				else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX)
				{
					dismiss = true;
					dismissRight = velocityTracker.getXVelocity() > 0.0F;
				}

				if (dismiss)
				{
					DragItemInfo itemInfo = new DragItemInfo(downView, downPosition, downItem);
					dismissCount += 1;

					// The row moves a full width off the dismissed side while fading out, with a
					// SwipeOutListener carrying the item info attached to the animation.
					ViewPropertyAnimator.animate(downView)
					  .translationX(dismissRight ? viewWidth : -viewWidth)
					  .alpha(0.0F)
					  .setDuration(animationDuration)
					  .setListener(new SwipeOutListener(this, itemInfo));
				}
				else
				{
					// Short of the threshold, the row springs back into place at full opacity, and
					// passing null clears any earlier animation listener.
					ViewPropertyAnimator.animate(downView)
					  .translationX(0.0F)
					  .alpha(1.0F)
					  .setDuration(animationDuration)
					  .setListener((AnimatorListener) null);

				}
				resetTouch();
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				// A cancelled swipe springs back, as a release short of dismissing does.
				if (velocityTracker != null && swiping)
				{
					ViewPropertyAnimator.animate(downView)
					  .translationX(0.0F)
					  .alpha(1.0F)
					  .setDuration(animationDuration)
					  .setListener((AnimatorListener) null);
				}
				resetTouch();
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// Moves are ignored when there is no tracker, that is after an unclaimed down or a
				// reset, and also while scrolling.
				if (velocityTracker == null || scrolling)
				{
					break;
				}
				velocityTracker.addMovement(e);
				float deltaX = e.getRawX() - downPoint.x;
				float deltaY = e.getRawY() - downPoint.y;

				// Horizontal movement must exceed three times the vertical movement as well as the
				// touch slop: with slop 16, deltaX 30 and deltaY 8 start a swipe, while deltaY 12
				// does not. Once set, swiping stays true until resetTouch.
				if (Math.abs(deltaX) > Math.abs(deltaY) * 3.0F && Math.abs(deltaX) > touchSlop)
				{
					swiping = true;
					listView.requestDisallowInterceptTouchEvent(true);

					// Cancel ListView's touch
					MotionEvent cancelEvent = MotionEvent.obtain(e);
					// A copy of the event, with its action set to cancel and the pointer index
					// bits kept, makes the list abandon its own handling of the gesture.
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | e.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
					listView.onTouchEvent(cancelEvent);
				}

				if (swiping)
				{
					ActivityHelper.setTranslationX(downView, deltaX);
					// The row fades linearly and reaches zero alpha at half the width; with width
					// 800, deltaX 200 gives alpha 0.5.
					ActivityHelper.setViewAlpha(downView, Math.max(0.0F, Math.min(1.0F, 1.0F - Math.abs(deltaX) * 2.0F / viewWidth)));
					return true;
				}
				break;
			}
		}
		// Unclaimed events return false so the list handles them normally.
		return false;
	}

	// Marks the running swipe animations as cancelled and finishes the pending dismisses
	public final void cancelPendingAnimations()
	{
		for (Iterator iterator = pendingAnimations.iterator(); iterator.hasNext();)
		{
			SwipeOutListener animatorListener = (SwipeOutListener) iterator.next();
			animatorListener.cancelled = true;
		}
		for (PendingDismiss pendingDismiss : (List<PendingDismiss>) pendingDismisses)
		{
			PendingDismiss.finish(pendingDismiss);
		}
	}

	private void resetTouch()
	{
		recycleVelocity();
		downPoint.set(0.0F, 0.0F);
		downView = null;
		downItem = null;
		// INVALID_POSITION marks that no row is being held.
		downPosition = ListView.INVALID_POSITION;
		swiping = false;
	}

	private void recycleVelocity()
	{
		if (velocityTracker != null)
		{
			velocityTracker.recycle();
		}
		velocityTracker = null;
	}

	/**
	 * Registers this object as the touch listener and wraps scrollListener, which may be null, so
	 * that scroll state reaches the scrolling flag; returns this for chaining.
	 */
	public final SwipeDismissTouchListener setScrollListener(ListView listView, AbsListView.OnScrollListener scrollListener)
	{
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(new ScrollListenerWrapper(this, scrollListener));
		return this;
	}

	public static void setTagLocked(View view, boolean locked)
	{
		// Locking stores Boolean true under tagKey, and unlocking clears the tag so the row can be
		// swiped again.
		if (locked)
		{
			view.setTag(tagKey, Boolean.valueOf(true));
		}
		else
		{
			view.setTag(tagKey, null);
		}
	}
}
