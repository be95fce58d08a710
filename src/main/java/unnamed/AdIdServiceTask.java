package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id and opt-out flag from the Play services advertising-id service, bound
 * directly, and stores them on the client. Runs on its own thread; leaves the client unchanged
 * when the service is missing or does not answer within 10 seconds.
 */
final class AdIdServiceTask implements Runnable {
    private final AdvertisingIdClient client;
    private final Context context;

    AdIdServiceTask(AdvertisingIdClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public final void run() {
        ServiceBinderWaiter waiter = new ServiceBinderWaiter((byte) 0);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        boolean bound;
        try {
            bound = context.bindService(intent, waiter, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            bound = false;
        }
        if (!bound) {
            CommonHelpers.logWarning();
            return;
        }
        try {
            IBinder binder = (IBinder) waiter.binderQueue.poll(10, TimeUnit.SECONDS);
            if (binder != null) {
                waiter.connected = true;
                AdIdServiceProxy proxy = new AdIdServiceProxy(binder);
                String id = proxy.getAdvertisingId();
                boolean optOut = proxy.fetchOptOut();
                if (id != null && id.length() > 0) {
                    client.advertisingId = id;
                    client.optOutFlag = optOut ? 1 : 0;
                }
            }
        } catch (InterruptedException | RuntimeException e) {
            CommonHelpers.logWarning();
        } finally {
            try {
                context.unbindService(waiter);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
