/*
 * Carries one HTTP fetch between native code and a Java connection task, using the @ApiClass and
 * @ApiMethod annotations. Native code calls create with a method, URL and request id, then sets
 * extra headers, upload data and redirect handling. start hands a FetchRequestConnection to the
 * executor from ServiceLocator. Progress comes back through the static post helpers, which queue
 * messages with codes 0 to 5 on a Handler bound to the main looper. The static callNative wrappers
 * reach the private native callbacks. url, responseCode, responseHeaders and status are read under
 * a shared lock that getLock exposes, and stop zeroes requestId and cancels the task under that
 * same lock.
 */
package com.opera.android.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClass;
import unnamed.ApiMethod;
import unnamed.FetchRequestConnection;
import unnamed.FetchRequestHandler;
import unnamed.HttpMethods;
import unnamed.ServiceLocator;

@ApiClass
public class FetchRequest {
  private String uploadContentType;
  private byte[] uploadData;
  private Map extraRequestHeaders;

  /**
   * Comparison is case-sensitive, so any unrecognised string, including "post", falls back to GET.
   * A null method throws.
   */
  public static int getMethodType(FetchRequest paramFetchRequest)
  {
    if (!paramFetchRequest.method.equals("GET"))
    {
      if (paramFetchRequest.method.equals("POST"))
        return HttpMethods.POST;
      if (paramFetchRequest.method.equals("PUT"))
        return HttpMethods.PUT;
      if (paramFetchRequest.method.equals("DELETE"))
        return HttpMethods.DELETE;
      if (paramFetchRequest.method.equals("HEAD"))
        return HttpMethods.HEAD;
    }
    return HttpMethods.GET;
  }

  /**
   * Message code 0: arg1 carries the int, arg2 carries the flag as 1 or 0, and obj carries the
   * header array.
   */
  public static void postStarted(FetchRequest paramFetchRequest, int paramInt, boolean paramBoolean, String[] paramArrayOfString)
  {
    paramFetchRequest.handler.sendMessage(Message.obtain(paramFetchRequest.handler, 0, paramInt, paramBoolean ? 1 : 0, paramArrayOfString));
  }

  public static void callNativeExpect(FetchRequest paramFetchRequest, long paramLong1, long paramLong2)
  {
    paramFetchRequest.nativeExpect(paramLong1, paramLong2);
  }

  public static void postStringMessage(FetchRequest paramFetchRequest, String paramString)
  {
    // Message code 5 carries the string as obj.
    paramFetchRequest.handler.sendMessage(Message.obtain(paramFetchRequest.handler, 5, paramString));
  }

  /**
   * Copies only the first paramInt bytes so the caller can reuse its buffer. For example, an
   * 8192-byte read buffer holding 1500 bytes posts a 1500-byte array as message code 2. A paramInt
   * larger than the buffer length throws.
   */
  public static void postReceived(FetchRequest paramFetchRequest, byte[] paramArrayOfByte, int paramInt)
  {
    byte[] arrayOfByte = new byte[paramInt];
    System.arraycopy(paramArrayOfByte, 0, arrayOfByte, 0, paramInt);
    paramFetchRequest.handler.sendMessage(Message.obtain(paramFetchRequest.handler, 2, arrayOfByte));
  }

  /**
   * The setters don't synchronize themselves, while the getters read under the monitor that
   * getLock returns. Each setter returns its argument.
   */
  public static String[] setResponseHeaders(FetchRequest paramFetchRequest, String[] paramArrayOfString)
  {
    paramFetchRequest.responseHeaders = paramArrayOfString;
    return paramArrayOfString;
  }

  public static Object getLock(FetchRequest paramFetchRequest)
  {
    return paramFetchRequest.lock;
  }

  public static void callNativeReceived(FetchRequest paramFetchRequest, long paramLong, byte[] paramArrayOfByte)
  {
    paramFetchRequest.nativeReceived(paramLong, paramArrayOfByte);
  }

  public static long getRequestId(FetchRequest paramFetchRequest)
  {
    return paramFetchRequest.requestId;
  }

  public static void callNativeFinished(FetchRequest paramFetchRequest, long paramLong)
  {
    paramFetchRequest.nativeFinished(paramLong);
  }

  /**
   * Negative lengths, for example -1, post nothing. Zero or more is sent as message code 1 with
   * the value boxed in obj.
   */
  public static void postExpect(FetchRequest paramFetchRequest, long paramLong)
  {
    if (paramLong >= 0L)
    {
      paramFetchRequest.handler.sendMessage(Message.obtain(paramFetchRequest.handler, 1, Long.valueOf(paramLong)));
    }
  }

  public static void postFinished(FetchRequest paramFetchRequest)
  {
    // Message code 3 has no payload.
    paramFetchRequest.handler.sendEmptyMessage(3);
  }

  public static void callNativeFailed(FetchRequest paramFetchRequest, long paramLong)
  {
    paramFetchRequest.nativeFailed(paramLong);
  }

  public static Map getExtraRequestHeaders(FetchRequest paramFetchRequest)
  {
    return paramFetchRequest.extraRequestHeaders;
  }

  public static void callNativeStarted(FetchRequest paramFetchRequest, long paramLong)
  {
    paramFetchRequest.nativeStarted(paramLong);
  }

  public static String getUploadContentType(FetchRequest paramFetchRequest)
  {
    return paramFetchRequest.uploadContentType;
  }

  public static byte[] getUploadData(FetchRequest paramFetchRequest)
  {
    return paramFetchRequest.uploadData;
  }

  private native void nativeExpect(long paramLong1, long paramLong2);

  private native void nativeFailed(long paramLong);

  private native void nativeFinished(long paramLong);

  private native void nativeReceived(long paramLong, byte[] paramArrayOfByte);

  private native void nativeStarted(long paramLong);

  private final Handler handler;
  private final String method;
  private long requestId;
  private String url;

  private FetchRequestConnection fetchTask;

  private boolean stopOnRedirect;

  private final Object lock = new Object();
  /**
   * Stays -1 until setResponseCode stores a real code.
   */
  private int responseCode = -1;
  private String[] responseHeaders;
  private int status = 0;

  public static int setStatus(FetchRequest paramFetchRequest, int paramInt)
  {
    paramFetchRequest.status = paramInt;
    return paramInt;
  }

  public static int setResponseCode(FetchRequest paramFetchRequest, int paramInt)
  {
    paramFetchRequest.responseCode = paramInt;
    return paramInt;
  }

  public static String setUrl(FetchRequest paramFetchRequest, String paramString)
  {
    paramFetchRequest.url = paramString;
    return paramString;
  }

  public static void postFailed(FetchRequest paramFetchRequest)
  {
    // Message code 4 has no payload.
    paramFetchRequest.handler.sendEmptyMessage(4);
  }

  private FetchRequest(String paramString1, String paramString2, long paramLong)
  {
    this.method = paramString1;
    this.url = paramString2;
    this.requestId = paramLong;
    // Binding the handler to the main looper makes every posted message run on the UI thread,
    // whichever thread creates the request or posts to it.
    this.handler = new FetchRequestHandler(this, Looper.getMainLooper());
  }

  @ApiMethod
  public static FetchRequest create(String paramString1, String paramString2, long paramLong)
  {
    FetchRequest localFetchRequest = new FetchRequest(paramString1, paramString2, paramLong);
    return localFetchRequest;
  }

  @ApiMethod
  public void addExtraRequestHeader(String paramString1, String paramString2)
  {
    // The map is created on the first header. getExtraRequestHeaders returns null if no header was
    // ever added or after removeAllExtraRequestHeaders. A repeated name replaces the earlier
    // value.
    if (this.extraRequestHeaders == null)
      this.extraRequestHeaders = new HashMap();
    this.extraRequestHeaders.put(paramString1, paramString2);
  }

  @ApiMethod
  public void removeAllExtraRequestHeaders()
  {
    this.extraRequestHeaders = null;
  }

  @ApiMethod
  public String getCurrentURL()
  {
    synchronized (this.lock)
    {
      String str = this.url;
      return str;
    }
  }

  @ApiMethod
  public int getResponseCode()
  {
    synchronized (this.lock)
    {
      return this.responseCode;
    }
  }

  @ApiMethod
  public String[] getResponseHeaders()
  {
    synchronized (this.lock)
    {
      // Both paths yield the current field, so the method returns null until setResponseHeaders
      // stores an array.
      if (this.responseHeaders != null)
        return this.responseHeaders;
    }
    return null;
  }

  @ApiMethod
  public int getStatus()
  {
    synchronized (this.lock)
    {
      return this.status;
    }
  }

  @ApiMethod
  public void setLoadFlags(int paramInt)
  {
  }

  @ApiMethod
  public void setStopOnRedirect(boolean paramBoolean)
  {
    // Read only inside start, so it must be set before start to take effect.
    this.stopOnRedirect = paramBoolean;
  }

  @ApiMethod
  public void setUploadData(String paramString, byte[] paramArrayOfByte)
  {
    this.uploadContentType = paramString;
    this.uploadData = paramArrayOfByte;
  }

  @ApiMethod
  public void start()
  {
    // The current url and stopOnRedirect are handed over here. Later changes to this object's
    // fields are not passed to the running task.
    this.fetchTask = new FetchRequestConnection(this, this.url, this.stopOnRedirect);
    ServiceLocator.getDialogManager().execute(this.fetchTask);
  }

  @ApiMethod
  public void stop()
  {
    synchronized (this.lock)
    {
      // requestId is zeroed under the lock, so any reader holding getLock sees 0 once stop has
      // run. Nulling fetchTask makes a second stop skip the cancel.
      this.requestId = 0L;
      if (this.fetchTask != null)
      {
        this.fetchTask.runCancel();
        this.fetchTask = null;
      }
      return;
    }
  }
}
