/*
 * Defines the error kinds reported to a publishing listener and converts them to and from the
 * integer codes 0 to 3, in declaration order.
 */
package com.solsatra.PublishingSDK;

/**
 * public enum SDKErrorCode
 * <p/>
 * Possible types of errors that can be returned on event OnError from interface PublishingListener
 */


public enum SDKErrorCode {

    ERROR_LOADING_NATIVE_LIBRARY,
    SDK_NOT_READY,

    INVALID_PARAMETERS,

    SDK_IS_CLOSED;

    /**
     * Any code outside 0 to 3, such as 7 or -1, falls through to SDK_IS_CLOSED rather than
     * failing.
     */
    public static SDKErrorCode fromInt(int value) {
        switch (value) {
            case 0:
                return ERROR_LOADING_NATIVE_LIBRARY;
            case 1:
                return SDK_NOT_READY;
            case 2:
                return INVALID_PARAMETERS;
            case 3:
                return SDK_IS_CLOSED;

            default:
                break;
        }
        return SDK_IS_CLOSED;
    }

    /**
     * For each of the four constants, fromInt(toInt(x)) gives back x.
     */
    public static int toInt(SDKErrorCode value) {
        switch (value) {
            case ERROR_LOADING_NATIVE_LIBRARY:
                return 0;
            case SDK_NOT_READY:
                return 1;
            case INVALID_PARAMETERS:
                return 2;
            case SDK_IS_CLOSED:
                return 3;

            default:
                return -1;
        }
    }
}
