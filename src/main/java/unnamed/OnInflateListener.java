package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface OnInflateListener
{
    /**
     * Fills the extras container once per binding.
     */
    void inflate(final ViewGroup container, final LayoutInflater inflater);
}
