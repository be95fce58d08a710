/*
 * Lets callers set alpha, rotation, scale, translation and pivot on a view through an animation
 * the view keeps applying. forView caches one instance per view. Each geometry setter records the
 * bounds before the change, updates its field, then invalidates the parent over the union of old
 * and new bounds, so both areas are redrawn. applyMatrix builds the combined transform, used both
 * for those bounds and by applyTransformation when the view draws.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A cacheable {@link Animation} that applies alpha, rotation, scale and
 * translation to the view it is attached to.
 *
 * <p>The pivot is the center of the view until <code>pivotX</code> or
 * <code>pivotY</code> is set.
 */
public final class ViewTransformAnimation extends Animation {

  public static final boolean SDK_BELOW_11 = Build.VERSION.SDK_INT < 11;
  public static final boolean SDK_BELOW_14 = Build.VERSION.SDK_INT < 14;

  /**
   * Keys are weak and each animation refers to its view only through a WeakReference. So an entry
   * does not keep its view alive, and it goes away once the view is collected.
   */
  private static final WeakHashMap viewCache = new WeakHashMap();

  /**
   * Get a cached animation for a view, creating one if necessary.
   *
   * @param view to make animatable
   * @return an animation with no duration and the fill flag set
   */
  public static ViewTransformAnimation forView(View view) {
    ViewTransformAnimation anim = (ViewTransformAnimation) viewCache.get(view);
    // A fresh animation replaces the cached one when the view's current animation is something
    // else, for example after another animation was set on it.
    if (anim == null || anim != view.getAnimation()) {
      anim = new ViewTransformAnimation(view);
      viewCache.put(view, anim);
    }
    return anim;
  }

  private final Camera camera = new Camera();
  private boolean hasPivot;

  /**
   * Pivot values are in the view's local pixels and take effect only after a pivot setter sets
   * hasPivot.
   */
  public float alpha = 1, pivotX, pivotY;
  public float rotationX, rotationY, rotationZ;
  public float scaleX = 1, scaleY = 1;
  public float translationX, translationY;
  /**
   * Weak, so the animation does not keep the view alive; each method that reads it handles a
   * cleared reference.
   */
  public final WeakReference viewRef;

  /**
   * Bounds captured before the last change, and objects reused while
   * computing bounds.
   */
  private final RectF viewRect = new RectF();
  /**
   * Reused for the new bounds in invalidateUnion, so no RectF is allocated per change.
   */
  private final RectF tempRect = new RectF();
  private final Matrix matrix = new Matrix();

  /**
   * Attaches itself to the view as a zero-length animation that keeps its
   * transformation.
   *
   * @param view the view to transform
   */
  private ViewTransformAnimation(View view) {
    super();
    // Zero duration with fill-after applies the transformation at once and keeps it after the
    // animation ends.
    setDuration(0);
    setFillAfter(true);
    view.setAnimation(this);
    viewRef = new WeakReference(view);
  }

  public final void setAlpha(float value) {
    // Alpha does not change bounds, so only the view itself is invalidated, not an area of the
    // parent.
    if (alpha != value) {
      alpha = value;
      View view = (View) viewRef.get();
      if (view != null) {
        view.invalidate();
      }
    }
  }

  public final void setPivotX(float value) {
    // The first pivot call always proceeds, even for a value equal to the default 0, because it
    // switches from the center to an explicit pivot. Setting only X leaves pivotY at 0, not at the
    // center.
    if (!hasPivot || pivotX != value) {
      captureViewRect();
      hasPivot = true;
      pivotX = value;
      invalidateUnion();
    }
  }

  public final void setPivotY(float value) {
    if (!hasPivot || pivotY != value) {
      captureViewRect();
      hasPivot = true;
      pivotY = value;
      invalidateUnion();
    }
  }

  public final void setRotationZ(float degrees) {
    if (rotationZ != degrees) {
      captureViewRect();
      rotationZ = degrees;
      invalidateUnion();
    }
  }

  public final void setRotationX(float degrees) {
    if (rotationX != degrees) {
      captureViewRect();
      rotationX = degrees;
      invalidateUnion();
    }
  }

  public final void setRotationY(float degrees) {
    if (rotationY != degrees) {
      captureViewRect();
      rotationY = degrees;
      invalidateUnion();
    }
  }

  public final void setScaleX(float visualMultiplier) {
    if (scaleX != visualMultiplier) {
      captureViewRect();
      scaleX = visualMultiplier;
      invalidateUnion();
    }
  }

  public final void setScaleY(float visualMultiplier) {
    if (scaleY != visualMultiplier) {
      captureViewRect();
      scaleY = visualMultiplier;
      invalidateUnion();
    }
  }

  public final void setTranslationX(float value) {
    if (translationX != value) {
      captureViewRect();
      translationX = value;
      invalidateUnion();
    }
  }

  public final void setTranslationY(float value) {
    if (translationY != value) {
      captureViewRect();
      translationY = value;
      invalidateUnion();
    }
  }

  public final float getX() {
    View view = (View) viewRef.get();
    // X is layout left plus translation. With left 40 and translationX 10 it is 50, setX(60) sets
    // translationX to 20, and a collected view gives 0.
    return view == null ? 0 : view.getLeft() + translationX;
  }

  public final void setX(float value) {
    View view = (View) viewRef.get();
    if (view != null) {
      setTranslationX(value - view.getLeft());
    }
  }

  public final float getY() {
    View view = (View) viewRef.get();
    return view == null ? 0 : view.getTop() + translationY;
  }

  public final void setY(float value) {
    View view = (View) viewRef.get();
    if (view != null) {
      setTranslationY(value - view.getTop());
    }
  }

  /**
   * Must run before the field changes, so viewRect holds the old bounds that invalidateUnion
   * unions with the new ones.
   */
  private void captureViewRect() {
    View view = (View) viewRef.get();
    if (view != null) {
      computeBounds(viewRect, view);
    }
  }

  private void invalidateUnion() {
    View view = (View) viewRef.get();
    // Without a parent there is no area to invalidate.
    if (view == null || view.getParent() == null) {
      return;
    }
    RectF dirty = tempRect;
    computeBounds(dirty, view);
    // With old bounds spanning x 10 to 50 and new ones 30 to 70, the dirty area spans 10 to 70.
    // Floor and ceil round outward, so partly covered pixels are included.
    dirty.union(viewRect);
    ((View)view.getParent()).invalidate(
        (int)Math.floor(dirty.left),
        (int)Math.floor(dirty.top),
        (int)Math.ceil(dirty.right),
        (int)Math.ceil(dirty.bottom));
  }

  private void computeBounds(RectF rect, View view) {
    // Starts from the view's local rect, maps it through the current transform, then shifts it
    // into parent coordinates by the layout position.
    rect.set(0, 0, view.getWidth(), view.getHeight());
    Matrix matrix = this.matrix;
    matrix.reset();
    applyMatrix(matrix, view);
    matrix.mapRect(rect);
    rect.offset(view.getLeft(), view.getTop());
    // Swapping guarantees left <= right and top <= bottom before the rect is unioned and turned
    // into an invalidate area.
    if (rect.right < rect.left) {
      float temp = rect.right;
      rect.right = rect.left;
      rect.left = temp;
    }
    if (rect.bottom < rect.top) {
      float temp = rect.top;
      rect.top = rect.bottom;
      rect.bottom = temp;
    }
  }

  private void applyMatrix(Matrix matrix, View view) {
    float w = view.getWidth();
    float h = view.getHeight();
    // Without an explicit pivot the center is used, so a 200x100 view pivots at 100,50.
    float cx = hasPivot ? pivotX : 0.5f * w;
    float cy = hasPivot ? pivotY : 0.5f * h;
    float rx = rotationX;
    float ry = rotationY;
    float rz = rotationZ;
    if (rx != 0 || ry != 0 || rz != 0) {
      Camera camera = this.camera;
      camera.save();
      camera.rotateX(rx);
      camera.rotateY(ry);
      camera.rotateZ(-rz);
      camera.getMatrix(matrix);
      camera.restore();
      // The pre and post translates make the camera rotation turn about the pivot instead of the
      // view's top-left corner.
      matrix.preTranslate(-cx, -cy);
      matrix.postTranslate(cx, cy);
    }
    float sx = scaleX;
    float sy = scaleY;
    // With width 200, pivot x 100 and scaleX 2, point 100 scales to 200, and the shift
    // -(100/200)*(400-200) = -100 brings it back to 100.
    if (sx != 1 || sy != 1) {
      matrix.postScale(sx, sy);
      // Keep the pivot point in place while scaling.
      matrix.postTranslate(-(cx / w) * (sx * w - w),
                           -(cy / h) * (sy * h - h));
    }
    // Translation is applied last, so scale and rotation never change its distance.
    matrix.postTranslate(translationX, translationY);
  }

  @Override
  protected final void applyTransformation(float interpolatedTime,
                                           Transformation transformation) {
    // The stored values are applied whatever interpolatedTime is, so a setter's change shows on
    // the next draw.
    View view = (View) viewRef.get();
    if (view != null) {
      transformation.setAlpha(alpha);
      applyMatrix(transformation.getMatrix(), view);
    }
  }

}
