/*
 * Draws a pull-to-refresh indicator: a filled disc with an arc and arrowhead that turns as the
 * user pulls, then a looping arc once spinning starts. Callers feed the pull distance through
 * setPull or progress through setProgress, and request states through setState or cancel.
 * transitionTo maps requests onto the animated HIDING and STARTING states, and applyState starts
 * value animators whose updates feed back into setPull or setProgress. onAnimationEnd settles the
 * state once those animators finish. updateLayout must run before pulling, since it sets maxPull,
 * pullRatio and the base offset that setPull and updateOffset divide and multiply by.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import unnamed.ActivityHelper;
import unnamed.ResourceIds;
import unnamed.DeviceUtils;
import unnamed.Tab;
import unnamed.SpinnerMode;
import unnamed.PullSpinnerController;
import unnamed.ViewLayers;
import unnamed.Dimens;
import unnamed.AnimatorBase;
import unnamed.AnimatorListener;
import unnamed.ValueAnimator;
import unnamed.AnimatorUpdateListener;

public class PullSpinner extends View implements AnimatorListener, AnimatorUpdateListener {
	// Spinner states; HIDING and STARTING are the animated transitions towards IDLE and SPINNING.
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_SPINNING = 2;
	private static final int STATE_CANCEL = 3;
	private static final int STATE_HIDING = 4;
	private static final int STATE_STARTING = 5;

	private final int defaultMode = 1;
	/**
	 * Bar stroke width as a fraction of the diameter; with the default 1/16 a 40 px spinner gets a
	 * 2.5 px stroke, which is also the arrowhead's size unit.
	 */
	private float barThicknessRatio = 1f/16f;
	/**
	 * Arc circle diameter relative to the whole spinner; onLayout insets arcBounds by
	 * diameter*(1-0.525)/2 on each side.
	 */
	private final float innerRingScale = 0.525f;
	/**
	 * Full turns per second of the base rotation while spinning.
	 */
	private final float rotationSpeed = 0.18f;
	/**
	 * Sweep cycles per second; one grow-and-shrink cycle of the arc lasts 1/0.72, about 1.39 s.
	 */
	private final float sweepSpeed = 0.72f;
	/**
	 * Shortest and longest arc while spinning, as fractions of 360 degrees: 18 and 270 degrees.
	 */
	private final float minSweepRatio = 0.05f;
	private final float maxSweepRatio = 0.75f;
	private final int startDuration = 250;
	private final int endDuration = 250;
	/**
	 * Degrees the static arrow turns as progress goes from 0 to 1; see calcSweepAngle.
	 */
	private final float arcRange = 120;
	/**
	 * Whole spinner square, and the smaller square the arc and arrowhead sit on; updateOffset
	 * moves both without a new layout.
	 */
	private final RectF bounds = new RectF();
	private final RectF arcBounds = new RectF();
	private final Paint paint = new Paint();
	private int diameter;
	private int mode;
	private ValueAnimator spinAnimator;
	private ValueAnimator stateAnimator;
	/**
	 * Pull fraction, 0 when hidden; it may exceed 1, so drawing and opacity use
	 * getClampedProgress.
	 */
	public float progress;
	/**
	 * Pull distance at which progress reaches 1, and the end value of the STARTING pull animation;
	 * updateLayout sets it except in FADE mode.
	 */
	private int maxPull;
	private int pullDistance;
	/**
	 * One of the STATE_ constants; getPublicState folds the transitional ones into IDLE and
	 * SPINNING.
	 */
	public int state;
	private final int trackColor;
    private final int ringColor;
    private int barColor;
    public int startAngle;
    private float rotation;
	/**
	 * Position within the current sweep cycle, in [0, 1); 0.5 gives the longest arc.
	 */
	private float animProgress;
	/**
	 * Time of the previous onDraw, so each frame advances the animation by the real elapsed
	 * milliseconds.
	 */
	private long lastFrameTime;
	private float angleOffset;
	/**
	 * The top offset set by layout; offset holds the value currently applied to the bounds, which
	 * is baseOffset plus the scaled pull.
	 */
	private int baseOffset;
	private int offset;
	/**
	 * Pixels the spinner moves per pixel of pull; in the updateLayout example, 60/180.
	 */
	private float pullRatio;

	public static int getMode(PullSpinner spinner) {
		return spinner.mode;
	}

	/**
	 * Field initializers such as trianglePath run before this body, so trianglePath already exists
	 * here. The resource defaults read here are later overridden by init from layout attributes,
	 * so this order must be kept; the ring and track colors cannot be overridden.
	 */
	public PullSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		diameter = getResources().getDimensionPixelSize(Dimens.pullSpinnerDiameter);
		this.ringColor = getResources().getColor(ActivityHelper.pullSpinnerRingColor);
		this.barColor = getResources().getColor(ActivityHelper.pullSpinnerBarColor);
		this.trackColor = getResources().getColor(ActivityHelper.pullSpinnerTrackColor);
		trianglePath.incReserve(4);
		init(context, attrs);
	}

	public PullSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		diameter = getResources().getDimensionPixelSize(Dimens.pullSpinnerDiameter);
		this.ringColor = getResources().getColor(ActivityHelper.pullSpinnerRingColor);
		this.barColor = getResources().getColor(ActivityHelper.pullSpinnerBarColor);
		this.trackColor = getResources().getColor(ActivityHelper.pullSpinnerTrackColor);
		trianglePath.incReserve(4);
		init(context, attrs);
	}

	public PullSpinner(Context context) {
		super(context);
		diameter = getResources().getDimensionPixelSize(Dimens.pullSpinnerDiameter);
		this.ringColor = getResources().getColor(ActivityHelper.pullSpinnerRingColor);
		this.barColor = getResources().getColor(ActivityHelper.pullSpinnerBarColor);
		this.trackColor = getResources().getColor(ActivityHelper.pullSpinnerTrackColor);
		trianglePath.incReserve(4);
		init(context, null);
	}

	/**
	 * maxPull is the smaller of the Dimens value and the gap that centres the spinner in
	 * viewHeight. Example: viewHeight 400, diameter 40, Dimens value 200 gives maxPull = min(180,
	 * 200) = 180 and stopPullOffset = min(360, 20) = 20. In SLIDE the spinner starts one diameter
	 * above offset and stopPullOffset becomes 60, so pullRatio = 60/180 and a full pull lowers it
	 * 60 px.
	 */
	public final void updateLayout(int mode, int offset, int viewHeight) {
		float maxPullScreenRatio = Dimens.getMaxPullDistance();
		int maxPull = (int) maxPullScreenRatio;
		int spinnerOffset = (viewHeight - diameter)/2;
		int stopPullOffset = diameter/2;
		
		maxPull = Math.min(spinnerOffset, maxPull);
		stopPullOffset = Math.min(viewHeight - diameter, stopPullOffset);
		
		if (mode == SpinnerMode.SLIDE) {
			offset -= diameter;
			stopPullOffset += diameter;
		}
		
		// FADE keeps the previous maxPull and pullRatio, and instead places the spinner at its
		// resting position straight away.
		if (mode == SpinnerMode.FADE) {
			offset += stopPullOffset;
		}
		else {
			this.maxPull = maxPull;
			pullRatio = (float) stopPullOffset / maxPull;
		}
		
		setModeOffset(mode, offset);
	}

	/**
	 * Only a changed offset moves the bounds. SLIDE and INLINE stay fully opaque, while other
	 * modes take their opacity from the clamped progress.
	 */
	public final void setModeOffset(int mode, int offset) {
		if (offset != baseOffset) {
			baseOffset = offset;
			updateOffset();
		}

		this.mode = mode;
		
		float opacity = (this.mode == SpinnerMode.SLIDE || this.mode == SpinnerMode.INLINE) ? 1 : getClampedProgress();
		ActivityHelper.setViewAlpha(this, opacity);
	}

	/**
	 * Acts only when the public state is not IDLE; transitionTo turns the request into HIDING.
	 */
	public final void cancel() {
		if (getPublicState() != STATE_IDLE) {
			transitionTo(STATE_CANCEL);
		}
	}

	/**
	 * Requests made from IDLE are dropped unless DeviceUtils allows the spinner; once past IDLE
	 * every request reaches transitionTo.
	 */
	public final void setState(int state) {
		if (this.state != STATE_IDLE || DeviceUtils.isSpinnerEnabled()) {
			transitionTo(state);
		}
	}

	/**
	 * While publicly spinning, only CANCEL is accepted. IDLE and CANCEL both become HIDING and
	 * SPINNING becomes STARTING, so a request that is already under way returns early at one of
	 * the two equality checks.
	 */
	public final void transitionTo(int state) {
		if (getPublicState() != STATE_SPINNING || state == STATE_CANCEL) {
			if (this.state == state) {
				return;
			}

			switch (state) {
			case STATE_IDLE:
			case STATE_CANCEL:
				state = STATE_HIDING;
				break;
			
			case STATE_SPINNING:
				state = STATE_STARTING;
				break;
			}
			
			if (this.state == state) {
				return;
			}
			
			if (state != STATE_STARTING) {
				// Every target other than STARTING clears the controller's item.
				animHelper.setItem((Tab) null);
			}
			
			// Leaving PULLING resets startAngle before the new state applies.
			if (this.state == STATE_PULLING) {
				startAngle = 0;
			}
			applyState(state);
		}
	}

	/**
	 * Loops only when a transition has nothing to animate: the state then settles straight into
	 * its public form (HIDING to IDLE, STARTING to SPINNING), and the next pass applies that
	 * state.
	 */
	private void applyState(int state) {
		while (true) {
			// The field is cleared before cancel, so if cancelling reports an end, onAnimationEnd
			// no longer matches this animator and ignores it.
			if (stateAnimator != null) {
				AnimatorBase anim = stateAnimator;
				stateAnimator = null;
				anim.cancel();
			}

			this.state = state;

			switch (this.state) {
				case STATE_IDLE:
					spinning = false;
					break;

				case STATE_PULLING:
					spinning = false;
					break;

				case STATE_HIDING:
				case STATE_STARTING:
					// Values the state animator runs between: HIDING ends at 0, and STARTING ends
					// at full progress or at maxPull.
					float startValue = 0;
	                float endValue = 0;

					switch (this.state) {
						case STATE_HIDING:
							if (this.mode == SpinnerMode.FADE) {
								startValue = getClampedProgress();
							}
							else {
								startValue = pullDistance;
							}
							break;

						case STATE_STARTING:
							spinning = true;
							// Starting at 0.5 begins the cycle at the longest arc, 270 degrees.
							animProgress = 0.5f;
							
							if (this.mode == SpinnerMode.FADE) {
								spinAnimator = null;
							}
							else {
								// The arrowhead shrinks with this animator over the rest of one
								// sweep cycle: 1000/0.72*(1-0.5) gives 694 ms.
								spinAnimator = ValueAnimator.ofFloat(1, 0);
								spinAnimator.setDuration((long)(1000/(double) sweepSpeed*(1 - animProgress)));
								spinAnimator.addListener((AnimatorListener) this);
								spinAnimator.start();
							}
							
							if (this.mode == SpinnerMode.FADE) {
								startValue = getClampedProgress();
								endValue = 1;
							}
							else {
								startValue = pullDistance;
								endValue = maxPull;
								
								// INLINE keeps the arrow's current angle and resets the frame
								// clock, so the first spinning frame does not jump.
								if (this.mode == SpinnerMode.INLINE) {
									rotation = calcSweepAngle(progress);
									lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
								}
							}
							break;
					}

					invalidate();

					// Nothing to animate, for example hiding at pull 0: the state settles at once,
					// unless the arrowhead animator is still running, in which case onAnimationEnd
					// settles it later.
					if (startValue == endValue) {
						if (spinAnimator == null) {
							state = getPublicState();
							continue;
						}
						break;
					}

					stateAnimator = ValueAnimator.ofFloat(startValue, endValue);

					int duration = mode != SpinnerMode.FADE ? endDuration - startDuration : endDuration;
					stateAnimator.setDuration(startDuration);

					stateAnimator.addListener((AnimatorListener) this);
					stateAnimator.addUpdateListener((AnimatorUpdateListener) this);
					stateAnimator.start();
					break;
				}
			break;
		}
	}

	/**
	 * Outside INLINE, an idle spinner forces progress to 0 and so stays hidden. Progress of 0 or
	 * less makes the view invisible. In FADE mode, while pulling or in a transition, opacity
	 * follows the clamped progress.
	 */
	public final void setProgress(float progress) {
		if (state == STATE_IDLE && mode != SpinnerMode.INLINE) {
			progress = 0;
		}
		
		if (this.progress == progress) {
			return;
		}

		this.progress = progress;

		if (this.progress <= 0) {
			setVisibility(View.INVISIBLE);
		}
		else {
			setVisibility(View.VISIBLE);
			invalidate();
		}

		boolean pulling = mode == SpinnerMode.FADE && (state == STATE_PULLING || state == STATE_STARTING || state == STATE_HIDING);

		if (pulling) {
			ActivityHelper.setViewAlpha(this, getClampedProgress());
		}
	}

	private void init(Context context, AttributeSet attrs) {
		if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 15) {
			ViewLayers.setLayerType(this, View.LAYER_TYPE_SOFTWARE);
		}

		// Layout attributes override the resource defaults read by the constructors; an absent
		// attribute keeps its default.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.PullSpinner);
			barColor = a.getColor(ResourceIds.PullSpinner_barColor, barColor);
			diameter = a.getDimensionPixelSize(ResourceIds.PullSpinner_diameter, diameter);
			angleOffset = a.getFloat(ResourceIds.PullSpinner_angle, angleOffset);
			barThicknessRatio = a.getFloat(ResourceIds.PullSpinner_barThicknessRatio, barThicknessRatio);
			a.recycle();
		}

		// Starts hidden until setProgress receives positive progress.
		setVisibility(View.INVISIBLE);
		setWillNotDraw(false);
		paint.setAntiAlias(true);

		progress = 0;
	}

	private final Path trianglePath = new Path();
	public final PullSpinnerController animHelper = new PullSpinnerController(this);
	private boolean spinning;

	/**
	 * Moves the spinner and derives progress as offset/maxPull, floored at 0, and 0 when maxPull
	 * is 0. Example: offset 90 with maxPull 180 gives 0.5.
	 */
	public final void setPull(int offset) {
		pullDistance = offset;
		updateOffset();
		float spinnerOpacity = maxPull != 0 ? Math.max(0, (float) offset/maxPull) : 0;
		setProgress(spinnerOpacity);
	}

	/**
	 * Shifts both rectangles by the change in offset instead of relaying out. Example: baseOffset
	 * -40, pull 90 and pullRatio 1/3 give top -10, so from an offset of 0 both rectangles move by
	 * -10.
	 */
	private void updateOffset() {
		int topOffset = baseOffset + (int) (pullDistance * pullRatio);
		int delta = topOffset - offset;
		bounds.offset(0, delta);
		arcBounds.offset(0, delta);
		invalidate();
		offset = topOffset;
	}

	public final int getPublicState() {
		switch (state) {
		case STATE_HIDING:
			return STATE_IDLE;
		case STATE_STARTING:
			return STATE_SPINNING;
		default:
			return state;
		}
	}

	@Override
	public final void onAnimationCancel(AnimatorBase animation) {
	}

	@Override
	public final void onAnimationEnd(AnimatorBase animation) {
		// Only the animator that ended is dropped, and the public state is reapplied once no state
		// animator remains. An animator that is no longer referenced is ignored.
		if (animation == spinAnimator) {
			spinAnimator = null;
		} else if (animation == stateAnimator) {
			stateAnimator = null;
		} else {
			return;
		}
		if (stateAnimator == null) {
			applyState(getPublicState());
		}
	}

	@Override
	public final void onAnimationRepeat(AnimatorBase animation) {
	}

	@Override
	public final void onAnimationStart(AnimatorBase animation) {
	}

	/**
	 * State animators report a pull distance, or progress in FADE mode; INLINE ignores them.
	 */
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		if (mode == SpinnerMode.INLINE) {
			return;
		}

		float value = (Float) animation.getAnimatedValue();


		if (mode == SpinnerMode.FADE) {
			setProgress(value);
		} else {
			setPull((int) value);
		}
	}
	
	/**
	 * Centres the spinner horizontally within the padding, with its top at offset below the top
	 * padding. A diameter of 40 insets the arc square by 9.5 px per side, leaving it 21 px across.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int l = getPaddingLeft() + (w - diameter)/2;
		int t = getPaddingTop() + offset;
		bounds.set(l, t, l + diameter, t + diameter);
		arcBounds.set(bounds);
		arcBounds.inset(diameter*(1 - innerRingScale)/2, diameter*(1 - innerRingScale)/2);
		paint.setStrokeWidth(diameter*barThicknessRatio);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		
		// The animation advances by the real time between frames.
		long current = AnimationUtils.currentAnimationTimeMillis();
		long elapsed = current - lastFrameTime;
		lastFrameTime = current;

		// Outside INLINE, a disc of trackColor is drawn first, then ringColor over it with a
		// radius 1 px smaller; bounds is inset temporarily and then restored.
		if (mode != SpinnerMode.INLINE) {
			// Draw circle (ring).
			paint.setColor(trackColor);
			float halfWidth = diameter/2f;
			canvas.drawCircle(bounds.left + halfWidth, bounds.top + halfWidth, halfWidth, paint);
			bounds.inset(1, 1);
			float halfRingStroke = halfWidth - 1f;
			paint.setColor(ringColor);
			canvas.drawCircle(bounds.left + halfRingStroke, bounds.top + halfRingStroke, halfRingStroke, paint);
			bounds.inset(-1, -1);
		}

		if (spinning) {
			// Draw rotating bar.
			rotation = (float)((rotation + elapsed*rotationSpeed*360f/1000f)%360);
			// Rotation gains 64.8 degrees per second (6.48 per 100 ms) and animProgress gains 0.72
			// cycles per second, both wrapping.
			animProgress = (animProgress + elapsed*sweepSpeed/1000f)%1;
			// angleT folds animProgress into a triangle wave (0 to 1 to 0), scales it to 0..2 and
			// applies a cubic ease-in-out. Example: animProgress 0.25 gives 1, then 0.5, so sweep
			// = (0.05 + 0.5*0.7)*360 = 144 degrees; animProgress 0.5 gives the full 270.
			float angleT = animProgress*2f;
			if (angleT > 1) {
				angleT = 2f - angleT;
			}
			angleT *= 2;
			angleT = angleT < 1f ? (0.5f*angleT*angleT*angleT) : (0.5f*((angleT -= 2f)*angleT*angleT) + 1f);
			
			float sweep = (minSweepRatio + angleT*(maxSweepRatio - minSweepRatio))*360f;
			// The arc start moves ahead while the arc grows and is pulled back by sweep while it
			// shrinks. Both branches give rotation+90 at animProgress 0.5, so the arc does not
			// jump.
			float rotationTween = animProgress <= 0.5f ? (rotation + 90f*animProgress*2f) : (18f*(animProgress - 0.5f)*2f + rotation - sweep + 360f);
			paint.setColor(barColor);
			paint.setStyle(Paint.Style.STROKE);
			rotationTween = (float)(rotationTween%360);
			canvas.drawArc(arcBounds, rotationTween, sweep, false, paint);
			paint.setStyle(Paint.Style.FILL);
			
			// The arrowhead is drawn only while the start animator runs, scaled by its value as it
			// goes from 1 to 0.
			if (spinAnimator != null) {
				if (spinAnimator.isRunning()) {
					drawTriangle(canvas, ((Float) spinAnimator.getAnimatedValue()));

				}
			}
			// Keeps redrawing every frame while spinning.
			invalidate();
		}
		else {
			// Static arrow: its angle comes from progress. Opacity is 127 up to progress 0.875,
			// then rises linearly to 255 at 1.
			rotation = calcSweepAngle(progress);
			int alpha = (int)(255*Math.max(0.5, 4*(getClampedProgress() - 0.75)));
			
			boolean fade = alpha < 255;
			int sc = 0;
	
			if (fade) {
				// A layer is used only when partly transparent, so the arc and arrowhead fade
				// together.
				sc = canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
			}
	
			// The 288-degree arc ends at the arrow's angle, so it starts at rotation+72.
			float sweep = 288;
			paint.setColor(barColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(arcBounds, (float)((rotation + 360 - sweep)%360), sweep, false, paint);
			paint.setStyle(Paint.Style.FILL);
			drawTriangle(canvas, getClampedProgress());
	
			if (fade && sc > 0) {
				canvas.restoreToCount(sc);
			}
		}
	}

	private float getClampedProgress() {
		return Math.min(1, progress);
	}

	/**
	 * Progress 0 to 1 maps to 240 to 360 degrees, plus angleOffset; 0.5 gives 300.
	 */
	private float calcSweepAngle(float value) {
		return (360 - arcRange) + angleOffset + arcRange*value;
	}
	
	/**
	 * Places the arrowhead at angle rotation on the arc's radius, with its base across the ring
	 * and its apex on the clockwise side. The base is 3 stroke widths times the scale: a 2.5 px
	 * stroke at scale 1 gives a 7.5 px base with the apex about 5 px away, and scale 0 collapses
	 * it to nothing.
	 */
	private void drawTriangle(Canvas c, float currentAngleOffset) {
		final float triangleBound = diameter*barThicknessRatio;

		float x1 = 0;
		float y1 = -1;
		float x2 = x1 + triangleBound*(3.0f*currentAngleOffset);
		float y2 = 0.67f*x2;
		
		int save = c.save();
		c.translate(bounds.left + diameter/2f, bounds.top + diameter/2f);
		c.rotate(rotation);
		x1 += arcBounds.width()/2f;
		x2 += arcBounds.width()/2f;
		trianglePath.rewind();
		trianglePath.moveTo(x1 - (x2 - x1)/2f, y1);
		trianglePath.lineTo(x2 - (x2 - x1)/2f, y1);
		trianglePath.lineTo(x1, y2);
		trianglePath.close();
		paint.setColor(barColor);
		c.drawPath(trianglePath, paint);
		c.restoreToCount(save);
	}
}
