// Stand-in for the Tencent Youshu (lingshou) SDK class com.tencent.ApiException; only what this project uses.
package com.tencent;

/**
 * A failed Youshu API call: a non-2xx HTTP status (with the response body as message) or an I/O error.
 */
public class ApiException extends Exception {

    public ApiException(int status, String responseBody) {
        super("HTTP " + status + ": " + responseBody);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
