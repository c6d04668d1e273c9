/*
 * Membership state decoded from codes 0, 1 and 2; any other code maps to NO.
 */
package com.wellatia.data.mode;

public enum VipType {
	NO,
	YES,
	EXPIRE;
	public static VipType getVipType(int value){
		switch (value) {
		case 0:
			return NO;
		case 1:
			return YES;
		case 2:
			return EXPIRE;
		}
		return NO;
	}
}
