/*
 * Declares abstract key and keyboard calls: onKeyEvent takes a key code, an action and a character
 * string, while showKeyboard and commitKey take strings. o_ is native here, so subclasses
 * implement only these.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeKeyboardHandler extends NativeObject {
    public NativeKeyboardHandler() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void onKeyDown();
    @RetainedAnnotation public abstract void onKeyEvent(int keyCode, int action, String characters);
    @RetainedAnnotation public abstract void showKeyboard(String hint);
    @RetainedAnnotation public abstract void commitKey(String label, String input);
    @RetainedAnnotation public abstract void hideKeyboard();
    @Override protected native long o_();
}
