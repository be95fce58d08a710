/*
 * Pairs a container view with the AdapterView it holds, exposing both read-only; refresh does
 * nothing here and is left for subclasses to override.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AdapterView;

class AdapterHolder {

   protected final ViewGroup container;
   protected final AdapterView adapterView;

   AdapterHolder(ViewGroup container, AdapterView adapterView){
      this.container = container;
      this.adapterView = adapterView;
   }

   public final ViewGroup getContainer() {
      return container;
   }

   public final AdapterView getAdapterView() {
      return adapterView;
   }

   public void refresh(){};
}
