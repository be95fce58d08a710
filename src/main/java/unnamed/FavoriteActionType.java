/*
 * Actions offered on a favorite, each bundling its icon, label, description, drag color, content
 * description and activity request code.
 */
package unnamed;

public enum FavoriteActionType {
    TRASH_CAN(ViewIds.trashCanIcon, LayoutIds.trashCanLabel, LayoutIds.trashCanDescription, DragResult.TRASH_CAN, LayoutIds.trashCanContentDescription, ActivityHelper.trashCanRequestCode),
    PEN(ViewIds.penIcon, LayoutIds.penLabel, LayoutIds.penDescription, DragResult.PEN, LayoutIds.penContentDescription, ActivityHelper.penRequestCode);

    public final int requestCode;

    public final int iconRes;

    public final int labelRes;

    public final int descriptionRes;

    public final int colorRes;

    public final int contentDescRes;

    FavoriteActionType(int iconRes, int labelRes, int descriptionRes, int colorRes, int contentDescRes, int requestCode) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.descriptionRes = descriptionRes;
        this.colorRes = colorRes;
        this.contentDescRes = contentDescRes;
        this.requestCode = requestCode;
    }

    public static FavoriteActionType fromIconRes( int icon) {
        // Any icon other than the trash can's, including unknown ones, maps to PEN.
        return icon == TRASH_CAN.iconRes ? TRASH_CAN : PEN;
    }
}
