// Stand-in for the Renren SDK (com.renn.rennsdk.RennExecutor): holds the callback type of an
// asynchronous Renren call.
package com.renn.rennsdk;

public final class RennExecutor {
    private RennExecutor() {
    }

    public interface CallBack {
        void onSuccess(RennResponse response);

        void onFailed(String errorCode, String errorMessage);
    }
}
