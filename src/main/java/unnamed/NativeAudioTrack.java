/*
 * Adds only a public constructor to NativeObject; o_ stays abstract.
 */
package unnamed;

@RetainedAnnotation
public abstract class NativeAudioTrack extends NativeObject {
    public NativeAudioTrack() {
        super((byte) 0);
    }
}
