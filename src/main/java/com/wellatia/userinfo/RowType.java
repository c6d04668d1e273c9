/*
 * Kind of list row; each value maps to its own adapter view type.
 */
package com.wellatia.userinfo;

enum RowType {
	Title, Weibo, Weibo_Right_Add, Weibo_Both_Add, Contact, QQ, Blank
}
