/*
 * Gives a transition a fixed rectangle as its epicenter, the point its animations radiate from.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

final class EpicenterRectCallback extends Transition.EpicenterCallback
{
    final Rect epicenter;
    
    EpicenterRectCallback(final Rect epicenter) {
        this.epicenter = epicenter;
    }
    
    @Override
    public final Rect onGetEpicenter(final Transition transition) {
        // The same Rect object is returned each time, so later changes to it move the epicenter.
        return this.epicenter;
    }
}
