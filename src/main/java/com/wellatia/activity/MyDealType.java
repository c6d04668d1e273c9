package com.wellatia.activity;

/**
 * Three deal categories: selling, bought and joined.
 */
enum MyDealType {
	MY_SELLING,
	
	MY_BOUGHT,
	
	MY_JOINED,;	
}
