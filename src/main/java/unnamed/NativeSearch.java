/*
 * NativeObject subclass with just a constructor; subclasses still supply o_.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeSearch extends NativeObject {
    public NativeSearch() {
        super((byte) 0);
    }
}
