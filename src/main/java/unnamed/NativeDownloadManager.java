/*
 * Abstract native-backed download API: enqueue takes six ints and a boolean, cancel and
 * setProgress are keyed by a uri string, and getPath and getActiveCount take no arguments.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeDownloadManager extends NativeObject {
    public NativeDownloadManager() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract String getPath();
    @RetainedAnnotation public abstract void enqueue(int a, int b, int c, int d, int e, int f, boolean g);
    @RetainedAnnotation public abstract void cancel(String uri);
    @RetainedAnnotation public abstract void setProgress(String uri, int total, boolean done);
    @RetainedAnnotation public abstract void pauseAll();
    @RetainedAnnotation public abstract int getActiveCount();
}
