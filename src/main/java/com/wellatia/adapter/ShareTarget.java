/*
 * Share destinations that ShareClickListener switches on, one listener call per value.
 */
package com.wellatia.adapter;

enum ShareTarget {
    WEIBO, QQ, WEIXIN, MOBILE
}
