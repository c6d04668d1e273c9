/*
 * Outcome of a friend-list load; the defaults describe a failure with zero total.
 */
package com.wellatia.data;

import java.util.List;

public class FriendsResult {

    public int totalNumber = 0;

    public List friends;

    public boolean success = false;

    public String errorMessage = "获取用户列表失败";
}
