/*
 * Makes a managed dialog for a context and is told when cancelled; dialog queues match it by
 * factory.
 */
package unnamed;

import android.content.Context;

public interface TabLoader {
  ManagedDialog createProvider(Context context);

  void onCancel();
}
