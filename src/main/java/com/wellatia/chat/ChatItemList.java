/*
 * Wraps an untyped list that the constructor creates empty, and reports its current size through
 * getCount.
 */
package com.wellatia.chat;

import java.util.ArrayList;

public class ChatItemList {
    private ArrayList items;

    public void refresh() {
    }

    public ChatItemList() {
        items = new ArrayList();
    }

    public int getCount() {
        return items.size();
    }

    public void release() {
    }
}
