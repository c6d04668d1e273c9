// Stand-in for the Renren SDK (com.renn.rennsdk.RennParam): the base of a Renren API request.
package com.renn.rennsdk;

public abstract class RennParam {
    private final String path;

    protected RennParam(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
