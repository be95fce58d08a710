/*
 * Abstract surface of a native-backed object. Every declared method is abstract and annotated with
 * RetainedAnnotation, so all behaviour comes from concrete subclasses. It groups int-array
 * operations, string and Paint lookups by index, state getters and argumentless lifecycle calls.
 * NativeSurfaceHost attaches instances of it, and getLayer hands out NativeTextLayout objects. o_
 * is inherited unimplemented, so a subclass must supply it as well.
 */
package unnamed;

import android.graphics.Paint;

@RetainedAnnotation
public abstract class NativeCanvas extends NativeObject {
    public NativeCanvas() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract int getState();
    @RetainedAnnotation public abstract int getValue(int index);
    @RetainedAnnotation public abstract int findIndex(int[] array, String key, int defaultIndex);
    /**
     * Returns an android.graphics.Paint built from three ints; the same type comes back from
     * getPaint and is taken by NativeTextLayout.measureText and NativeWebViewHost.showTextInput.
     */
    @RetainedAnnotation public abstract Paint createPaint(int flags, int color, int style);
    @RetainedAnnotation public abstract void setFlag(int index, boolean value);
    /**
     * The three string-keyed writers differ only in their extra argument: an int index here,
     * nothing in putString, a long in putStringLong.
     */
    @RetainedAnnotation public abstract void putStringEntry(String key, int index, String value);
    @RetainedAnnotation public abstract void putString(String key, String value);
    @RetainedAnnotation public abstract void putStringLong(String key, String value, long longValue);
    @RetainedAnnotation public abstract void setEnabled(boolean e);
    @RetainedAnnotation public abstract void fillRegion(int[] array, int x, int y, int width, int height);
    /**
     * Three int arrays, each followed by index ints, plus three booleans; computeBatch repeats
     * this exact list and adds an output array, so change the two together.
     */
    @RetainedAnnotation public abstract void drawBatch(int[] a, int indexA, int indexB, int[] b, int intB, boolean flag1, boolean flag2, boolean flag3, int[] c, int indexC, int indexD);
    @RetainedAnnotation public abstract void setArray(int[] array, boolean flag);
    @RetainedAnnotation public abstract void setArrayRange(int[] array, boolean flag, int start, int end);
    @RetainedAnnotation public abstract void setStrings(String[] array);
    @RetainedAnnotation public abstract boolean equalsArray(int[] a, int[] b);
    @RetainedAnnotation public abstract byte[] getBytes();
    /**
     * Several readers take an int[] output and also return int[]; the declarations don't say
     * whether the result is that same array, so callers should use the returned reference.
     */
    @RetainedAnnotation public abstract int[] readIntRange(int index, int count, int[] output);
    @RetainedAnnotation public abstract int[] readIntArray(int index, int[] output);
    @RetainedAnnotation public abstract int[] toArray(int[] output);
    @RetainedAnnotation public abstract int[] getIndexed(int[] input, int index);
    @RetainedAnnotation public abstract int[] computeBatch(int[] a, int indexA, int indexB, int[] b, int intB, boolean flag1, boolean flag2, boolean flag3, int[] c, int indexC, int indexD, int[] output);
    @RetainedAnnotation public abstract int[] computeArray(int[] a, int indexA, int indexB, int offset, int length, int[] output);
    /**
     * getStrings below takes the same indices, start and count as this method, preceded by one
     * extra int.
     */
    @RetainedAnnotation public abstract String[] getStringRange(int[] indices, int start, int count);
    @RetainedAnnotation public abstract String[] getStrings(int index, int[] indices, int start, int count);
    @RetainedAnnotation public abstract int countRange(int[] array, int start, int end);
    /**
     * getName, getLabel, getDescription, getTitle, getUrl, getKey and getText each map an int to a
     * String; the argumentless getName() further down is a separate overload.
     */
    @RetainedAnnotation public abstract String getName(int i);
    @RetainedAnnotation public abstract void clearBuffer();
    @RetainedAnnotation public abstract void setVisible(boolean v);
    @RetainedAnnotation public abstract void writeIntArray(int index, int[] intArray);
    @RetainedAnnotation public abstract void resetArray(int[] array);
    @RetainedAnnotation public abstract boolean containsValue(int[] array, int value);
    @RetainedAnnotation public abstract void mergeArray(int[] a, int[] b);
    @RetainedAnnotation public abstract void flush();
    @RetainedAnnotation public abstract String getLabel(int i);
    @RetainedAnnotation public abstract void sortRange(int[] array, int i, int j);
    @RetainedAnnotation public abstract void copyArray(int[] src, int[] dst);
    @RetainedAnnotation public abstract String getDescription(int i);
    @RetainedAnnotation public abstract void removeRange(int[] array, int start, int end);
    /**
     * Same two-array shape as equalsArray, but it returns an int instead of a boolean.
     */
    @RetainedAnnotation public abstract int compareArray(int[] a, int[] b);
    @RetainedAnnotation public abstract void reset();
    @RetainedAnnotation public abstract int getSize(int i);
    @RetainedAnnotation public abstract void fillRange(int[] array, int start, int count);
    @RetainedAnnotation public abstract int[] getIntArray();
    @RetainedAnnotation public abstract int getCount(int i);
    /**
     * Argumentless and int-indexed getters sit side by side, as with getWidth() beside
     * getHeight(int) and getX() beside getY(int); keep each signature as declared when
     * implementing.
     */
    @RetainedAnnotation public abstract int getWidth();
    @RetainedAnnotation public abstract int getHeight(int i);
    @RetainedAnnotation public abstract int getX();
    @RetainedAnnotation public abstract int getY(int i);
    @RetainedAnnotation public abstract int getDepth();
    /**
     * Returns another NativeObject subtype, NativeTextLayout, chosen by index.
     */
    @RetainedAnnotation public abstract NativeTextLayout getLayer(int index);
    @RetainedAnnotation public abstract int getAlpha();
    @RetainedAnnotation public abstract String getTitle(int i);
    @RetainedAnnotation public abstract int getColor();
    @RetainedAnnotation public abstract String getUrl(int i);
    @RetainedAnnotation public abstract int getStyle();
    @RetainedAnnotation public abstract Paint getPaint(int index);
    @RetainedAnnotation public abstract int getMode();
    @RetainedAnnotation public abstract String getKey(int i);
    @RetainedAnnotation public abstract int getPosition();
    @RetainedAnnotation public abstract String getText(int i);
    @RetainedAnnotation public abstract int getLength();
    @RetainedAnnotation public abstract int[] getIntList(int i);
    /**
     * pause through recycle take no arguments and return nothing; isReady and isActive are the
     * only argumentless boolean methods here.
     */
    @RetainedAnnotation public abstract void pause();
    @RetainedAnnotation public abstract boolean isReady();
    @RetainedAnnotation public abstract void start();
    @RetainedAnnotation public abstract void stop();
    @RetainedAnnotation public abstract void release();
    @RetainedAnnotation public abstract void recycle();
    @RetainedAnnotation public abstract String getName();
    @RetainedAnnotation public abstract boolean isActive();
    @RetainedAnnotation public abstract int[] getBounds();
    @RetainedAnnotation public abstract int[] getRects();
    @RetainedAnnotation public abstract int getIndex();
}
