/*
 * Names three share states: binding an SNS account, sharing to SNS, or neither.
 */
package com.wellatia.community.postdetail;

enum ShareTarget {
    BIND_SNS_ACCOUNT,
    SHARE_TO_SNS,
    NONE;
}
