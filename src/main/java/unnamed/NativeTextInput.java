/*
 * Declares abstract begin, commit and clear calls, together with text replacement, a composing
 * flag and an int-array selection. o_ is declared native here, so subclasses implement only these
 * six.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeTextInput extends NativeObject {
    public NativeTextInput() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void begin();
    @RetainedAnnotation public abstract void replaceText(String text, String replacement);
    @RetainedAnnotation public abstract void setComposing(boolean v);
    @RetainedAnnotation public abstract void setSelection(int[] selection);
    @RetainedAnnotation public abstract void commit();
    @RetainedAnnotation public abstract void clear();
    @Override protected native long o_();
}
