/*
 * Captures text size, text wrap and single-column view from the settings at construction, so that
 * SettingsFragment2 can compare the state at onCreate with the state at onStart. equals compares
 * all three fields and hashCode combines the same three, which keeps the two consistent.
 */
package unnamed;

final class SettingsSnapshot {
    private final FontSize textSize;
    private final boolean textWrap;
    private final boolean singleColumn;

    SettingsSnapshot() {
        SettingsManager manager = AppSettings.getSettingsManager();
        // Text size is read as an ordinal, so the stored value must lie within FontSize's range.
        textSize = manager.getTextSize();
        textWrap = manager.getBoolean("text_wrap");
        singleColumn = manager.getBoolean("obml_single_column_view");
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            SettingsSnapshot that = (SettingsSnapshot) o;
            return textSize.equals(that.textSize)
                    && textWrap == that.textWrap
                    && singleColumn == that.singleColumn;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = textSize.hashCode();
        hash = 31 * hash + (textWrap ? 1 : 0);
        hash = 31 * hash + (singleColumn ? 1 : 0);
        return hash;
    }
}
