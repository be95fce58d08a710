/*
 * Built once at class load, the three arrays let a switch turn a constant into a fixed case number
 * by indexing with the constant minus 1, so the constants must start at 1. Slots never assigned
 * hold 0, which matches no case and falls to default.
 */
package unnamed;

/** Maps the values of the int enums to the case numbers used in switches. */
public final class BrowserSwitchTables {
    /**
     * tabCommands feeds BrowserEventHandler.onBrowserCommand, menuCommands feeds
     * ContextMenuActionListener, and tabTypes feeds TabHandle.
     */
    static final int[] tabCommands = new int[ToolbarAction.values().length];
    static final int[] menuCommands;
    static final int[] tabTypes;

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError on one constant leaves the
        // others set.
        try {
            tabCommands[ToolbarAction.FIND - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tabCommands[ToolbarAction.NEXT - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tabCommands[ToolbarAction.PREVIOUS - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tabCommands[ToolbarAction.CLOSE - 1] = 4;
        } catch (NoSuchFieldError e) {}
        menuCommands = new int[CommandTypes.values().length];
        try {
            menuCommands[CommandTypes.COPY - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The menu listener has no case 2, so NO_ACTION does nothing.
            menuCommands[CommandTypes.NO_ACTION - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            menuCommands[CommandTypes.SELECT_ALL - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            menuCommands[CommandTypes.SEARCH - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            menuCommands[CommandTypes.OPEN - 1] = 5;
        } catch (NoSuchFieldError e) {}
        tabTypes = new int[TabType.values().length];
        try {
            tabTypes[TabType.HOSTED - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tabTypes[TabType.HOSTED_OTHER - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tabTypes[TabType.PAGE - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tabTypes[TabType.EMPTY - 1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
