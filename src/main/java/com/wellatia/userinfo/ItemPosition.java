/*
 * Where a row sits within its group; createBlankView reads it.
 */
package com.wellatia.userinfo;

enum ItemPosition {
	Top, Middle, Bottom, SingleTop
}
