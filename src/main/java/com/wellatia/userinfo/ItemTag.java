/*
 * Identifies a tapped user slot: row type, adapter row, slot 0 or 1.
 */
package com.wellatia.userinfo;

class ItemTag {
    public RowType type;
    public int position = 0;
    public int index = 0;
}
