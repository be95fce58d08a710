/*
 * Routes an incoming Intent: ActivityHelper and AdxTracker may consume it first. Its action then
 * picks a web or voice search, a URL navigation, a download-notification call, a tab activation or
 * an assist event. Searches and navigations go through dispatchEvent, which posts a PopupEvent
 * before the payload. The method returns true only when a branch handled the intent.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.util.ArrayList;

public final class IntentUtils {

	/**
	 * Handles incoming intents.
	 * Some of the intents are handled directly, others, that depend on the current instance state, are
	 * made into an event that is posted to appropriate handlers.
	 *
	 * @param intent incoming intent
	 * @param tabs TabList of the activity
	 * @return true if intent was handled
	 */
	public static boolean handleIntent(Intent intent, TabList tabs) {
		if (intent == null) {
			return false;
		}

		if (ActivityHelper.handleIntent(intent)) {
			return true;
		}

		if (AdxTracker.handleIntent(intent)) {
			return true;
		}

		String action = intent.getAction();

		// With no action, the intent's data string is opened as a URL, just as for VIEW, MAIN and
		// NDEF intents.
		if (action == null) {
			return openUrl(getIntentUrl(intent));
		}

		if (action.equals(Intent.ACTION_WEB_SEARCH)) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			dispatchEvent(new SearchQuery(query));
			return true;
		} else if (action.equals("android.speech.action.VOICE_SEARCH_RESULTS")) {
			// RecognizerIntent's hidden ACTION_VOICE_SEARCH_RESULTS and EXTRA_VOICE_SEARCH_RESULT_STRINGS.
			ArrayList<String> matches = intent.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
			// Only the first recognition result is searched; a missing or empty list, or a null
			// first entry, leaves the intent unhandled.
			if (matches != null && !matches.isEmpty() && matches.get(0) != null) {
				String query = matches.get(0);
				dispatchEvent(new SearchQuery(query));
				return true;
			}
			return false;
		} else if (action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED) || action.equals(Intent.ACTION_VIEW)
				|| action.equals(Intent.ACTION_MAIN)) {
			return openUrl(getIntentUrl(intent));
		} else if (action.equals("com.opera.android.action.SHOW_DOWNLOADS")) {
			DownloadNotifierReceiver.handleNotificationDeleted(intent);
			return true;
		} else if (action.equals("com.opera.android.action.ACTIVATE_TAB")) {
			tabs.handleIntent(intent);
			return true;
		} else if (action.equals(Intent.ACTION_ASSIST)) {
			// The foreground flag defaults to false when the extra is absent.
			EventBus.post(
					new FlagHolderAlt(intent.getBooleanExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", false)));
			return true;
		}

		return false;
	}

	private static void dispatchEvent(Object event) {
		EventBus.post(new PopupEvent());
		EventBus.post(event);
	}

	private static boolean openUrl(String url) {
		// Null or empty URLs are reported as not handled.
		if (!TextUtils.isEmpty(url)) {
			// Any about: URL, for example about:blank, is replaced by one fixed about page before
			// navigating.
			if (url.startsWith("about:")) {
				url = new String("opera://about/");
			}
			dispatchEvent(new NavigationRequest(url, AdEventType.EXTERNAL, true));
			return true;
		}
		return false;
	}

	public static String getIntentUrl(Intent intent) {
		// Downloads intents yield null, so callers never get a URL from them.
		if (intent != null && !"com.opera.android.action.SHOW_DOWNLOADS".equals(intent.getAction())) {
			return intent.getDataString();
		}
		return null;
	}
}
