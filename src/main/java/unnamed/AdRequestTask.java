/*
 * Runs one native ad request off the main thread: doInBackground sends the request with merged
 * extra parameters, parses the XML reply into fields of the given AdMarvelNativeAd and returns
 * that ad, and onPostExecute then reports on the main thread. The parsed type picks the outcome.
 * ERROR fails through the ad's notifier, SDKCALL hands the ad to the adapter named in the reply,
 * and a stored disable duration is kept in shared preferences and reported as a failure. Anything
 * else is reported as loaded. The params array must hold an AdRequest, the ad, an Integer and a
 * String, in that order.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.admarvel.android.nativeads.AdMarvelNativeAd;
import com.admarvel.android.nativeads.AdMarvelNativeMetadata;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class AdRequestTask extends AsyncTask {
    /**
     * The raw reply text, set on the worker thread and kept on the task; it stays null if the
     * request threw or returned nothing.
     */
    String responseXml;
    /**
     * The ad passed as params[1]; every parsed value is written into it, and it is the result
     * handed to onPostExecute.
     */
    private AdMarvelNativeAd nativeAd;

    public AdRequestTask() {
        this.responseXml = null;
    }

    /**
     * Returns null when the ad, its context or the reply is null. Otherwise it returns the same
     * ad, marked ERROR if any step threw.
     */
    private AdMarvelNativeAd processResponse(Object[] params) {
        XmlParser parser = null;
        AdRequest request = (AdRequest) params[0];
        String value = null;
        this.nativeAd = (AdMarvelNativeAd) params[1];
        // A null result makes onPostExecute do nothing, so no listener hears of this request.
        if (this.nativeAd == null) {
            return null;
        }
        int requestIndex = (Integer) params[2];
        String requestTag = (String) params[3];
        Map extraParams = request.extraParams;
        String zoneId = request.zoneId;
        String appId = request.appId;
        Context context = this.nativeAd.getmContext();
        if (context == null) {
            return null;
        } else {
            // May return the request's own extraParams map after adapter entries are added to it,
            // so the AdRequest changes too.
            Map requestParams = mergeMologiqParams(context, extraParams);
            SdkAdRequester sdkAdRequester = new SdkAdRequester();
            try {
                // Blocking network call made on the worker thread; anything it throws falls to the
                // catch at the end.
                responseXml = sdkAdRequester.requestAd(AdFormat.NATIVE, context, this.nativeAd.L, this.nativeAd.M, requestParams, zoneId, appId, requestIndex, requestTag, this.nativeAd.B);

                // A null reply is reported as failed here, on the worker thread. Null is returned
                // so that onPostExecute does not report it a second time.
                if (responseXml == null) {
                    AdListenerNotifier listener = this.nativeAd.E;
                    int i;
                    if (listener != null) {
                        AdMarvelNativeAd nativeAd2 = this.nativeAd;
                        i = AdErrorCode.AD_REQUEST_XML_PARSING_EXCEPTION.code;
                        AdErrorCode errorCode = AdErrorCode.AD_REQUEST_XML_PARSING_EXCEPTION;
                        listener.notifyAdFailed(nativeAd2, i);
                    }
                    return null;
                }
                AdMarvelNativeAd nativeAd = this.nativeAd;
                String response = responseXml;
                if (response != null) {
                    XmlParser responseParser = new XmlParser();
                    responseParser.parse(response);
                    XmlNode xmlNode = responseParser.root;
                    // With no root, parser stays null and none of the fields below are touched, so
                    // no adapter is prepared.
                    if (xmlNode != null) {
                        // These are set only conditionally below. Clearing them first keeps a
                        // reused ad from carrying over the previous response's pixels, trackers or
                        // flags.
                        nativeAd.j = null;
                        nativeAd.s = null;
                        nativeAd.a_2 = false;
                        nativeAd.h = false;
                        // Only a root named ad supplies attributes; any other root name marks the
                        // reply ERROR.
                        if (xmlNode.name.equals("ad")) {
                            value = (String) xmlNode.attributes.get("id");
                            if (value != null && value.length() > 0) {
                                // A non-numeric id throws NumberFormatException, which the catch
                                // turns into ERROR.
                                nativeAd.u = Integer.parseInt(value);
                                nativeAd.z = value;
                            }
                            value = (String) xmlNode.attributes.get("ip");
                            if (value != null && value.length() > 0) {
                                nativeAd.t = value;
                            }
                            // An absent or unknown type leaves c as an earlier response set it.
                            value = (String) xmlNode.attributes.get("type");
                            if ("error".equals(value)) {
                                nativeAd.c = AdResponseType.ERROR;
                            } else if ("sdkcall".equals(value)) {
                                nativeAd.c = AdResponseType.SDKCALL;
                            } else if ("native".equals(value)) {
                                nativeAd.c = AdResponseType.NATIVE;
                            }
                            value = (String) xmlNode.attributes.get("source");
                            if (value != null && value.length() > 0) {
                                nativeAd.v = value;
                            }
                            value = (String) xmlNode.attributes.get("adi");
                            // Set only for exactly "1" and never cleared here, so a true value
                            // from an earlier reply on the same ad remains; the same holds for adc
                            // below.
                            if (value != null && value.length() > 0 && value.equals("1")) {
                                nativeAd.I = true;
                            }
                            value = (String) xmlNode.attributes.get("adc");
                            if (value != null && value.length() > 0 && value.equals("1")) {
                                nativeAd.J = true;
                            }
                        } else {
                            nativeAd.c = AdResponseType.ERROR;
                        }

                        // Only the first pixels element is read. Each non-null pixel child adds
                        // its text in document order, so two pixel children give j two entries,
                        // and none leaves j null.
                        if (xmlNode.children.containsKey("pixels")) {
                            XmlNode pixelsNode = (XmlNode) ((ArrayList) xmlNode.children.get("pixels")).get(0);
                            if(pixelsNode.children.containsKey("pixel")) {
                                int pixelCount = ((ArrayList) pixelsNode.children.get("pixel")).size();
                                for(int count = 0; count < pixelCount; ++count) {
                                    XmlNode pixelNode = (XmlNode) ((ArrayList) pixelsNode.children.get("pixel")).get(count);
                                    if(pixelNode == null) continue;
                                    String pixelUrl = pixelNode.getText();
                                    if(nativeAd.j == null) {
                                        nativeAd.j = new ArrayList();
                                    }
                                    nativeAd.j.add(pixelUrl);
                                }
                            }
                        }

                        // SDKCALL replies carry an escaped inner document in their first xhtml
                        // child. It is decoded and parsed with the same parser, so from here on
                        // xmlNode and parser.root are the inner root, which the errorCode,
                        // errorReason and adapter steps then read.
                        if (nativeAd.c.equals(AdResponseType.SDKCALL)) {
                            XmlNode xhtmlNode = (XmlNode) ((ArrayList) xmlNode.children.get("xhtml")).get(0);
                            if (xhtmlNode != null) {
                                String xhtml = xhtmlNode.getText();

                                new HtmlEntityDecoder();
                                // Decimal references such as &#60; become their characters,
                                // turning the escaped text back into markup the parser can read.
                                responseParser.parse(HtmlEntityDecoder.decodeNumericEntities(xhtml));
                                xmlNode = responseParser.root;
                                // Each known network value sets the adapter class name in w and
                                // its AdapterType in x, and two of them also set a_2. An unknown
                                // value turns the reply into ERROR with the unsupported-type code.
                                value = (String) xmlNode.attributes.get("network");
                                if ("facebook".equals(value)) {
                                    nativeAd.w = "com.admarvel.android.admarvelfacebookadapter.AdMarvelFacebookAdapter";
                                    nativeAd.x = AdapterType.FACEBOOK;
                                    nativeAd.a_2 = true;
                                } else if ("heyzap".equals(value)) {
                                    nativeAd.w = "com.admarvel.android.admarvelheyzapadapter.AdMarvelHeyzapAdapter";
                                    nativeAd.x = AdapterType.HEYZAP;
                                } else if ("inmobi".equals(value)) {
                                    nativeAd.w = "com.admarvel.android.admarvelinmobiadapter.AdMarvelInmobiAdapter";
                                    nativeAd.x = AdapterType.INMOBI;
                                    nativeAd.a_2 = true;
                                } else if ("admob".equals(value)) {
                                    nativeAd.w = "com.admarvel.android.admarvelgoogleplayadapter.AdMarvelGooglePlayAdapter";
                                    nativeAd.x = AdapterType.GOOGLE_PLAY;
                                } else if ("disable_ad_request".equals(value)) {
                                    // No adapter is chosen here. With a durationinseconds
                                    // attribute, h is set and the raw text is kept in i for
                                    // onPostExecute; without it, nothing changes.
                                    String durationInSeconds = (String) xmlNode.attributes.get("durationinseconds");
                                    if (durationInSeconds != null) {
                                        nativeAd.h = true;
                                        nativeAd.i = durationInSeconds;
                                    }
                                } else {
                                    nativeAd.c = AdResponseType.ERROR;
                                    nativeAd.d = AdErrorCode.AD_REQUEST_SDK_TYPE_UNSUPPORTED.code;
                                    nativeAd.e = "Missing SDK ad network";
                                }
                                // Exact, case-sensitive match: "YES" sets y, and anything else,
                                // including a missing attribute, clears it.
                                if ("YES".equals((String) xmlNode.attributes.get("retry"))) {
                                    nativeAd.y = true;
                                } else {
                                    nativeAd.y = false;
                                }
                                value = (String) xmlNode.attributes.get("retrynum");
                                if (value != null && value.length() > 0) {
                                    nativeAd.m = Integer.parseInt(value);
                                }
                                value = (String) xmlNode.attributes.get("excluded");
                                if (value != null && value.length() > 0) {
                                    nativeAd.n = value;
                                }
                                // A missing or empty maxretries means 1, whereas retrynum and
                                // excluded keep their earlier values when absent.
                                value = (String) xmlNode.attributes.get("maxretries");
                                if (value != null && value.length() > 0) {
                                    nativeAd.o = Integer.parseInt(value);
                                } else {
                                    nativeAd.o = 1;
                                }
                            }
                        }
                        // Read from the current root, which is the inner one for SDKCALL. A value
                        // here replaces the code set for an unknown network, and non-integer text
                        // throws into the catch.
                        if (xmlNode.children.containsKey("errorCode")) {
                            XmlNode xmlNode2 = (XmlNode) ((ArrayList) xmlNode.children.get("errorCode")).get(0);
                            if (xmlNode2 != null) {
                                nativeAd.d = Integer.parseInt(xmlNode2.getText());
                            }
                        }
                        if (xmlNode.children.containsKey("errorReason")) {
                            XmlNode xmlNode2 = (XmlNode) ((ArrayList) xmlNode.children.get("errorReason")).get(0);
                            if (xmlNode2 != null) {
                                nativeAd.e = xmlNode2.getText();
                            }
                        }
                        // Display fields come only from NATIVE replies, using the outer root.
                        if (nativeAd.c.equals(AdResponseType.NATIVE) && xmlNode != null) {
                            // create native
                            nativeAd.O = AdMarvelNativeAd.a(xmlNode, "displayName", 0);
                            nativeAd.P = AdMarvelNativeAd.a(xmlNode, "shortMessage", 0);
                            nativeAd.Q = AdMarvelNativeAd.a(xmlNode, "fullMessage", 0);
                            nativeAd.f = AdMarvelNativeAd.a(xmlNode, "adSponsoredMarker", 0);

                            // Each optional section is read from its first element only. An absent
                            // section leaves that field's earlier value, except trackers, which
                            // was cleared above.
                            if (xmlNode.children.get("icon") != null) {
                                nativeAd.R = AdMarvelNativeAd.b((XmlNode) ((ArrayList) xmlNode.children.get("icon")).get(0), "image");
                            }

                            if (xmlNode.children.get("campaignImage") != null) {
                                nativeAd.p = AdMarvelNativeAd.a((XmlNode) ((ArrayList) xmlNode.children.get("campaignImage")).get(0), "image");

                            }

                            if (xmlNode.children.get("cta") != null) {
                                nativeAd.q = AdMarvelNativeAd.d((XmlNode) ((ArrayList) xmlNode.children.get("cta")).get(0));
                            }

                            if (xmlNode.children.get("notice") != null) {
                                nativeAd.r = AdMarvelNativeAd.e((XmlNode) ((ArrayList) xmlNode.children.get("notice")).get(0));
                            }

                            if (xmlNode.children.get("metadatas") != null) {
                                nativeAd.D = AdMarvelNativeAd.b((XmlNode) ((ArrayList) xmlNode.children.get("metadatas")).get(0));
                                // A top-level rating element is read only when the metadata has a
                                // rating entry. Because it is assigned last, it replaces a value
                                // parsed from that entry.
                                if (nativeAd.D.containsKey("rating")) {
                                    AdMarvelNativeMetadata metadata = (AdMarvelNativeMetadata) nativeAd.D.get("rating");
                                    // When the entry's b is "xml", its a text is parsed as a
                                    // separate document.
                                    if (metadata.b != null && metadata.b.equals("xml")) {
                                        String extractedString = metadata.a;
                                        if (extractedString != null) {
                                            XmlParser ratingParser = new XmlParser();
                                            ratingParser.parse(extractedString);
                                            XmlNode ratingNode = ratingParser.root;
                                            if (ratingNode != null) {
                                                nativeAd.A = AdMarvelNativeAd.c(ratingNode);
                                            }
                                        }
                                    }
                                    if (xmlNode.children.get("rating") != null) {
                                        nativeAd.A = AdMarvelNativeAd.c((XmlNode) ((ArrayList) xmlNode.children.get("rating")).get(0));
                                    }
                                }
                            }

                            if (xmlNode.children.get("trackers") != null) {
                                nativeAd.s = AdMarvelNativeAd.a((XmlNode) ((ArrayList) xmlNode.children.get("trackers")).get(0));
                            }
                        }
                        // Keeping the parser marks that a root was found; the adapter step below
                        // requires it.
                        parser = responseParser;
                    }
                }
                // For SDKCALL with a named adapter, the adapter prepares the ad on this worker
                // thread from the parser, whose root is the inner document.
                if (parser != null && this.nativeAd.c == AdResponseType.SDKCALL && this.nativeAd.w != null && this.nativeAd.w.length() > 0) {
                    AdapterCallback2 adapter = AdapterRegistry.getAdapter(this.nativeAd.g, this.nativeAd.w);
                    adapter.prepareNativeAd(this.nativeAd, parser);
                }
            } catch (Exception e) {
                // Any exception, whether from the request, a parse, a number or an adapter,
                // overrides whatever the reply said with ERROR and the XML parsing code. The ad is
                // still returned so that onPostExecute reports the failure.
                this.nativeAd.c = AdResponseType.ERROR;
                this.nativeAd.d = AdErrorCode.AD_REQUEST_XML_PARSING_EXCEPTION.code;
            }
            return this.nativeAd;
        }
    }

    /**
     * Merges the adapter's extra params into extraParams. If the adapter has no map or the lookup
     * fails, extraParams is returned as given, even null; if there is no caller map, the adapter's
     * own map is returned. Otherwise putAll runs, so caller {a=1, b=2} with adapter {b=3} becomes
     * {a=1, b=3}, and the caller's map is changed in place.
     */
    private static Map mergeMologiqParams(Context context, Map extraParams) {
        Map mologiq;
        try {
            mologiq = AdapterRegistry.getAdapter(context, "com.admarvel.android.admarvelmologiqadapter.AdMarvelMologiqAdapter").getExtraParams();
            if (mologiq == null) {
                return extraParams;
            }
            if (extraParams == null) {
                extraParams = mologiq;
                return extraParams;
            }
        } catch (Exception e) {
            return extraParams;
        }
        extraParams.putAll(mologiq);
        return extraParams;
    }

    /**
     * Runs on a worker thread; the returned ad, or null, goes to onPostExecute on the main thread.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        return processResponse(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        AdMarvelNativeAd nativeAd = (AdMarvelNativeAd) result;
        if (nativeAd != null) {
            // Order matters: the duration branch is reached only when the type is not ERROR, and
            // an SDKCALL response reaches it only when it carries a disable duration.
            if (nativeAd.c == AdResponseType.ERROR) {
                CommonHelpers.log();
                AdListenerNotifier listener = nativeAd.E;
                if (listener != null) {
                    // d is mapped back to an AdErrorCode; a code with no match is reported as -1.
                    AdErrorCode errorCode = AdSdk.getErrorCode(nativeAd.d);
                    listener.notifyAdFailed(nativeAd, errorCode != null ? errorCode.code : -1);
                }
            } else if (nativeAd.c == AdResponseType.SDKCALL && !nativeAd.h) {
                // For SDKCALL without h, the adapter named in w takes over the request. No
                // listener is called here, and a null w or adapter ends with no report.
                if (nativeAd.w != null) {
                    AdapterCallback2 adapter = AdapterRegistry.getAdapter(nativeAd.g, nativeAd.w);
                    if (adapter != null) {
                        adapter.requestNativeAd(nativeAd.k, nativeAd);
                    }
                }
            } else if (nativeAd.h) {
                // Reached when h is set and the type is not ERROR. Both i and F must be non-null,
                // or nothing is stored or reported.
                String duration = nativeAd.i;
                if (duration != null && nativeAd.F != null) {
                    String durationKey;
                    try {
                        // The key is duration, versionName, versionCode and the SDK suffix, so
                        // version 2.1 with code 21 gives duration2.121 plus the suffix, and each
                        // app version keeps its own entry. With no versionName, only the code is
                        // used.
                        String version = nativeAd.F.getPackageManager().getPackageInfo(nativeAd.F.getPackageName(), 0).versionName;
                        int versionCode = nativeAd.F.getPackageManager().getPackageInfo(nativeAd.F.getPackageName(), 0).versionCode;
                        if (version != null) {
                            durationKey = new StringBuilder().append("duration").append(version).append(versionCode).append(AdSdk.getKeySuffix()).toString();
                        } else {
                            durationKey = new StringBuilder().append("duration").append(versionCode).append(AdSdk.getKeySuffix()).toString();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Without the package info there is no key, so nothing is stored and no
                        // failure is reported.
                        Log.getStackTraceString(e);
                        durationKey = null;
                        CommonHelpers.log();
                    }
                    if (durationKey != null) {
                        // Both the preference file name and, below, the key pass through
                        // AdSdk.encodeKey before use.
                        SharedPreferences.Editor preferences = nativeAd.F.getSharedPreferences(AdSdk.encodeKey("admarvel"), 0).edit();
                        // The stored value is the end time, as text in the default locale's
                        // date-time format: now plus the duration in seconds, so 300 is five
                        // minutes ahead. The 1000L keeps the product in long arithmetic.
                        String future = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis() + (Integer.parseInt(duration) * 1000L)));
                        duration = AdSdk.encodeKey(durationKey);
                        preferences.putString(duration, future);
                        preferences.commit();
                        CommonHelpers.log();
                        if (nativeAd.E != null) {
                            AdListenerNotifier listener = nativeAd.E;
                            // After the end time is stored, the request is still reported as
                            // failed, with the in-process code.
                            int code = AdErrorCode.AD_REQUEST_IN_PROCESS_EXCEPTION.code;
                            AdErrorCode error = AdErrorCode.AD_REQUEST_IN_PROCESS_EXCEPTION;
                            listener.notifyAdFailed(nativeAd, code);
                        }
                    }
                }
            } else {
                // Remaining case: h is false and the type is neither ERROR nor SDKCALL, such as
                // NATIVE, so it counts as loaded.
                AdListenerNotifier listener = nativeAd.E;
                if (listener != null) {
                    listener.notifyAdLoaded(nativeAd);
                }
            }
        }
    }
}
