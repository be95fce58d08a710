/*
 * Fills an item view with a title, an icon drawn above the title and a subtitle, all from resource
 * ids the binder holds. inflateInto inflates the item layout, attaches it to the parent, then
 * hands the result to bind. bind looks up the item and its text views and sets their content.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextItemBinder {
    private static final int DEFAULT_LAYOUT = LayoutIds.dx;
    private final int text;
    private final int subtext;
    private final int iconRes;

    private TextItemBinder(int text, int subtext, int iconRes) {
        this.text = text;
        this.subtext = subtext;
        this.iconRes = iconRes;
    }

    public static TextItemBinder create(int subtext, int iconRes) {
        return new TextItemBinder(DEFAULT_LAYOUT, subtext, iconRes);
    }

    public static TextItemBinder createWithText(int text, int subtext, int iconRes) {
        return new TextItemBinder(text, subtext, iconRes);
    }

    public final View inflateInto(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot true, inflate returns the parent, so bind searches from the parent
        // down for the item view.
        return this.bind(inflater.inflate(LayoutIds.as, parent, true));
    }

    public final View bind(View root) {
        Context context = root.getContext();
        View item = root.findViewById(ViewIds.ct);
        TextView title = findTitle(item);
        // The icon is resolved through IconDrawables with the root's context.
        Drawable icon = IconDrawables.getDrawable(context, this.iconRes);
        title.setText(this.text);
        // The icon goes in the top slot at its intrinsic size, so it shows above the title text.
        title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        TextView subtitle = (TextView) item.findViewById(ViewIds.cv);
        // text and subtext are passed to setText(int), which looks them up as string resource ids.
        subtitle.setText(this.subtext);
        // Returns the item view found inside root, not root itself.
        return item;
    }

    /**
     * Works on any view that has a cu descendant.
     */
    public static TextView findTitle(View view) {
        return (TextView) view.findViewById(ViewIds.cu);
    }
}
