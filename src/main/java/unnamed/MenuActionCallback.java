package unnamed;

/**
 * Treats the tag as an Integer item id. The primary item runs the owner's primary action, and the
 * two show items post CLEAR_ALL or RESTORE_LAST. Any other id posts an ErrorEvent.
 */
final class MenuActionCallback implements TagCallback {
   final BrowserActivity owner;
   MenuActionCallback(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void onTag(Object tag) {
      int itemId = ((Integer)tag).intValue();
      if(itemId == LayoutIds.primaryActionItem) {
         this.owner.handlePrimaryAction();
      } else if(itemId == LayoutIds.firstShowItem) {
         EventBus.post(new IntHolder(ShowType.CLEAR_ALL));
      } else if(itemId == LayoutIds.secondShowItem) {
         EventBus.post(new IntHolder(ShowType.RESTORE_LAST));
      } else {
         EventBus.post(new ErrorEvent());
      }

   }
}
