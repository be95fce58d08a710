/*
 * Builds the NFC message from the active tab's URL as one record holding the URL's bytes. It
 * returns null when the URL is null or UrlUtils.isOperaUiNotTest accepts it.
 */
package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

public final class NfcMessageProvider implements NfcAdapter.CreateNdefMessageCallback
{

	final TabList tabList;

	public NfcMessageProvider(TabList tabList2)
	{
		this.tabList = tabList2;
	}

	@Override
	public final NdefMessage createNdefMessage(NfcEvent nfcEvent)
	{
		Tab tab = this.tabList.getActiveTab();
		String string = tab.getUrl();
		NdefMessage ndefMessage = null;
		if (string == null)
		{
			return null;
		}
		if (UrlUtils.isOperaUiNotTest(string))
		{
			return null;
		}
		// String.getBytes uses the platform default charset.
		NdefRecord record = new NdefRecord((short) 3, string.getBytes(), null, null);
		ndefMessage = new NdefMessage(new NdefRecord[]{record});
		return ndefMessage;
	}
}
