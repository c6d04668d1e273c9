/*
 * Holds a group name, initially null, and an empty untyped item list.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

public class AttachmentGroup {
	public String groupName;
	public List items;
	
	public AttachmentGroup(){
		groupName = null;
		items = new ArrayList();
	}
}
