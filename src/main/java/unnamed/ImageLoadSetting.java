package unnamed;

/**
 * Image loading levels, each paired with an int code from 1 to 5.
 */
public enum ImageLoadSetting {
  NO_IMAGES(1),
  LOW(2),
  MEDIUM(3),
  HIGH(4),
  RIDICULOUS(5);

  public final int  value;

  ImageLoadSetting(int newValue) {
    value = newValue;
  }

  /**
   * Linear search by code; any code outside 1 to 5 throws IllegalArgumentException.
   */
  public static ImageLoadSetting fromValue(int value) {
    for (ImageLoadSetting suggestedValue : values()) {
      if (suggestedValue.value == value) {
        return suggestedValue;
      }
    }
    throw new IllegalArgumentException("Unknown value");
  }
}
