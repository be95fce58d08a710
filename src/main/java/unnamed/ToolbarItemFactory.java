package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.PrivateStateButton;

/**
 * Makes the extras of a toolbar item: the inflate listener that adds a provider's views to the
 * item's extras container, and icon-button specs.
 */
public final class ToolbarItemFactory {
    private ToolbarItemFactory() {}

    /** Adds the provider's views, in order, each time the item's extras are inflated. */
    public static OnInflateListener fromProvider(final FeatureProviderBase provider) {
        return new OnInflateListener() {
            @Override
            public void inflate(ViewGroup container, LayoutInflater inflater) {
                for (Object spec : provider.getItems(container.getContext())) {
                    container.addView(((ToolbarItemSpec) spec).createView(container, inflater));
                }
            }
        };
    }

    /** An icon button with the given id that calls listener when clicked. */
    public static ToolbarItemSpec button(final Drawable icon, final View.OnClickListener listener,
            final int id) {
        return new ToolbarItemSpec() {
            @Override
            public View createView(ViewGroup container, LayoutInflater inflater) {
                PrivateStateButton button = new PrivateStateButton(container.getContext());
                button.setId(id);
                button.setImageDrawable(icon);
                button.setOnClickListener(listener);
                return button;
            }
        };
    }
}
