/*
 * Abstract native-backed tab API: attachView takes a NativeWebViewHost, an index, three ints and
 * two strings, while moveTab, setTabRange and setMenuItem take ints. o_ is native here.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeTabHost extends NativeObject {
    public NativeTabHost() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void setMenuItem(int index);
    @RetainedAnnotation public abstract void setTabRange(int index1, int index2);
    @RetainedAnnotation public abstract void attachView(NativeWebViewHost host, int index, int value1, int value2, int value3, String name, String value);
    @RetainedAnnotation public abstract void moveTab(int index, int position);
    @Override protected native long o_();
}
