/*
 * UserInfo subtype with no additions, created as the dymAuth response so callers can cast it to
 * UserInfo.
 */
package com.wellatia.dym.auth;

import com.wellatia.data.mode.UserInfo;

public class DymAuthResult extends UserInfo {

}
