/*
 * Abstract native-backed playback API. Its three open methods each take a path and flags:
 * openSourceWithType adds a type string and a mode, and openRemote adds three strings and a mode.
 * Play, pause, stop, seek, volume, rate, range and crop calls complete it. o_ is declared native
 * here, so subclasses implement only the abstract calls.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativePlayerControl extends NativeObject {
    public NativePlayerControl() {
        super((byte) 0);
    }

    @RetainedAnnotation public abstract void play();
    @RetainedAnnotation public abstract void seekTo(int pos);
    @RetainedAnnotation public abstract void setVolume(int left, int right);
    @RetainedAnnotation public abstract void setRate(int rate, int startFrame, int endFrame);
    @RetainedAnnotation public abstract void openSource(String path, int flags);
    @RetainedAnnotation public abstract void openSourceWithType(String path, int flags, String type, int mode);
    @RetainedAnnotation public abstract void openRemote(String path, String a, String b, int flags, String c, int mode);
    @RetainedAnnotation public abstract void pausePlayback();
    @RetainedAnnotation public abstract void setRange(int start, int end);
    @RetainedAnnotation public abstract void setCrop(int x, int y, int size);
    @RetainedAnnotation public abstract void stopPlayback();
    @Override protected native long o_();
}
