package unnamed;

/**
 * Declares no methods of its own; it only keeps the owner reference.
 */
final class EmptyCallbackA implements ActionArgs {
   final BrowserActivity owner;
   EmptyCallbackA(BrowserActivity owner) {
      this.owner = owner;
   }
}
