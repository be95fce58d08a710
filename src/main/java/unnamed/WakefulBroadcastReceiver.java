/*
 * Keeps the device awake while a started service handles an intent. startWakefulService tags the
 * intent with an id, starts the service and holds a partial wake lock under that id for at most 60
 * seconds. completeWakefulIntent reads the id back and releases the lock. Ids and locks live in a
 * static map that also serves as the lock for both methods.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
   private static final SparseArray wakeLocks = new SparseArray();
   private static int nextId = 1;

   public static ComponentName startWakefulService(Context context, Intent intent) {
      SparseArray sparsearray = wakeLocks;
      synchronized(sparsearray) {
         int i = nextId;
         ++nextId;
         // Ids wrap back to 1 after overflow, so 0 stays free to mean an untagged intent in
         // completeWakefulIntent.
         if(nextId <= 0) {
            nextId = 1;
         }

         intent.putExtra("android.support.content.wakelockid", i);
         ComponentName componentname = context.startService(intent);
         // When the service cannot be found, null is returned and no lock is taken.
         if(componentname == null) {
            componentname = null;
         } else {
            PowerManager powermanager = (PowerManager)context.getSystemService("power");
            PowerManager.WakeLock wakelock = powermanager.newWakeLock(1, "wake:" + componentname.flattenToShortString());
            // Not reference counted, so one release frees it. The 60000 ms timeout frees it even
            // if the intent is never completed.
            wakelock.setReferenceCounted(false);
            wakelock.acquire(60000L);
            wakeLocks.put(i, wakelock);
         }

         return componentname;
      }
   }

   public static boolean completeWakefulIntent(Intent intent) {
      int i = intent.getIntExtra("android.support.content.wakelockid", 0);
      if(i != 0) {
         SparseArray sparsearray = wakeLocks;
         synchronized(sparsearray) {
            PowerManager.WakeLock wakelock = (PowerManager.WakeLock)wakeLocks.get(i);
            if(wakelock != null) {
               wakelock.release();
               wakeLocks.remove(i);
               return true;
            }
         }

         // Any tagged intent returns true, even when no lock is stored for its id.
         return true;
      }

      return false;
   }
}
