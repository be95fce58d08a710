package unnamed;

/**
 * Maps {@link MenuStyle} values (minus one) to the case numbers of OperaMenu.rebuildMenu.
 */
public final class MenuStyleSwitch {
    public static final int[] styleCases = new int[MenuStyle.values().length];

    static {
        styleCases[MenuStyle.DEFAULT - 1] = 1;
        styleCases[MenuStyle.COMPACT - 1] = 2;
        styleCases[MenuStyle.TABLET - 1] = 3;
    }

    private MenuStyleSwitch() {
    }
}
