// Stand-in for the Renren SDK (com.renn.rennsdk.exception.RennException): a failed Renren call.
package com.renn.rennsdk.exception;

public class RennException extends Exception {
    public RennException(String message) {
        super(message);
    }
}
