/*
 * Placeholder view that takes a wrapped section's place in the content layout. Its height comes
 * from the section's measureHeight for the given width, its drawing comes from the section's draw,
 * and its touches go to the section's real content view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

final class ContentMeasureView extends View {
  private final SectionHolder holder;

  //- ContentMeasureView() ---------------------------------------------------------------------
  public ContentMeasureView(Context context, SectionHolder sectionHolder) {
    super(context);
    holder = sectionHolder;
    // Views skip onDraw by default, so drawing is turned on here so that the section can paint
    // itself.
    setWillNotDraw(false);
  }
  @Override
  protected void  onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    SectionHolder sh = holder;
    final int w = View.MeasureSpec.getSize(widthMeasureSpec);
    super.onMeasure(widthMeasureSpec, View.MeasureSpec
        .makeMeasureSpec(sh.section.measureHeight(w), View.MeasureSpec.EXACTLY));
  }
  @Override
  protected void  onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Do nothing
  }
  @Override
  public boolean  onTouchEvent(MotionEvent motionEvent) {
    // The touch result is whatever the section's content view returns.
    return holder.contentView.onTouchEvent(motionEvent);
  }
  @Override
  public void     onDraw(Canvas canvas) {
    holder.section.draw(canvas);
  }
}
