package unnamed;

/**
 * Errors of an ad request, with the codes that the ad server and the listeners use.
 */
public enum AdErrorCode {
    NO_AD_FOUND(204),
    NETWORK_CONNECTIVITY_ERROR(205),
    AD_REQUEST_XML_PARSING_EXCEPTION(303),
    AD_REQUEST_SDK_TYPE_UNSUPPORTED(305),
    AD_REQUEST_IN_PROCESS_EXCEPTION(306);

    public final int code;

    AdErrorCode(int code) {
        this.code = code;
    }
}
