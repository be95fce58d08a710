/*
 * Gathers diagnostic values for crash reports and also serves them as a content provider. Setters
 * store activity, screen, extras, context and breadcrumbs in static fields guarded by one lock.
 * Readers return those fields when onCreate has run in this process; otherwise they query this
 * provider's URI rows 1 to 10, and query answers each row with a one-column, one-row cursor.
 * buildReport collects package, build and device facts into a map for DeviceCrashKeys. init must
 * run first, because the URI lookup, version and network readers use the stored application
 * context.
 */
package com.opera.android.crashhandler;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.AdFilter;
import unnamed.AdScheduler;
import unnamed.AppSettings;
import unnamed.CrashEventListener;
import unnamed.CrashExtrasHelper;
import unnamed.CrashKeyProvider;
import unnamed.CrashState;
import unnamed.DeviceCrashKeys;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.ExecutorProvider;
import unnamed.FullDateFormat;
import unnamed.NativeLibraryManager;
import unnamed.ServiceLocator;
import unnamed.SessionCrashKeys;
import unnamed.ShortDateFormat;
import unnamed.StartupConfig;

public class CrashExtrasProvider extends ContentProvider {
  /**
   * Provider creation time in seconds; stays 0 in a process where onCreate never ran.
   */
  private static long startupTime;
  /**
   * At most 10 entries, newest first, each with its time appended by addBreadcrumb.
   */
  private static LinkedList breadcrumbs = new LinkedList();
  private static UriMatcher uriMatcher;
  private static Context appContext;
  private static String currentActivity = "<unknown>";
  private static String screenName = "<unknown>";
  private static final Object lock = new Object();
  /**
   * Set only by onCreate; it decides whether readers use local statics or query the provider
   * through the ContentResolver.
   */
  private static boolean initialized = false;
  private static SparseArray extras = new SparseArray();
  private static String contextTag = "<unknown>";
  private static String contextValue = "<unknown>";
  /**
   * Number of times computeLibraryDigests hashes the engine library: 1 by default, 5 after
   * setDumpLimit.
   */
  private static int dumpLimit;
  static {
    dumpLimit = 1;
  }
  private static final ThreadLocal fileTimeFormat = new FullDateFormat();
  private static final ThreadLocal logTimeFormat = new ShortDateFormat();

  public CrashExtrasProvider() {
  }

  public static void removeExtra(int x) {
    synchronized (lock) {
      extras.remove(x);
    }
  }

  /**
   * Null values are ignored, so removeExtra is the only way to drop a key. When the stored value
   * changes, screenName is set to it as well.
   */
  public static void setExtra(int x, String y) {
    if (y != null) {
      synchronized (lock) {
	String current = (String) extras.get(x);
	extras.put(x, y);
	if (!y.equals(current)) {
	  synchronized (lock) {
	    screenName = y;
	  }
	}
      }
    }
  }

  public static void setCurrentActivity(String x) {
    synchronized (lock) {
      currentActivity = x;
    }
  }

  public static Object getLock() {
    return lock;
  }

  public static String getContextValue() {
    return readContextValue();
  }

  public static String getContextTag() {
    return readContextTag();
  }

  public static String getStatistic() {
    // Returns the AdFilter.getSavedBytes count as text when the flag check passes, and "<unknown>"
    // otherwise.
    return AdScheduler.isScheduled(64) ? "" + AdFilter.getSavedBytes() : "<unknown>";
  }

  public static String getLibraryDigests() {
    return computeLibraryDigests();
  }

  public static String getLibraryFileDigest() {
    return NativeLibraryManager.getInstance().loading.get()
        ? digestFile(NativeLibraryManager.getInstance().getMainLibFile())
        : "[library manager not initialized]";
  }

  public static String getAbi() {
    return readAbi();
  }

  public static String getPackageSource() {
    return readPackageSource();
  }

  /**
   * A negative count, which readLaunchCount gives when the settings check fails, is reported as
   * "<unknown>".
   */
  public static String getLaunchCount() {
    int count = readLaunchCount();
    return count < 0 ? "<unknown>" : String.valueOf(count);
  }

  public static String getSystemInfo() {
    return ActivityHelper.formatInfo(ExecutorProvider.getSystemInfo());
  }

  public static String getInstallationId() {
    return readInstallationId();
  }

  public static String getCurrentActivity() {
    return stripQuery(readCurrentActivity());
  }

  public static long getFreeStorage() {
    return getFreeStorageBytes();
  }

  public static String getBreadcrumbs() {
    return readBreadcrumbs();
  }

  public static int getNetworkType() {
    TelephonyManager telephony = (TelephonyManager) appContext.getSystemService("phone");
    // Returns -1 when the telephony service is unavailable.
    return telephony == null ? -1 : telephony.getNetworkType();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  /**
   * Each read* helper follows the same rule: read the local static under the lock when this
   * process created the provider, otherwise fetch the matching row through query. This one uses
   * row 1.
   */
  private static String readCurrentActivity() {
    String result;
    if (initialized) {
      synchronized (lock) {
	result = currentActivity;
      }
    } else {
      result = queryValue(1);
    }
    return result;
  }

  private static String readPackageSource() {
    String result;
    if (initialized) {
      result = StartupConfig.getSource();
      if (result == null)
	result = "<unknown>";
    } else {
      result = queryValue(9);
    }
    return result;
  }

  private static String readAbi() {
    String result;
    if (initialized) {
      result = AdScheduler.isScheduled(32) ? ActivityHelper.getAbiName() : "<unknown>";
    } else {
      result = queryValue(10);
    }
    return result;
  }

  public static CrashKeyProvider buildReport() {
    HashMap map = new HashMap();
    synchronized (lock) {
      map.put("ProductID", "mini");
      map.put("ReleaseChannel", "release");
      map.put("StartupTime", Long.toString(startupTime));
      PackageInfo pInfo = ExecutorProvider.getPackageInfo(appContext);
      // firstInstallTime is in milliseconds, so dividing by 1000 gives seconds to match
      // StartupTime; 0 is used when package info is unavailable.
      map.put("InstallTime", Long.toString(pInfo == null ? 0 : pInfo.firstInstallTime / 1000));
      map.put("BuildID", "20150601392871");
      map.put("ProguardMappingsId", appContext.getPackageName() + "_armeabi_" + Integer.toString(getVersionCode()));
      map.put("Android_OS_Version", Build.VERSION.RELEASE);
      map.put("Android_Manufacturer", Build.MANUFACTURER);
      map.put("Android_Model", Build.MODEL);
      map.put("Android_Version", Integer.toString(Build.VERSION.SDK_INT));
      map.put("Android_CPU_ABI", Build.CPU_ABI);
      map.put("Android_Mod_Version", readModVersion());
      map.put("Android_Package_Name", appContext.getPackageName());
      map.put("Android_App_Abi", "armeabi");
      pInfo = ExecutorProvider.getPackageInfo(appContext);
      map.put("Apk_Install_Time", pInfo == null ? "<unknown>" : formatTime(pInfo.firstInstallTime));
      pInfo = ExecutorProvider.getPackageInfo(appContext);
      map.put("Apk_Update_Time", pInfo == null ? "<unknown>" : formatTime(pInfo.lastUpdateTime));
      // Lists the data directory through a shell command; its output or an exception text becomes
      // the value.
      map.put("Lib_Dir_Content", (runCommand("ls -l " + ExecutorProvider.getDataDirectory(appContext))));
      map.put("Locales", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
      map.put("Version_Code", Integer.toString(getVersionCode()));
      map.put("Version_Name", getVersionName());
    }
    return new DeviceCrashKeys(map);
  }

  public static CrashKeyProvider createEmptyReport() {
    return new SessionCrashKeys();
  }

  /**
   * Each thread gets its own formatter from the ThreadLocal, because SimpleDateFormat instances
   * must not be shared between threads.
   */
  private static String formatTime(long time) {
    SimpleDateFormat formatter = (SimpleDateFormat)fileTimeFormat.get();
    return formatter.format(new Date(time));
  }

  /**
   * Returns the file's MD5 as 32 hex digits plus its modification time, or a bracketed message
   * when the file is missing, MD5 is unavailable or reading fails.
   */
  private static String digestFile(File path) {
    String result;
    if (!path.exists()) {
      result = "[file not found]";
    } else {
      try {
	MessageDigest digest = MessageDigest.getInstance("MD5");
	DigestInputStream in = new DigestInputStream(new FileInputStream(path), digest);
	byte[] buf = new byte[16*1024];
	try {
	  // Reading through DigestInputStream feeds every byte into the digest; the data itself is
	  // discarded.
	  while (in.read(buf) != -1)
	    continue;
	  result = new BigInteger(1, digest.digest()).toString(16);
	  // BigInteger drops leading zeros; for example, a digest whose first byte is 0x0f prints as
	  // 31 digits and gets one '0' in front.
	  if (result.length() < 32) {
	    char[] fill = new char[32 - result.length()];
	    Arrays.fill(fill, '0');
	    result = new String(fill) + result;
	  }
	  result += " (" + formatTime(path.lastModified()) + ")";
	} finally {
	  in.close();
	}
      } catch (NoSuchAlgorithmException e) {
	result = "[MD5 not found]";
      } catch (IOException ex) {
	result = "[exception: " + ex.getMessage() + "]";
      }
    }
    return result;
  }

  private static String readInstallationId() {
    String result;
    if (initialized) {
      result = AdScheduler.isScheduled(2) ? AppSettings.getInstance().getString("installation_id") : "<unknown>";
    } else {
      result = queryValue(8);
    }
    return result;
  }

  private static Cursor queryRow(int row) {
    ContentResolver resolver = appContext.getContentResolver();
    Uri uri = Uri.parse("content://" + getAuthority(appContext) + "/" + row);
    Cursor curs = resolver.query(uri, null, null, null, null);
    return curs;
  }

  /**
   * Returns null when there is no cursor, including when query gets a row number it does not
   * match.
   */
  private static String queryValue(int row) {
    Cursor curs = queryRow(row);
    String result = null;
    if (curs != null) {
      curs.moveToFirst();
      result = curs.getString(0);
      curs.close();
    }
    return result;
  }

  public static String getScreenName() {
    return stripQuery(readScreenName());
  }

  private static String readScreenName() {
    String result;
    if (initialized) {
      synchronized (lock) {
	result = screenName;
      }
    } else {
      result = queryValue(2);
    }
    return result;
  }

  private static long getFreeStorageBytes() {
    long result = -1;
    try {
      StatFs stats = new StatFs(ExecutorProvider.getDataDirectory(appContext));
      result = ActivityHelper.getFreeBytes(stats);
    } catch (IllegalArgumentException e) {
    }
    return result;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  /**
   * Hashes the same engine library file dumpLimit times and joins the results with commas. For
   * example, a limit of 5 gives five "digest (time)" entries.
   */
  private static String computeLibraryDigests() {
    String result;
    if (!NativeLibraryManager.getInstance().loading.get()) {
      result = "[library manager not initialized]";
    } else {
      File mainLibFile = NativeLibraryManager.getInstance().getLibFile(NativeLibraryManager.getEngineLibName());
      StringBuilder sb = new StringBuilder(128);
      int count = 0;
      synchronized (lock) {
	count = dumpLimit;
      }
      for (int i = 0; i < count; i++) {
	if (i > 0)
	  sb.append(',');
	sb.append(digestFile(mainLibFile));
      }
      result = sb.toString();
    }
    return result;
  }

  /**
   * Joins entries newest first, each followed by "<-". Example: adding "a" then "b" gives "b
   * (t2)<-a (t1)<-".
   */
  private static String readBreadcrumbs() {
    String result;
    if (initialized) {
      StringBuilder b = new StringBuilder();
      synchronized (lock) {
	for (Iterator it = breadcrumbs.iterator(); it.hasNext(); ) {
	  b.append(it.next());
	  b.append("<-");
	}
      }
      result = b.toString();
    } else {
      result = queryValue(3);
    }
    return result;
  }

  /**
   * Takes the text after the first '=' on the first line containing ro.modversion=, or "none" when
   * there is no such line or the file cannot be read.
   */
  private static String readModVersion() {
    String result = "none";
    try {
      BufferedReader reader = new BufferedReader(new FileReader("/system/build.prop"));
      String line;
      while ((line = reader.readLine()) != null) {
	if (line.contains("ro.modversion=")) {
	  result = line.substring(line.indexOf("=") + 1);
	  break;
	}
      }
      reader.close();
    } catch (IOException e) {
    }
    return result;
  }

  private static String readExtras() {
    String result;
    if (initialized) {
      StringBuilder b = new StringBuilder();
      synchronized (lock) {
	for (int i = 0; i < extras.size(); i++) {
	  // For any value with a query string, this keeps the part up to and including the '?', as
	  // stripQuery does.
	  b.append(stripQuery((String) extras.valueAt(i))); // Strip the possible query string
	  b.append("\n");
	}
      }
      result = b.toString();
    } else {
      result = queryValue(4);
    }
    return result;
  }

  private static int readLaunchCount() {
    int result;
    if (initialized) {
      // Returns -1 when the settings check fails; a missing cursor in the remote path gives 0
      // instead.
      result = AdScheduler.isScheduled(2) ? AppSettings.getInstance().launchCount : -1;
    } else {
      Cursor cursor = queryRow(5);
      if (cursor != null) {
	cursor.moveToFirst();
	result = cursor.getInt(0);
	cursor.close();
      } else {
	result = 0;
      }
    }
    return result;
  }

  private static String readContextTag() {
    String result;
    if (initialized) {
      synchronized (lock) {
	result = contextTag;
      }
    } else {
      result = queryValue(6);
    }
    return result;
  }

  private static String readContextValue() {
    String result;
    if (initialized) {
      synchronized (lock) {
	result = contextValue;
      }
    } else {
      result = queryValue(7);
    }
    return result;
  }

  private static int getVersionCode() {
    PackageInfo packageInfo = ExecutorProvider.getPackageInfo(appContext);
    return packageInfo == null ? 0 : packageInfo.versionCode;
  }

  public static String getVersionName() {
    PackageInfo packageInfo = ExecutorProvider.getPackageInfo(appContext);
    return packageInfo == null ? "<unknown>" : packageInfo.versionName;
  }

  public static String getProductId() {
    return "mini";
  }

  /**
   * Stores the application context that the static readers depend on. When the crash state's
   * extras field is null, it only attaches a new helper; otherwise it applies crash extras at
   * once.
   */
  public static void init(Context context) {
    appContext = context.getApplicationContext();
    CrashState downloadMgr = ServiceLocator.getCrashState();
    CrashExtrasHelper helper = new CrashExtrasHelper();
    if (downloadMgr.extras == null) {
      downloadMgr.crashExtras = helper;
      return;
    }
    CrashExtrasHelper.applyCrashExtras();
  }

  private static String getAuthority(Context context) {
    return context.getPackageName() + ".crashhandler";
  }

  /** Registers a crash event listener on the main event channel. */
  public static void startReporting() {
    EventBus.registerOnChannel(new CrashEventListener(), EventChannel.Main);
  }

  @Override
  public boolean onCreate() {
    boolean ret = true;
    // Marks this process as the owner of the values, so readers here stop querying through the
    // resolver.
    initialized = true;
    startupTime = System.currentTimeMillis() / 1000;
    // UriMatcher(0) gives 0 for unknown paths, which query maps to a null cursor.
    uriMatcher = new UriMatcher(0);
    Context context = getContext();
    final String authority = getAuthority(context);
    uriMatcher.addURI(authority, "1", 1);
    uriMatcher.addURI(authority, "2", 2);
    uriMatcher.addURI(authority, "3", 3);
    uriMatcher.addURI(authority, "4", 4);
    uriMatcher.addURI(authority, "5", 5);
    uriMatcher.addURI(authority, "6", 6);
    uriMatcher.addURI(authority, "7", 7);
    uriMatcher.addURI(authority, "8", 8);
    uriMatcher.addURI(authority, "9", 9);
    uriMatcher.addURI(authority, "10", 10);
    // To ensure breadcrumb buffer non-empty
    addBreadcrumb("<unknown>");
    return ret;
  }

  /**
   * Cuts after the first '?', keeping it: "page?id=3" becomes "page?". Null and strings without
   * '?' come back unchanged.
   */
  private static String stripQuery(String x) {
    int place = x == null ? -1 : x.indexOf("?");
    if (place != -1)
      x = x.substring(0, place + 1);
    return x;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // A single column is enough, because every row carries exactly one value, read back at index
    // 0.
    MatrixCursor cursor = new MatrixCursor(new String[] {"dummy"});
    switch (uriMatcher.match(uri)) {
    case 1:
      cursor.addRow(new String[] {readCurrentActivity()});
      break;
    case 2:
      cursor.addRow(new String[] {readScreenName()});
      break;
    case 3:
      cursor.addRow(new String[] {readBreadcrumbs()});
      break;
    case 4:
      cursor.addRow(new String[] {readExtras()});
      break;
    case 5:
      // Launch count is the only numeric row; readLaunchCount reads it with getInt.
      cursor.addRow(new Integer[] {Integer.valueOf(readLaunchCount())});
      break;
    case 6:
      cursor.addRow(new String[] {readContextTag()});
      break;
    case 7:
      cursor.addRow(new String[] {readContextValue()});
      break;
    case 8:
      cursor.addRow(new String[] {readInstallationId()});
      break;
    case 9:
      cursor.addRow(new String[] {readPackageSource()});
      break;
    case 10:
      cursor.addRow(new String[] {readAbi()});
      break;
    default:
      return null;
    }
    return cursor;
  }

  public static void addBreadcrumb(String crumb) {
    synchronized (lock) {
      // When the list already holds 10 entries, the oldest is dropped before the new one goes to
      // the front.
      if (breadcrumbs.size() == 10)
	breadcrumbs.removeLast();
      long fullTime = System.currentTimeMillis();
      SimpleDateFormat formatter = (SimpleDateFormat)logTimeFormat.get();
      breadcrumbs.addFirst(crumb + " (" + formatter.format(new Date(fullTime)) + ")");
    }
  }

  public static void setContext(String tag, String value) {
    synchronized (lock) {
      contextTag = tag;
      contextValue = value;
    }
  }

  public static void setDumpLimit() {
    synchronized (lock) {
      dumpLimit = 5;
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * Runs the command without a shell and collects its standard output, one "\n" per line. An
   * IOException gives "[exception: <message>]" instead.
   */
  private static String runCommand(String x) {
    BufferedReader reader;
    String ret;
    try {
      // Closing the reader and destroying the process in finally releases both, even if reading
      // fails.
      Process p = Runtime.getRuntime().exec(x);
      reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      try {
	StringBuilder builder = new StringBuilder();
	while ((line = reader.readLine()) != null) {
	  builder.append(line + "\n");
	}
	ret = builder.toString();
      } finally {
	reader.close();
	p.destroy();
      }
    } catch (IOException e) {
      ret = "[exception: " + e.getMessage() + "]";
    }
    return ret;
  }

}
