/*
 * Reply to cell phone registration; it adds nothing to what UserInfo reads.
 */
package com.wellatia.data.mode;

public class RegisterCellPhoneResponse extends UserInfo {

}
