/*
 * Keeps one status-bar notification per media tab, and turns notification taps and system audio
 * events into tab suspend or resume calls. The constructor registers this object as a receiver for
 * the suspend, resume and audio-becoming-noisy actions. It also puts a MediaNotifierBusListener on
 * the event bus, which refreshes every tab's notification on playback changes. Notifications are
 * keyed by the tag MediaNotifier and the tab key, so each tab has at most one, and cancelling
 * needs only the tab.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.opera.android.mini.R;

import com.opera.mini.android.Browser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MediaNotifier extends BroadcastReceiver {
    public final Context context;
    private final NotificationManager notificationManager;
    /**
     * Tabs allowed to show a notification; the bus listener removes the tab named by a
     * TabIconEvent.
     */
    public final HashSet shownTabs;
    public final MediaTabSource tabSource;
    public final MediaNotifierBusListener busListener;
    public boolean mediaActive;

    public MediaNotifier(MediaTabSource mediaTabs, Context context) {
        this.mediaActive = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.opera.android.intent.action.SUSPEND_MEDIA");
        filter.addAction("com.opera.android.intent.action.RESUME_SUSPENDED_MEDIA");
        filter.addAction("android.media.AUDIO_BECOMING_NOISY");
        context.registerReceiver(this, filter);
        this.context = context;
        tabSource = mediaTabs;
        notificationManager = (NotificationManager) context.getSystemService("notification");
        busListener = new MediaNotifierBusListener(this, (byte) 0);
        EventBus.register(busListener);
        shownTabs = new HashSet();
    }

    public final void updateNotification(Tab tab) {
        // Parsed as (playing and not mediaActive) or not in shownTabs. A tab outside shownTabs is
        // always cancelled, and a playing tab is cancelled while mediaActive is false. Every other
        // tab in shownTabs gets a notification.
        if (tab.getDisplayMode() == TabDefaults.PLAYING && !mediaActive || !shownTabs.contains(tab)) {
            cancelNotification(tab);
        } else {
            showNotification(tab);
        }
    }

    public final void showNotification(Tab tab) {
        // Extra 2 holds a Timestamp created on the first show, so later updates keep the same
        // notification time.
        Timestamp timestamp = (Timestamp) tab.getExtra(2);
        if (timestamp == null) {
            timestamp = new Timestamp();
            tab.putExtra(2, timestamp);
        }
        PendingIntent pendingIntent = null;
        int icon;
        boolean isActive = tab.isActive();
        boolean isPlaying = tab.getDisplayMode() == TabDefaults.PLAYING;
        int id = tab.getTabKey();
        // Tapping an active tab's notification opens the Browser activity on that tab. For other
        // tabs the tap broadcasts suspend while playing and resume otherwise, and that broadcast
        // comes back to this receiver.
        if (isActive) {
            Context browserContext = context;
            ServiceLocator.getSyncManager();
            Intent browserIntent = new Intent(browserContext, Browser.class);
            browserIntent.setAction("com.opera.android.action.ACTIVATE_TAB");
            browserIntent.putExtra("tabId", id);
            // Using the tab key as the request code keeps each tab's PendingIntent separate from
            // the others.
            pendingIntent = PendingIntent.getActivity(context, id, browserIntent, 134217728);
        } else {
            String action;
            if (isPlaying) {
                action = "com.opera.android.intent.action.SUSPEND_MEDIA";
            } else {
                action = "com.opera.android.intent.action.RESUME_SUSPENDED_MEDIA";
            }
            Intent broadcastIntent = new Intent(action);
            broadcastIntent.putExtra("tabId", id);
            pendingIntent = PendingIntent.getBroadcast(context, id, broadcastIntent, 134217728);
        }
        if (isActive) {
            icon = android.R.drawable.ic_menu_camera;
        } else {
            if (isPlaying) {
                icon = android.R.drawable.ic_media_play;
            } else {
                icon = android.R.drawable.ic_media_pause;
            }
        }
        String contentTitle = context.getResources().getString(R.string.download_panel_notification_title);
        String contentText = tab.getTitle();
        Context notificationContext = context;
        NotificationBuilder notificationBuilder = new NotificationBuilder(notificationContext);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setWhen(timestamp.createdAt);
        Notification notification = notificationBuilder.build();
        notificationManager.notify("MediaNotifier", id, notification);
    }

    public final void cancelNotification(Tab tab) {
        notificationManager.cancel("MediaNotifier", tab.getTabKey());
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Audio becoming noisy, as when headphones are unplugged, suspends every tab that is
        // playing.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            List tabs = tabSource.getTabs();
            Iterator iter = tabs.iterator();
            while (iter.hasNext()) {
                Tab tab = (Tab) iter.next();
                if (tab.getDisplayMode() == TabDefaults.PLAYING) {
                    tabSource.suspendTab(tab);
                }
            }
        } else {
            Tab tab2;
            // The other actions carry a tab id. When the id is missing (default -1) or unknown,
            // getTab yields null and nothing happens.
            int tabId = intent.getIntExtra("tabId", -1);
            tab2 = tabSource.getTab(tabId);
            if (tab2 == null) {
                return;
            }
            if ("com.opera.android.intent.action.SUSPEND_MEDIA".equals(intent.getAction())) {
                tabSource.suspendTab(tab2);
                return;
            } else if ("com.opera.android.intent.action.RESUME_SUSPENDED_MEDIA".equals(intent.getAction())) {
                tabSource.resumeTab(tab2);
                return;
            }
        }
        return;
    }
}
