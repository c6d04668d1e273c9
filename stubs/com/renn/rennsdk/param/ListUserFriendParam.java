// Stand-in for the Renren SDK (com.renn.rennsdk.param.ListUserFriendParam): the request for a
// page of a user's friends (/v2/user/friend/list).
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class ListUserFriendParam extends RennParam {
    private Integer pageSize;
    private Long userId;

    public ListUserFriendParam() {
        super("/v2/user/friend/list");
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }
}
