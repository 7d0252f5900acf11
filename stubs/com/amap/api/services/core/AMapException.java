/* Stand-in for AMap's com.amap.api.services.core.AMapException: the search error type and the error code the stand-in searches report (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The search succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The connection to AMap's servers failed; every stand-in search reports this. */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
}
