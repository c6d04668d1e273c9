/*
 * Holds one friend's screen name and avatar URL, plus checked and disabled flags.
 */
package com.wellatia.data;

public class FriendEntry {

    public String screenName;

    public String avatarUrl;

    public boolean checked;

    public boolean disabled = false;
}
