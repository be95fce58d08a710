package unnamed;

/**
 * Kinds of device a synced session comes from, numbered as the sync protocol numbers them.
 */
public final class DeviceType {
    public static final int WIN = 1;
    public static final int MAC = 2;
    public static final int LINUX = 3;
    public static final int CROS = 4;
    public static final int OTHER = 5;
    public static final int PHONE = 6;
    public static final int TABLET = 7;

    private DeviceType() {}

    /** The type for a protocol number; unknown numbers give OTHER. */
    public static int fromIndex(int index) {
        return index >= WIN && index <= TABLET ? index : OTHER;
    }
}
