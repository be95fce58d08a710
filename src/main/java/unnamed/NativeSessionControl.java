/*
 * Declares abstract open, select by int index, and setOption by name and boolean; o_ stays
 * abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeSessionControl extends NativeObject {
    public NativeSessionControl() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void open();
    @RetainedAnnotation public abstract void select(int index);
    @RetainedAnnotation public abstract void setOption(String optionName, boolean enabled);
}
