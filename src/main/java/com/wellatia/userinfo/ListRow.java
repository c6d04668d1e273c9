/*
 * One adapter row: a title with a count, a spacer, or two user slots.
 */
package com.wellatia.userinfo;

import com.wellatia.data.mode.UserBrief;

class ListRow {
	public RowType type;
	public String title;
	public int count;
	public UserBrief[] users;
	public ItemPosition position;
}
