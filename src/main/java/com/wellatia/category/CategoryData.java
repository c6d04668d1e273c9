/*
 * Cached category payload: an update stamp plus a raw list of CategoryInfo.
 */
package com.wellatia.category;

import java.util.ArrayList;
import java.util.List;

public class CategoryData {
	public String updateTime;
	@SuppressWarnings("unchecked")
	public List categories = new ArrayList();
}
