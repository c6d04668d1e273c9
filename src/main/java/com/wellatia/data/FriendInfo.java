/*
 * Holds a friend's id, name and avatar URL, plus selected and hidden flags.
 */
package com.wellatia.data;

public class FriendInfo {

    public String id;

    public String name;

    public String avatarUrl;

    public boolean selected;

    public boolean hidden = false;
}
