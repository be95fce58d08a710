/*
 * Holds show/hide listeners on a stack; top() gives the last pushed one, or null when the stack is
 * empty.
 */
package unnamed;

import java.util.Stack;

final class ListenerStack {
    final Stack stack;

    ListenerStack() {
        this.stack = new Stack();
    }

    final ShowHideListener top() {
        if (this.stack.isEmpty()) {
            return null;
        }

        return (ShowHideListener) this.stack.peek();
    }
}
