/*
 * Localizes views during layout inflation by a two-step handshake. For any ordinary view name,
 * onCreateView saves the name and attributes in fields and inflates the placeholder layout. That
 * inflation calls back into the same factory with LocalizerView's name. The nested call builds the
 * real view and applies language-pack text, hint and content description. It returns a bare
 * LocalizerView to the placeholder, while the outer call returns the real view.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.loc.LocalizerView;
import com.opera.android.mini.R;

/**
 * A view factory, based on LayoutInflater.Factory, that creates views through a
 * {@link LocalizerView} placeholder layout and applies localized text, hint and
 * content description to them.
 */
public final class LocalizerViewFactory implements LayoutInflater.Factory {
    /**
     * These three fields carry the request into the nested call and the result back out; they are
     * cleared after use.
     */
    private String pendingName;
    private AttributeSet pendingAttrs;
    private View pendingView;

    /**
     * Tried in order for view names without a package, such as "TextView".
     */
    private static final String[] viewPackagePrefixes = {
            "android.widget.",
            "android.view.",
            "android.webkit." };

    /**
     * Returns the resource id stored in one attribute, or 0 when the attribute is absent or not a
     * reference.
     */
    private static int resolveAttrResourceId(int attrId, Context ctx, AttributeSet attrs) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, new int[] {attrId});
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }

    private static void applyContentDescription(
            Context context, View view, AttributeSet attrs) {
        int resId = resolveAttrResourceId(android.R.attr.contentDescription, context, attrs);
        String contentDescription = LanguagePackManager.getString(resId);
        if (contentDescription != null) {
            view.setContentDescription(contentDescription);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        LayoutInflater factory = LayoutInflater.from(context);
        View result;
        if (!name.equals(LocalizerView.class.getName())) {
            pendingName = name;
            pendingAttrs = attrs;
            // Inflating the placeholder layout calls back into this factory
            // with LocalizerView's name, which creates the pending view.
            factory.inflate(R.layout.localizer_view, null);
            // The nested call has left the created view here.
            result = pendingView;
            // Cleared so that a later request cannot pick up this view.
            pendingView = null;
        } else {
            // Take over the pending request.
            String name2 = pendingName;
            AttributeSet attrs2 = pendingAttrs;
            pendingName = null;
            pendingAttrs = null;

            // For an unqualified name, each prefix is tried until createView returns a view; a
            // ClassNotFoundException just moves on to the next prefix.
            if (!name2.contains(".")) {
                for (int i = 0; i < viewPackagePrefixes.length; i++) {
                    try {
                        pendingView = factory.createView(name2, viewPackagePrefixes[i], attrs2);
                        if (pendingView != null) {
                            break;
                        }
                    } catch (ClassNotFoundException unused) {}
                }
            } else {
                try {
                    pendingView = factory.createView(name2, null, attrs2);
                } catch (ClassNotFoundException unused) {}
            }

            // A TextView gets a localized hint, text and content description; any other view gets
            // only the content description. Each value is set only when the language pack returns
            // a string.
            if (pendingView instanceof TextView) {
                TextView view = (TextView) pendingView;

                int textId = resolveAttrResourceId(android.R.attr.text, context, attrs2);
                String hint = LanguagePackManager.getString(
                        resolveAttrResourceId(android.R.attr.hint, context, attrs2));
                if (hint != null) {
                    view.setHint(hint);
                }

                String text = LanguagePackManager.getString(textId);
                if (text != null) {
                    view.setText(text);
                }

                applyContentDescription(context, view, attrs2);
            } else {
                applyContentDescription(context, pendingView, attrs2);
            }
            // This placeholder is what the placeholder layout receives; the real view stays in
            // pendingView for the outer call.
            result = new LocalizerView(context);
        }
        return result;
    }
}
