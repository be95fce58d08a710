/*
 * Abstract native-backed store API in which long values tie the calls together: several methods
 * return a long, and most row operations take a long as their first argument. Every method is
 * abstract, and o_ is left to subclasses.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeDatabase extends NativeObject {
    public NativeDatabase() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract long openDatabase();
    @RetainedAnnotation public abstract long queryRowId(int index);
    @RetainedAnnotation public abstract long insertRow(int value1, String name, int value2);
    @RetainedAnnotation public abstract long getRowById(long id);
    @RetainedAnnotation public abstract void putBlob(long handle, String key, String value, byte[] values);
    /**
     * Returns a long as well as taking one; the other seven arguments are positional and several
     * share the int type, so their order matters.
     */
    @RetainedAnnotation public abstract long updateRow(long handle, int a, String b, String c, byte[] d, int e, int f, int g);
    @RetainedAnnotation public abstract void updateRange(long handle, int a, int b, int c, int d);
    @RetainedAnnotation public abstract int[] listIds();
    @RetainedAnnotation public abstract long getRowIdAt(int index);
    @RetainedAnnotation public abstract int countRows(long handle);
    @RetainedAnnotation public abstract int[] listColumns();
    @RetainedAnnotation public abstract int getColumnCount(long handle);
    @RetainedAnnotation public abstract int getRowState(long handle);
    @RetainedAnnotation public abstract void closeDatabase();
    @RetainedAnnotation public abstract void deleteRow(long handle);
    @RetainedAnnotation public abstract void touchRow(long handle);
}
