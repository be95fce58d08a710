package unnamed;

/**
 * Declares no methods of its own; it only keeps the owner reference.
 */
final class EmptyCallbackB implements ActionArgs {
   final BrowserActivity owner;
   EmptyCallbackB(BrowserActivity owner) {
      this.owner = owner;
   }
}
