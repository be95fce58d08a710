/*
 * Adapts a DragArea to the AnimationDrawer callback: each draw passes the canvas with the
 * transformation's matrix and alpha to DragArea.a.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Transformation;

import com.doffman.dragarea.DragArea;

public final class DragAreaDrawer implements AnimationDrawer
{
	final DragArea dragArea;

	public DragAreaDrawer(DragArea dragArea)
	{
		this.dragArea = dragArea;
	}

	@Override
	public final void draw(Canvas canvas, Transformation t)
	{
		DragArea.a(dragArea, canvas, t.getMatrix(), t.getAlpha());
	}
}
