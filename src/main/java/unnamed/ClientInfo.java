/*
 * Registers a listener with the native core and records, per client version, which protocol
 * handlers and device settings the device supports. register passes the core the last stored
 * version together with a new listener. When the core calls dispatch, each protocol is kept only
 * if some activity can view it, the known settings are read, and the results are saved to shared
 * preferences. getProtocols and getSettings read those saved strings back, and both return null
 * until dispatch has stored them.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ClientInfo extends NativeListener {

	static void register() {
		final ClientInfo clientInfo = new ClientInfo();
		// The key is 0 when dispatch has never stored a version.
		final int version = ServiceLocator.getSharedPreferences(PreferenceFile.OBML_PLATFORM).getInt("client.version", 0);
		AppCore.instance.core.a(clientInfo, version);
	}

	private ClientInfo() {
	}

	private static boolean canHandleIntent(Intent intent) {
		final PackageManager packageManager = ServiceLocator.getAppContext().getPackageManager();
		try {
			// True when at least one activity resolves the intent; a NullPointerException from the
			// query counts as no handler.
			return packageManager.queryIntentActivities(intent, 0).size() > 0;
		} catch (NullPointerException e) {
			return false;
		}
	}

	private static String buildSettings(String[] settings) {
		final List<String> settingList = new ArrayList<String>(settings.length);

		// Setting names other than "install_non_market_apps" leave value null and are left out of
		// the result.
		for (String setting : settings) {
			String value = null;

			if ("install_non_market_apps".equals(setting)) {
				// Before API 17 the value comes from Settings.Secure with default 0, and later
				// through Settings.Global.
				value = Integer.toString(
						Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
								? Settings.Secure.getInt(ServiceLocator.getAppContext().getContentResolver(),
										Settings.Secure.INSTALL_NON_MARKET_APPS, 0)
										: Settings.Global.getInt(ServiceLocator.getAppContext().getContentResolver(),
												Settings.Secure.INSTALL_NON_MARKET_APPS, 0));
			}

			if (value != null) {
				// Name and value are each wrapped in double quotes with no enclosing braces, so a
				// value of 0 gives "install_non_market_apps":"0", and several pairs are joined by
				// commas.
				settingList.add("\"" + setting + "\":\"" + value + "\"");
			}
		}

		return TextUtils.join(",", settingList);
	}

	@Override
	public final void dispatch(int version, String[] protocolUrls, String[] settings) {
		final List<String> protocolList = new ArrayList<String>(protocolUrls.length);

		for (String url : protocolUrls) {
			boolean checked = false;

			if (url.indexOf(":") < 0) {
				final Uri uri = new Uri.Builder().scheme(url).authority("details").build();
				checked = canHandleIntent(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				checked = canHandleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			if (checked) {
				// The stored entry is the original string in quotes, not the URI that was checked.
				protocolList.add("\"" + url + "\"");
			}
		}

		final String protocols = TextUtils.join(",", protocolList);
		final String settingsJson = buildSettings(settings);

		// All three keys go in one edit; apply commits in memory at once and writes to disk in the
		// background.
		ServiceLocator.getSharedPreferences(PreferenceFile.OBML_PLATFORM).edit()
		.putInt("client.version", version)
		.putString("client.protocols", protocols)
		.putString("client.settings", settingsJson)
		.apply();
	}

	public static String getProtocols() {
		return ServiceLocator.getSharedPreferences(PreferenceFile.OBML_PLATFORM).getString("client.protocols", null);
	}

	public static String getSettings() {
		return ServiceLocator.getSharedPreferences(PreferenceFile.OBML_PLATFORM).getString("client.settings", null);
	}

}
