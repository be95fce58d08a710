/*
 * TextBase subclass holding a mutable list of items, empty at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsHolder extends TextBase {

    ArrayList items = new ArrayList<>();
}
