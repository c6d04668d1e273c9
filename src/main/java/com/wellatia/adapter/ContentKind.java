/*
 * Lists five content kinds: text, link, confirm, address and extended.
 */
package com.wellatia.adapter;

enum ContentKind
{
	eText,
	eLink,
	eConfirm,
	eAddress,
	eExtended;
	
	ContentKind(){
	}
}
