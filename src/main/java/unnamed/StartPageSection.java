/*
 * Base class for a start page section. Subclasses must create its view, while measuring, drawing,
 * scrolling and lifecycle hooks default to doing nothing. It also tracks an attached flag and one
 * BackPressEvent listener, and that listener's onFinished runs once when an attached section
 * detaches.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class StartPageSection {
  public boolean      attached;
  public BackPressEvent listener;

  public void     attachView(
    StartPageController controller, View contentView) {
  }

  public boolean  handleListener(BackPressEvent eventListener) {
    return false;
  }

  /**
   * True means the section is ready now; StartPageStateHandler.load counts a false return as
   * pending and expects the given runnable to be run later.
   */
  public boolean  post(Runnable action) {
    return true;
  }

  public int      measureHeight(int width) {
    return 0;
  }

  /**
   * Returning true makes SectionHolder show this section through a ContentMeasureView sized by
   * measureHeight and painted by draw.
   */
  public boolean  needsWrapper() {
    return false;
  }

  public void     draw(Canvas canvas) {
    // Do nothing
  }

  public void     onSectionScrolled(int scrollY, int maxY) {
    // Do nothing
  }

  public void     onSizeChanged(int newSize) {
  }

  /**
   * The space the favorites folder overlay takes above the sections; a section that draws its own
   * header overrides this to move it down.
   */
  public void     setTopOffset(int offset) {
  }

  public void     onRemoved() {
  }

  public abstract View  createView(LayoutInflater inflater, ViewGroup parent);

  public void     onDestroy() {
  }

  public void     onStart() {
  }

  public void     onStop() {
  }

  public void     onResume() {
  }

  public final void  attachListener(BackPressEvent eventListener) {
    attached = true;
    setListener(eventListener);
  }

  public final void  setListener(BackPressEvent eventListener) {
    // A null listener leaves the current one in place.
    if (eventListener != null) {
      listener = eventListener;
    }
  }

  public final boolean  hasListener() {
    return listener != null;
  }

  /**
   * Acts once per attach: the listener is told it has finished and is then dropped.
   */
  public final void  detachListener() {
    if (attached) {
      attached = false;
      BackPressEvent listener = StartPageSection.this.listener;
      if (listener != null) {
        listener.onFinished();
        StartPageSection.this.listener = null;
      }
    }
  }

  /**
   * An unattached section decides through handleListener, which refuses by default; an attached
   * one takes the listener and returns true.
   */
  public final boolean  setListenerIfAttached(BackPressEvent listener) {
    boolean result;
    if (!attached) {
      result = handleListener(listener);
    } else {
      attachListener(listener);
      result = true;
    }
    return result;
  }
}
